/*
 * Builds UpdateAppliedCampaignStateFromRemoteUseCase for Dagger from providers of an Android
 * Context, an IO coroutine dispatcher and a CampaignRepository. The three providers are stored
 * once, by the constructor or by create. Each get resolves all three and forwards them to
 * newInstance. Callers that already hold the three objects can call newInstance directly.
 */
package jp.co.fenvelin.android.babynote.domain.campaign;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateAppliedCampaignStateFromRemoteUseCase_Factory implements Factory<UpdateAppliedCampaignStateFromRemoteUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public UpdateAppliedCampaignStateFromRemoteUseCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public UpdateAppliedCampaignStateFromRemoteUseCase get() {
    // Java evaluates arguments left to right, so the context provider is asked first and the
    // repository provider last on every call.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), campaignRepositoryProvider.get());
  }

  public static UpdateAppliedCampaignStateFromRemoteUseCase_Factory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new UpdateAppliedCampaignStateFromRemoteUseCase_Factory(contextProvider, ioDispatcherProvider, campaignRepositoryProvider);
  }

  /**
   * This static path skips the providers entirely; get only resolves the providers and then calls
   * it.
   */
  public static UpdateAppliedCampaignStateFromRemoteUseCase newInstance(Context context,
      CoroutineDispatcher ioDispatcher, CampaignRepository campaignRepository) {
    return new UpdateAppliedCampaignStateFromRemoteUseCase(context, ioDispatcher, campaignRepository);
  }
}
