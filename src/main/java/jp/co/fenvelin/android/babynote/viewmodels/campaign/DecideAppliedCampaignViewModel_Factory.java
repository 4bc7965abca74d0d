/*
 * Provides DecideAppliedCampaignViewModel instances for Dagger, built from a
 * DecideAppliedCampaignUseCase and an UpdateAppliedCampaignStateUseCase. Both providers are held
 * unresolved until get(), which passes the two results to newInstance.
 */
package jp.co.fenvelin.android.babynote.viewmodels.campaign;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.domain.campaign.DecideAppliedCampaignUseCase;
import jp.co.fenvelin.android.babynote.domain.campaign.UpdateAppliedCampaignStateUseCase;

public final class DecideAppliedCampaignViewModel_Factory implements Factory<DecideAppliedCampaignViewModel> {
  /**
   * Held as providers rather than instances, so each get() obtains fresh or scoped dependencies as
   * the graph decides.
   */
  private final Provider<DecideAppliedCampaignUseCase> decideAppliedCampaignUseCaseProvider;

  private final Provider<UpdateAppliedCampaignStateUseCase> updateAppliedCampaignStateUseCaseProvider;

  public DecideAppliedCampaignViewModel_Factory(Provider<DecideAppliedCampaignUseCase> decideAppliedCampaignUseCaseProvider,
      Provider<UpdateAppliedCampaignStateUseCase> updateAppliedCampaignStateUseCaseProvider) {
    this.decideAppliedCampaignUseCaseProvider = decideAppliedCampaignUseCaseProvider;
    this.updateAppliedCampaignStateUseCaseProvider = updateAppliedCampaignStateUseCaseProvider;
  }

  @Override
  public DecideAppliedCampaignViewModel get() {
    // Resolves the decide use case first, then the update use case, in the order the view model
    // constructor takes them; a new view model is returned on each call.
    return newInstance(decideAppliedCampaignUseCaseProvider.get(), updateAppliedCampaignStateUseCaseProvider.get());
  }

  public static DecideAppliedCampaignViewModel_Factory create(Provider<DecideAppliedCampaignUseCase> decideAppliedCampaignUseCaseProvider,
      Provider<UpdateAppliedCampaignStateUseCase> updateAppliedCampaignStateUseCaseProvider) {
    // Static entry that wraps the two providers without resolving them.
    return new DecideAppliedCampaignViewModel_Factory(decideAppliedCampaignUseCaseProvider, updateAppliedCampaignStateUseCaseProvider);
  }

  public static DecideAppliedCampaignViewModel newInstance(
      DecideAppliedCampaignUseCase decideAppliedCampaignUseCase,
      UpdateAppliedCampaignStateUseCase updateAppliedCampaignStateUseCase) {
    return new DecideAppliedCampaignViewModel(decideAppliedCampaignUseCase, updateAppliedCampaignStateUseCase);
  }
}
