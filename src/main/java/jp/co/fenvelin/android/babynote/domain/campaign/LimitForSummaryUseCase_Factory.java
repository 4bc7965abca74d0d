/*
 * Builds LimitForSummaryUseCase for Dagger from a provider of CampaignRepository. create wraps
 * that provider in a factory. Each get call asks the provider for a repository and passes it to
 * newInstance, which calls the use case constructor, so every get returns a new use case.
 */
package jp.co.fenvelin.android.babynote.domain.campaign;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository;

public final class LimitForSummaryUseCase_Factory implements Factory<LimitForSummaryUseCase> {
  private final Provider<CampaignRepository> campaignRepositoryProvider;

  public LimitForSummaryUseCase_Factory(
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public LimitForSummaryUseCase get() {
    return newInstance(campaignRepositoryProvider.get());
  }

  public static LimitForSummaryUseCase_Factory create(
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new LimitForSummaryUseCase_Factory(campaignRepositoryProvider);
  }

  public static LimitForSummaryUseCase newInstance(CampaignRepository campaignRepository) {
    return new LimitForSummaryUseCase(campaignRepository);
  }
}
