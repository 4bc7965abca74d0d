/*
 * Builds RelationshipViewModel instances for Dagger: the Context and UserFirestore providers are
 * stored at construction and only resolved when get() is called, then passed to newInstance.
 */
package jp.co.fenvelin.android.babynote.viewmodels;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.firebase.firestore.concrete.UserFirestore;

public final class RelationshipViewModel_Factory implements Factory<RelationshipViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserFirestore> userFirestoreProvider;

  public RelationshipViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    this.contextProvider = contextProvider;
    this.userFirestoreProvider = userFirestoreProvider;
  }

  @Override
  public RelationshipViewModel get() {
    // Each call asks both providers afresh and returns a new view model; whether the Context and
    // UserFirestore are shared across calls depends on how those providers are scoped.
    return newInstance(contextProvider.get(), userFirestoreProvider.get());
  }

  public static RelationshipViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    return new RelationshipViewModel_Factory(contextProvider, userFirestoreProvider);
  }

  public static RelationshipViewModel newInstance(Context context, UserFirestore userFirestore) {
    return new RelationshipViewModel(context, userFirestore);
  }
}
