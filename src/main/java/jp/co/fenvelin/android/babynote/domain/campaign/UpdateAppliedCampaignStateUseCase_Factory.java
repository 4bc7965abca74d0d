/*
 * Builds UpdateAppliedCampaignStateUseCase for Dagger, with the same three dependencies as the
 * remote-state variant above. Providers for Context, an IO coroutine dispatcher and
 * CampaignRepository are held in final fields. They are resolved again on each get before
 * newInstance calls the constructor.
 */
package jp.co.fenvelin.android.babynote.domain.campaign;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateAppliedCampaignStateUseCase_Factory implements Factory<UpdateAppliedCampaignStateUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public UpdateAppliedCampaignStateUseCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public UpdateAppliedCampaignStateUseCase get() {
    // Each call returns a distinct use case object. Whether the context, dispatcher or repository
    // inside it are shared depends on what the providers return.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), campaignRepositoryProvider.get());
  }

  public static UpdateAppliedCampaignStateUseCase_Factory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new UpdateAppliedCampaignStateUseCase_Factory(contextProvider, ioDispatcherProvider, campaignRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so the use case can be built without any
   * Provider.
   */
  public static UpdateAppliedCampaignStateUseCase newInstance(Context context,
      CoroutineDispatcher ioDispatcher, CampaignRepository campaignRepository) {
    return new UpdateAppliedCampaignStateUseCase(context, ioDispatcher, campaignRepository);
  }
}
