/*
 * Supplies ListenRemoteCampaignStateViewModel to Dagger from three providers: the Application, an
 * UpdateAppliedCampaignStateFromRemoteUseCase and a CampaignRepository. The factory stores them
 * untouched; get() resolves all three and hands them to newInstance, which calls the view model
 * constructor. newInstance can also be called directly with ready values.
 */
package jp.co.fenvelin.android.babynote.viewmodels.campaign;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.domain.campaign.UpdateAppliedCampaignStateFromRemoteUseCase;
import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository;

public final class ListenRemoteCampaignStateViewModel_Factory implements Factory<ListenRemoteCampaignStateViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UpdateAppliedCampaignStateFromRemoteUseCase> updateAppliedCampaignStateFromRemoteUseCaseProvider;

  private final Provider<CampaignRepository> campaignRepositoryProvider;

  /**
   * The parameter order here is application, use case, repository; get() and newInstance keep that
   * same order.
   */
  public ListenRemoteCampaignStateViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UpdateAppliedCampaignStateFromRemoteUseCase> updateAppliedCampaignStateFromRemoteUseCaseProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.updateAppliedCampaignStateFromRemoteUseCaseProvider = updateAppliedCampaignStateFromRemoteUseCaseProvider;
    this.campaignRepositoryProvider = campaignRepositoryProvider;
  }

  @Override
  public ListenRemoteCampaignStateViewModel get() {
    // Each provider is asked once per call and a new view model is built; any sharing of the
    // repository or use case between view models comes from how those providers are scoped.
    return newInstance(applicationProvider.get(), updateAppliedCampaignStateFromRemoteUseCaseProvider.get(), campaignRepositoryProvider.get());
  }

  public static ListenRemoteCampaignStateViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<UpdateAppliedCampaignStateFromRemoteUseCase> updateAppliedCampaignStateFromRemoteUseCaseProvider,
      Provider<CampaignRepository> campaignRepositoryProvider) {
    return new ListenRemoteCampaignStateViewModel_Factory(applicationProvider, updateAppliedCampaignStateFromRemoteUseCaseProvider, campaignRepositoryProvider);
  }

  public static ListenRemoteCampaignStateViewModel newInstance(Application application,
      UpdateAppliedCampaignStateFromRemoteUseCase updateAppliedCampaignStateFromRemoteUseCase,
      CampaignRepository campaignRepository) {
    return new ListenRemoteCampaignStateViewModel(application, updateAppliedCampaignStateFromRemoteUseCase, campaignRepository);
  }
}
