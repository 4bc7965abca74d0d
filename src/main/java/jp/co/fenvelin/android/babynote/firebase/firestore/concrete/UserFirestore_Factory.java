/*
 * Builds UserFirestore for Dagger from a Context provider and a FirebaseFirestore provider. On
 * every get both providers are resolved, context first, and handed to newInstance, which calls the
 * UserFirestore constructor. create and the public constructor are two equal ways to build the
 * factory.
 */
package jp.co.fenvelin.android.babynote.firebase.firestore.concrete;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserFirestore_Factory implements Factory<UserFirestore> {
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseFirestore> dbProvider;

  public UserFirestore_Factory(Provider<Context> contextProvider,
      Provider<FirebaseFirestore> dbProvider) {
    this.contextProvider = contextProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserFirestore get() {
    return newInstance(contextProvider.get(), dbProvider.get());
  }

  public static UserFirestore_Factory create(Provider<Context> contextProvider,
      Provider<FirebaseFirestore> dbProvider) {
    return new UserFirestore_Factory(contextProvider, dbProvider);
  }

  public static UserFirestore newInstance(Context context, FirebaseFirestore db) {
    return new UserFirestore(context, db);
  }
}
