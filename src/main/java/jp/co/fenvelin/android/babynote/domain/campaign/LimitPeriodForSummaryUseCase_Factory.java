/*
 * Builds LimitPeriodForSummaryUseCase for Dagger from two providers: an IO coroutine dispatcher
 * and a CampaignRepository. Both providers are stored once, by the constructor or by create. Each
 * get resolves both and passes them to newInstance, so every call yields a separate use case
 * object.
 */
package jp.co.fenvelin.android.babynote.domain.campaign;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LimitPeriodForSummaryUseCase_Factory implements Factory<LimitPeriodForSummaryUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public LimitPeriodForSummaryUseCase_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public LimitPeriodForSummaryUseCase get() {
    // The dispatcher goes first and the repository second, matching the constructor's parameter
    // order. Because the two provider types differ, passing them to create in swapped order would
    // not compile.
    return newInstance(ioDispatcherProvider.get(), campaignRepositoryProvider.get());
  }

  public static LimitPeriodForSummaryUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new LimitPeriodForSummaryUseCase_Factory(ioDispatcherProvider, campaignRepositoryProvider);
  }

  public static LimitPeriodForSummaryUseCase newInstance(CoroutineDispatcher ioDispatcher,
      CampaignRepository campaignRepository) {
    return new LimitPeriodForSummaryUseCase(ioDispatcher, campaignRepository);
  }
}
