/*
 * Assembles CampaignStateHolderViewModel for Dagger from five providers: the Application, a
 * CampaignRepository and three limit-related objects. The constructor and create() only store the
 * providers; get() resolves each one and forwards the values to newInstance, which calls the view
 * model constructor in a fixed argument order. Callers already holding the five values can call
 * newInstance directly.
 */
package jp.co.fenvelin.android.babynote.viewmodels.campaign;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.domain.campaign.LimitForIkujiColumn;
import jp.co.fenvelin.android.babynote.domain.campaign.LimitForSummaryUseCase;
import jp.co.fenvelin.android.babynote.domain.campaign.LimitPeriodForSummaryUseCase;
import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository;

public final class CampaignStateHolderViewModel_Factory implements Factory<CampaignStateHolderViewModel> {
  /**
   * Five provider fields, one per view model constructor parameter; none is read before get().
   */
  private final Provider<Application> applicationProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  private final Provider<LimitPeriodForSummaryUseCase> limitPeriodForSummaryUseCaseProvider;

  private final Provider<LimitForSummaryUseCase> limitForSummaryUseCaseProvider;

  private final Provider<LimitForIkujiColumn> limitForIkujiColumnProvider;

  public CampaignStateHolderViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CampaignRepository> campaignRepositoryProvider,
      Provider<LimitPeriodForSummaryUseCase> limitPeriodForSummaryUseCaseProvider,
      Provider<LimitForSummaryUseCase> limitForSummaryUseCaseProvider,
      Provider<LimitForIkujiColumn> limitForIkujiColumnProvider) {
    this.applicationProvider = applicationProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
    this.limitPeriodForSummaryUseCaseProvider = limitPeriodForSummaryUseCaseProvider;
    this.limitForSummaryUseCaseProvider = limitForSummaryUseCaseProvider;
    this.limitForIkujiColumnProvider = limitForIkujiColumnProvider;
  }

  @Override
  public CampaignStateHolderViewModel get() {
    // Providers are resolved left to right in the constructor's parameter order; each call returns
    // a new view model, and a dependency is shared between calls only if its provider is scoped.
    return newInstance(applicationProvider.get(), campaignRepositoryProvider.get(), limitPeriodForSummaryUseCaseProvider.get(), limitForSummaryUseCaseProvider.get(), limitForIkujiColumnProvider.get());
  }

  public static CampaignStateHolderViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CampaignRepository> campaignRepositoryProvider,
      Provider<LimitPeriodForSummaryUseCase> limitPeriodForSummaryUseCaseProvider,
      Provider<LimitForSummaryUseCase> limitForSummaryUseCaseProvider,
      Provider<LimitForIkujiColumn> limitForIkujiColumnProvider) {
    return new CampaignStateHolderViewModel_Factory(applicationProvider, campaignRepositoryProvider, limitPeriodForSummaryUseCaseProvider, limitForSummaryUseCaseProvider, limitForIkujiColumnProvider);
  }

  public static CampaignStateHolderViewModel newInstance(Application application,
      CampaignRepository campaignRepository, LimitPeriodForSummaryUseCase limitPeriodForSummaryUseCase,
      LimitForSummaryUseCase limitForSummaryUseCase, LimitForIkujiColumn limitForIkujiColumn) {
    // The argument order here must stay in step with the CampaignStateHolderViewModel constructor;
    // the two summary use-case types are distinct, so swapping them would not compile.
    return new CampaignStateHolderViewModel(application, campaignRepository, limitPeriodForSummaryUseCase, limitForSummaryUseCase, limitForIkujiColumn);
  }
}
