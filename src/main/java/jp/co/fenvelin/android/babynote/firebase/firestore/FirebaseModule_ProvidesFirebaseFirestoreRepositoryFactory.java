/*
 * Supplies a FirebaseFirestore to Dagger from the FirebaseModule instance given at construction.
 * get delegates to the static providesFirebaseFirestoreRepository. That method calls the module
 * method and passes the result through Preconditions.checkNotNullFromProvides.
 */
package jp.co.fenvelin.android.babynote.firebase.firestore;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseFirestoreRepositoryFactory implements Factory<FirebaseFirestore> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseFirestoreRepositoryFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return providesFirebaseFirestoreRepository(module);
  }

  public static FirebaseModule_ProvidesFirebaseFirestoreRepositoryFactory create(
      FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseFirestoreRepositoryFactory(module);
  }

  public static FirebaseFirestore providesFirebaseFirestoreRepository(FirebaseModule instance) {
    // A null from the module method fails here with an exception, instead of being handed to
    // whatever injects Firestore.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseFirestoreRepository());
  }
}
