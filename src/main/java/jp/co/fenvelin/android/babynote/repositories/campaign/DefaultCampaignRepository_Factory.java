/*
 * Creates DefaultCampaignRepository objects for Dagger from three stored providers: a Context, a
 * coroutine dispatcher and a UserFirestore. The constructor keeps the providers, and each get()
 * call resolves all three and passes them to newInstance, which calls the repository constructor.
 * create only wraps the providers in a new factory. No instance is cached here, so whether callers
 * share one repository is decided by how the providers are scoped.
 */
package jp.co.fenvelin.android.babynote.repositories.campaign;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.firebase.firestore.concrete.UserFirestore;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultCampaignRepository_Factory implements Factory<DefaultCampaignRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<UserFirestore> userFirestoreProvider;

  public DefaultCampaignRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.userFirestoreProvider = userFirestoreProvider;
  }

  @Override
  public DefaultCampaignRepository get() {
    // Each call asks every provider again, in argument order, so a new repository is built per
    // call unless the binding is scoped elsewhere.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), userFirestoreProvider.get());
  }

  public static DefaultCampaignRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<UserFirestore> userFirestoreProvider) {
    return new DefaultCampaignRepository_Factory(contextProvider, ioDispatcherProvider, userFirestoreProvider);
  }

  public static DefaultCampaignRepository newInstance(Context context,
      CoroutineDispatcher ioDispatcher, UserFirestore userFirestore) {
    return new DefaultCampaignRepository(context, ioDispatcher, userFirestore);
  }
}
