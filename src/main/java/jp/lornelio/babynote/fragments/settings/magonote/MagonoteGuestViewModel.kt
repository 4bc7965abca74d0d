/*
 * Backs a settings screen that invites guests. fetchMagonoteGuest loads the guest list from
 * Firestore and adds one blank placeholder at the end. onRelationshipClick runs three steps in
 * order. It first registers any local babies that have no server id. It then requests a guest code
 * for the chosen relationship and turns that code into a short link. Each coroutine sets loading
 * to true at the start and false before it ends. The result goes out through moveMagonoteGuestCode
 * as a comma-joined string, or as an empty string if a step fails.
 */
package jp.lornelio.babynote.fragments.settings.magonote

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.BaseLiveData
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.lornelio.babynote.networks.Firebase

import kotlinx.coroutines.launch

class MagonoteGuestViewModel(application: Application):AndroidViewModel(application){
    private val context:Context = getApplication<Application>().applicationContext
    /**
     * Stays null until the first fetch completes; after that its last element is always the blank
     * placeholder.
     */
    var magonoteGuestList: MutableLiveData<List<MagonoteGuest>?> = MutableLiveData()
    /**
     * Emits the tapped row index; it carries no guest data.
     */
    val moveMagonoteGuestRegister = BaseLiveData<Int>()
    /**
     * Observers must split on the comma to separate the link from the expiry.
     */
    val moveMagonoteGuestCode = BaseLiveData<String?>()
    val loading = BaseLiveData<Boolean>()
    /**
     * Only the first entry is treated differently: it turns off isParentsWrite.
     */
    val relationshipList: Array<String> = getApplication<Application>().resources
            .getStringArray(R.array.magonote_relationship_list)
    val magonoteGuestService = MagonoteGuestService()

    fun fetchMagonoteGuest(userDocumentId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            val guestList = MagonoteGuestFirestore.guests(userDocumentId).toMutableList()
            guestList.add(MagonoteGuest(null, null, null, null, false, null)) // empty entry appended at the end
            // Set directly rather than posted, because viewModelScope runs on the main dispatcher.
            magonoteGuestList.value = guestList
            loading.postValue(false)
        }
    }

    fun clickRecommendMago(view: View) {
        PRAnalytics.getInstance().log("まごノートへの招待_ストアリンク")
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.co.fenvelin.android.magonote&hl=ja&utm_source=fromjunyusetting")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        view.context.startActivity(intent)
    }

    fun getMagonoteGuestName(index:Int):String{
        // Returns an empty string when the list is not loaded or the nickname is null, but an
        // index past the end throws.
        val magoGuestName = magonoteGuestList.value?.get(index)?.magoNickname
        return magoGuestName ?: ""
    }

    fun onGuestRegisterClick(index: Int) {
        moveMagonoteGuestRegister.postValue(index)
    }

    fun onRelationshipClick(index: Int) {
        viewModelScope.launch {
            loading.postValue(true)
            val userDocumentId = Firebase.getUserKey(context)

            // serverIdのないBabyを登録する
            val dbHelper = AppDatabase(context)
            val babyList = dbHelper.selectBabyTblAll()
            // Babies are synced one at a time before the code request, and each returned id is
            // saved locally so the next click skips that baby.
            for (baby in babyList) {
                if (baby.serverId != null) continue
                val magoId = MagonoteGuestFirestore.setupChildrenForDekitayo(context, userDocumentId, baby)
                dbHelper.updateBabyTblAfterServer(baby.babyId, magoId)
            }

            // get guest code
            val relationship = relationshipList[index]
            // For example, index 0 gives false and index 2 gives true.
            val isParentsWrite = relationship != relationshipList[0]
            Log.d("mago", "### userDocumentId: $userDocumentId")
            val guestCode = magonoteGuestService.getGuestCode(userDocumentId, relationship, isParentsWrite)
            if (guestCode == null) {
                // Loading is cleared before the empty payload is posted, so the indicator does not
                // stay on after a failure.
                loading.postValue(false)
                moveMagonoteGuestCode.postValue("")
                return@launch
            }
            Log.d("mago", "### guestCode: ${guestCode.guestCode}, ${guestCode.expireDate}")

            // creating short link
            val shortLink = magonoteGuestService.getShortDynamicLinks(userDocumentId, guestCode.guestCode) ?: run {
                loading.postValue(false)
                moveMagonoteGuestCode.postValue("")
                return@launch
            }
            Log.d("mago", "### shortLink: $shortLink")
            loading.postValue(false)

            // Payload shape is "<shortLink>,<expireDate>", with the expiry rendered through its
            // string form.
            moveMagonoteGuestCode.postValue(shortLink + "," + guestCode.expireDate)
        }
    }


}
