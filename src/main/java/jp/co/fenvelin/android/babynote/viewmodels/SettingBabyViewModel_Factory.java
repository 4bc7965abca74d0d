/*
 * Produces SettingBabyViewModel objects for Dagger from a single Application provider, which is
 * resolved on each get() call rather than when the factory is created.
 */
package jp.co.fenvelin.android.babynote.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingBabyViewModel_Factory implements Factory<SettingBabyViewModel> {
  private final Provider<Application> applicationProvider;

  public SettingBabyViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingBabyViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static SettingBabyViewModel_Factory create(Provider<Application> applicationProvider) {
    // Only wraps the provider; nothing is resolved until get().
    return new SettingBabyViewModel_Factory(applicationProvider);
  }

  public static SettingBabyViewModel newInstance(Application application) {
    // Usable without a factory when an Application is already at hand.
    return new SettingBabyViewModel(application);
  }
}
