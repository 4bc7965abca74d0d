/*
 * Supplies SandBoxViewModel objects through Dagger's Factory contract, holding a Context provider
 * and a UserFirestore provider and resolving both only inside get().
 */
package jp.co.fenvelin.android.babynote.viewmodels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.firebase.firestore.concrete.UserFirestore;

public final class SandBoxViewModel_Factory implements Factory<SandBoxViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserFirestore> userFirestoreProvider;

  public SandBoxViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    this.contextProvider = contextProvider;
    this.userFirestoreProvider = userFirestoreProvider;
  }

  @Override
  public SandBoxViewModel get() {
    // Arguments reach the constructor in the order context then userFirestore, matching
    // newInstance; each call yields a distinct view model.
    return newInstance(contextProvider.get(), userFirestoreProvider.get());
  }

  public static SandBoxViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    return new SandBoxViewModel_Factory(contextProvider, userFirestoreProvider);
  }

  public static SandBoxViewModel newInstance(Context context, UserFirestore userFirestore) {
    // Static path that builds the view model from already-resolved values, skipping the providers
    // entirely.
    return new SandBoxViewModel(context, userFirestore);
  }
}
