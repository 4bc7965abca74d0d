/*
 * Supplies PresentRepository objects to Dagger: get() asks the stored provider for a Context on
 * every call and passes it to newInstance, which calls the constructor, while create only wraps
 * the provider in a factory.
 */
package jp.co.fenvelin.android.babynote.repositories.present;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresentRepository_Factory implements Factory<PresentRepository> {
  private final Provider<Context> contextProvider;

  public PresentRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PresentRepository get() {
    return newInstance(contextProvider.get());
  }

  public static PresentRepository_Factory create(Provider<Context> contextProvider) {
    return new PresentRepository_Factory(contextProvider);
  }

  public static PresentRepository newInstance(Context context) {
    return new PresentRepository(context);
  }
}
