/*
 * Creates ThemeColorViewModel objects for Dagger, taking the Application from a stored provider at
 * the moment get() runs.
 */
package jp.co.fenvelin.android.babynote.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeColorViewModel_Factory implements Factory<ThemeColorViewModel> {
  private final Provider<Application> applicationProvider;

  public ThemeColorViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ThemeColorViewModel get() {
    // A new view model comes back on every call; the Application itself is whatever the provider
    // yields.
    return newInstance(applicationProvider.get());
  }

  public static ThemeColorViewModel_Factory create(Provider<Application> applicationProvider) {
    return new ThemeColorViewModel_Factory(applicationProvider);
  }

  public static ThemeColorViewModel newInstance(Application application) {
    return new ThemeColorViewModel(application);
  }
}
