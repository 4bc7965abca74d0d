/*
 * When family sharing is on, subscribes to a root user's document in Users and passes each
 * isAppliedCampaign value to the use case. The root is the mama's key on a family device and this
 * user's own key otherwise. The registration is kept, so repeat calls do nothing and onCleared
 * removes it.
 */
package jp.co.fenvelin.android.babynote.viewmodels.campaign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.ListenerRegistration
import javax.inject.Inject
import jp.co.fenvelin.android.babynote.domain.campaign.UpdateAppliedCampaignStateFromRemoteUseCase
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.co.fenvelin.android.babynote.repositories.campaign.CampaignRepository
import jp.co.fenvelin.android.babynote.utils.Setting
import kotlinx.coroutines.launch

/**
 * While the family shares records, listens to the family's root user document (the mama's) and
 * takes over a campaign applied there.
 */
class ListenRemoteCampaignStateViewModel @Inject constructor(
    application: Application,
    private val updateAppliedCampaignStateFromRemoteUseCase: UpdateAppliedCampaignStateFromRemoteUseCase,
    private val campaignRepository: CampaignRepository
) : AndroidViewModel(application) {
    private var registration: ListenerRegistration? = null

    fun listenAppliedCampaignOnlyIfFamilyShared() {
        // Ends here when a registration is already held or sharing is off, so at most one listener
        // exists per ViewModel.
        if (registration != null || !Setting.isFamilySetting()) return
        val context = getApplication<Application>()
        // With no stored key, no listener is set up and registration stays null, so a later call
        // may try again.
        val rootUserKey = (if (Setting.isFamily()) FirebasePref.getMamaUserIdForFamily(context) else FirebasePref.getUserKey(context)) ?: return
        registration = FirebasePref.initFirebaseFirestore().collection("Users").document(rootUserKey)
            .addSnapshotListener { snapshot, _ ->
                val isApplied = snapshot?.getBoolean("isAppliedCampaign") ?: return@addSnapshotListener
                viewModelScope.launch { updateAppliedCampaignStateFromRemoteUseCase(isApplied) }
            }
    }

    override fun onCleared() {
        registration?.remove()
    }
}
