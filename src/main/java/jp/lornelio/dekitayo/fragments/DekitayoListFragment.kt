/*
 * Shows the selected child's milestone events in a tabbed pager, loads the child and its events
 * from the server, and drives the filter, list/grid and share modes those pages read. init picks a
 * starting page from the child's age, then refresh updates the header and calls get, which takes
 * one of two paths. getFamily follows a Firestore family link to the parent's key and only reads
 * events; getMama ensures the account exists, migrates local babies and registers missing events
 * before listing them. Both paths fill the AppUserEvents singleton that the pager's pages share,
 * then signal the pages through DekitayoGetManager.sendUpdate with a mode or null. Broadcast
 * managers registered in onAttach and unregistered in onDetach rerun refresh when the baby or the
 * events change.
 */
package jp.lornelio.dekitayo.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.tabs.TabLayout
import com.google.firebase.iid.FirebaseInstanceId

import java.io.ByteArrayOutputStream

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.lornelio.babynote.ads.DialogWithThreeActions
import jp.lornelio.babynote.ads.ImageLoader
import jp.lornelio.babynote.ads.MonthDialog
import jp.co.fenvelin.android.babynote.extentions.getJunyuDateForPraise
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestListFragment
import jp.co.fenvelin.android.babynote.fragments.commons.PhotoFragment
import jp.co.fenvelin.android.babynote.managers.BabyManager
import jp.lornelio.babynote.networks.Firebase
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.utils.MonthImages
import jp.co.fenvelin.android.babynote.utils.PraiseImages
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.dekitayo.toSuspendable
import jp.lornelio.dekitayo.apis.AppUserApi
import jp.lornelio.dekitayo.apis.AppUserChildApi
import jp.lornelio.dekitayo.apis.AppUserEventApi
import jp.lornelio.dekitayo.apis.UpdateShareScopeApi
import jp.lornelio.dekitayo.managers.DekitayoGetManager
import jp.lornelio.dekitayo.managers.DekitayoReloadManager
import jp.lornelio.dekitayo.managers.DekitayoUpdateManager
import jp.lornelio.dekitayo.models.AppUserChild
import jp.lornelio.dekitayo.models.AppUserEvent
import jp.lornelio.dekitayo.models.AppUserEvents
import jp.lornelio.dekitayo.utils.Images
import jp.lornelio.dekitayo.views.DekitayoListPagerAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Needs arguments built by newInstance, because showDetail reads them with requireArguments after
 * every successful load.
 */
class DekitayoListFragment : CommonFragment() {

    @BindView(R.id.pager) lateinit var pager: ViewPager
    @BindView(R.id.tab) lateinit var tab: TabLayout
    @BindView(R.id.magonote) lateinit var magonote: View
    @BindView(R.id.share) lateinit var share: TextView
    @BindView(R.id.close_share) lateinit var close_share: TextView

    @BindView(R.id.change) lateinit var change: TextView
    @BindView(R.id.info) lateinit var info: TextView
    @BindView(R.id.photo) lateinit var photo: ImageView
    /**
     * Overlay frame that showRetryDialog and showErrorDialog make visible together with
     * errorDialog; clickRetry hides both again.
     */
    @BindView(R.id.progress) lateinit var progress: FrameLayout
    @BindView(R.id.errorDialog) lateinit var errorDialog: View
    @BindView(R.id.retry)  lateinit var retry: TextView
    @BindView(R.id.errorMessage)  lateinit var errorMessage: TextView
    /**
     * Only clickClose changes this view, and it only hides it.
     */
    @BindView(R.id.notice ) lateinit var notice: FrameLayout
    /**
     * clickToList and clickToGrid always leave one of toList and toGrid visible and the other
     * gone.
     */
    @BindView(R.id.toList ) lateinit var toList: TextView
    @BindView(R.id.toGrid ) lateinit var toGrid: TextView


    /**
     * Assigned in onAttach only when an activity is present; onDetach unregisters all three
     * without checking, so it relies on onAttach having set them.
     */
    lateinit var babyManager: BabyManager
    lateinit var dekitayoReloadManager: DekitayoReloadManager
    lateinit var dekitayoUpdateManager: DekitayoUpdateManager


    override fun layoutId() = R.layout.d_fragment_dekitayo_list

    /**
     * Uses the bound views, so they must be bound before this runs; it ends by calling refresh,
     * which starts the first load.
     */
    override fun init() {
        tab.setupWithViewPager(pager)

        // The icon is made a square of font_normal size so it sits at text height in the tab; the
        // adapter receives it together with the 1.
        val icon = resources.getDrawable(R.mipmap.d_all_on, null)
        icon.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.font_normal), resources.getDimensionPixelSize(R.dimen.font_normal));

        pager.adapter = DekitayoListPagerAdapter(childFragmentManager, 1, icon)
        var loaded = false
        // Clears the shared loaded flag, so page changes send no updates until getFamily or
        // getMama sets it back to true.
        AppUserEvents.getInstance().isLoaded = loaded
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) = Unit
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) = Unit
            override fun onPageSelected(pos: Int) {
                // Before a load finishes this does nothing; afterwards each page change sends the
                // same null-mode update that the loaders send when they finish.
                if (AppUserEvents.getInstance().isLoaded && activity != null) {
                    DekitayoGetManager.sendUpdate(activity!!, null)
                }
            }
        })

        // The starting tab comes from the child's elapsed months: under 3 gives page 2, under 6
        // gives 3, under 9 gives 4, under 12 gives 5, and anything older gives 6. For example, 7
        // months gives page 4. Pages 0 and 1 are reached only by swiping.
        val baby = AppDatabase(requireActivity()).selectBabyTblById(Setting.selectedBabyId())
        val passM = Baby.getElapsedMonths(baby.birthday, System.currentTimeMillis())
        val pos = if (passM < 3) {
            2
        } else if (passM < 6) {
            3
        } else if (passM < 9) {
            4
        } else if (passM < 12) {
            5
        } else {
            6
        }
        pager.currentItem = pos

        // Sets the notice setting to true if it is not already true; once set, this branch is
        // skipped.
        if (! LibDatabase.getInstance().selectSetting(AppConsts.SETTING_DEKITAYO_NOTICE).toBoolean()) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_DEKITAYO_NOTICE, true.toString())
        }

        //ファミリーはボタンを出さない
        if (! Setting.isFamily()) {
            // If share mode is still on in the shared state, clickCloseShare turns it off and
            // reverts share toggles that were never sent.
            if (AppUserEvents.getInstance().isShareMode == DekitayoGetManager.MODE_SHARE) {
                clickCloseShare()
            }
        } else {
            // Family users never see the share entry button.
            magonote.visibility = View.GONE
        }

        refresh()
    }

    /**
     * Each callback checks activity again because a broadcast can arrive while the fragment is
     * detached. An event update sends a reload broadcast, and the reload listener here calls
     * refresh, so the chain runs update, then reload, then refresh.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (activity != null) {
            babyManager = BabyManager(requireActivity())
            babyManager.registUpdate { refresh() }

            dekitayoUpdateManager = DekitayoUpdateManager(requireActivity())
            dekitayoUpdateManager.registUpdate {
                if (activity != null) {
                    DekitayoReloadManager.sendUpdate(requireActivity())
                }
            }
            dekitayoReloadManager = DekitayoReloadManager(requireActivity())
            dekitayoReloadManager.registUpdate {
                if (activity != null) {
                    refresh()
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        babyManager.unregistUpdate()
        dekitayoUpdateManager.unregistUpdate()
        dekitayoReloadManager.unregistUpdate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the picker that clickPhoto starts with the same request code, 10002; a
        // cancelled pick or missing data is ignored.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK && data != null) {
            // Keeps only the read-grant bit of the returned flags, which
            // takePersistableUriPermission accepts, so access to the picked image outlives this
            // session.
            val takeFlags = data.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (activity != null && data.data != null) {
                requireActivity().contentResolver.takePersistableUriPermission(data.data!!, takeFlags)
                val fragment = PhotoFragment.newInstance(data.data, true)
                fragment.setListener(object : PhotoFragment.Listener{
                    // The edited photo is cropped to a circle, shown in the header and uploaded by
                    // saveChild; the upload is skipped if the fragment has been detached by then.
                    override fun onComplete(photo: Bitmap, photoDate: Long) {
                        val circle = Images.circleBitmap(photo)
                        this@DekitayoListFragment.photo.setImageBitmap(circle)
                        if (activity != null) {
                            saveChild(activity!!, circle)
                        }
                    }
                })

                // commitAllowingStateLoss lets the transaction go through even when the activity's
                // state has already been saved around the result delivery.
                requireActivity().supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
            }
        }
    }


    @OnClick(R.id.nav_right)
    fun clickNavRight() {
        if (activity != null) {
            PRAnalytics.getInstance().log("できたよ！_絞り込み")
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.d_dekitayo_list_menu, null)
            val dialog = AlertDialog.Builder(requireActivity())
                    .setView(view)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create()
            dialog.show()

            //全て
            if (AppUserEvents.getInstance().filter == DekitayoGetManager.MODE_ALL) {
                view.findViewById<TextView>(R.id.all)!!.setTextColor(ResourcesCompat.getColor(resources, R.color.d_color_accent, null))
            } else {
                view.findViewById<TextView>(R.id.all)!!.setOnClickListener {
                    AppUserEvents.getInstance().filter = DekitayoGetManager.MODE_ALL
                    dialog.dismiss()
                    this@DekitayoListFragment.view!!.findViewById<TextView>(R.id.filter)!!.setText(R.string.d_dekitayo_list_filter_all)
                    DekitayoGetManager.sendUpdate(requireActivity(), null)
                }
            }

            //昇順
            if (AppUserEvents.getInstance().filter == DekitayoGetManager.MODE_ASC) {
                view.findViewById<TextView>(R.id.asc)!!.setTextColor(ResourcesCompat.getColor(resources, R.color.d_color_accent, null))
            } else {
                view.findViewById<TextView>(R.id.asc)!!.setOnClickListener {
                    AppUserEvents.getInstance().filter = DekitayoGetManager.MODE_ASC
                    dialog.dismiss()
                    this@DekitayoListFragment.view!!.findViewById<TextView>(R.id.filter)!!.setText(R.string.d_dekitayo_list_filter_asc)
                    DekitayoGetManager.sendUpdate(requireActivity(), null)
                }
            }

            //降順
            if (AppUserEvents.getInstance().filter == DekitayoGetManager.MODE_DESC) {
                view.findViewById<TextView>(R.id.desc)!!.setTextColor(ResourcesCompat.getColor(resources, R.color.d_color_accent, null))
            } else {
                view.findViewById<TextView>(R.id.desc)!!.setOnClickListener {
                    AppUserEvents.getInstance().filter = DekitayoGetManager.MODE_DESC
                    dialog.dismiss()
                    this@DekitayoListFragment.view!!.findViewById<TextView>(R.id.filter)!!.setText(R.string.d_dekitayo_list_filter_desc)
                    DekitayoGetManager.sendUpdate(requireActivity(), null)
                }
            }

            //終了
            if (AppUserEvents.getInstance().filter == DekitayoGetManager.MODE_UNTIL) {
                view.findViewById<TextView>(R.id.until)!!.setTextColor(ResourcesCompat.getColor(resources, R.color.d_color_accent, null))
            } else {
                view.findViewById<TextView>(R.id.until)!!.setOnClickListener {
                    AppUserEvents.getInstance().filter = DekitayoGetManager.MODE_UNTIL
                    dialog.dismiss()
                    this@DekitayoListFragment.view!!.findViewById<TextView>(R.id.filter)!!.setText(R.string.d_dekitayo_list_filter_until)
                    DekitayoGetManager.sendUpdate(requireActivity(), null)
                }
            }
        }
    }

    @OnClick(R.id.photo)
    fun clickPhoto() {
        if (Setting.isFamily()) {
            return
        }

        PRAnalytics.getInstance().log("できたよ！_写真変更")
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.type = "image/*"
        startActivityForResult(intent, 10002)
    }


    @OnClick(R.id.change)
    fun clickChange() {
        if (activity != null) {
            PRAnalytics.getInstance().log("できたよ！_赤ちゃん選択")
            // Delegates to Baby.changeSelectedBaby; this screen reloads through the babyManager
            // callback registered in onAttach.
            Baby.changeSelectedBaby(activity!!)
        }
    }


    @OnClick(R.id.retry)
    fun clickRetry() {
        progress.visibility = View.GONE
        errorDialog.visibility = View.GONE
        DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_PROGRESS_SHOW)

        get()
    }

    @OnClick(R.id.close)
    fun clickClose() {
        notice.visibility = View.GONE
    }

    @OnClick(R.id.toList)
    fun clickToList() {
        toList.visibility = View.GONE
        toGrid.visibility = View.VISIBLE
        AppUserEvents.getInstance().type = DekitayoGetManager.MODE_TO_LIST
        DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_TO_LIST)
    }

    @OnClick(R.id.toGrid)
    fun clickToGrid() {
        toList.visibility = View.VISIBLE
        toGrid.visibility = View.GONE
        AppUserEvents.getInstance().type = DekitayoGetManager.MODE_TO_GRID
        DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_TO_GRID)
    }
    
    @OnClick(R.id.magonote)
    fun clickMagonote() {
        PRAnalytics.getInstance().log("できたよ！_共有ボタン")
        magonote.visibility = View.GONE
        share.visibility = View.VISIBLE
        close_share.visibility = View.VISIBLE
        AppUserEvents.getInstance().isShareMode = DekitayoGetManager.MODE_SHARE
        DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_SHARE)
    }

    @OnClick(R.id.share)
    fun clickShare() {
        GlobalScope.launch(Dispatchers.Main) {
            PRAnalytics.getInstance().log("できたよ！_共有")
            DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_PROGRESS_SHOW)

            val unshare = UpdateShareScopeApi.createRequest(requireContext())

            if (unshare.getJSONArray("event_array").length() != 0) {
                Toast.makeText(requireContext(), "画像を共有中です\nそのままお待ちください", Toast.LENGTH_SHORT).show()
                val status = UpdateShareScopeApi.post(unshare).await()
                if (activity == null) return@launch
                if (status == null || status != 200) {
                    DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_PROGRESS_HIDE)
                    return@launch
                } else {
                    Toast.makeText(requireContext(), "画像を共有しました！", Toast.LENGTH_SHORT).show()
                }
            }

            magonote.visibility = View.VISIBLE
            share.visibility = View.GONE
            close_share.visibility = View.GONE
            AppUserEvents.getInstance().isShareMode = DekitayoGetManager.MODE_NOT_SHARE
            refresh()
        }
    }

    @OnClick(R.id.close_share)
    fun clickCloseShare() {
        magonote.visibility = View.VISIBLE
        share.visibility = View.GONE
        close_share.visibility = View.GONE
        AppUserEvents.getInstance().isShareMode = DekitayoGetManager.MODE_NOT_SHARE

        AppUserEvents.getInstance().items.forEach { event ->
            event.appUserEventId?.let {
                if (event.shareScope != event.isShare) {
                    event.isShare = event.shareScope
                }
            }
        }

        DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_NOT_SHARE)
    }

    @OnClick(R.id.banner)
    fun clickBanner() {
        showCampaignDialog()
    }

    /**
     * The three-action dialog replaces the activity's content and goes on the back stack. The
     * positive action opens KeirouFrameFragment and the neutral action opens
     * MagonoteGuestListFragment, each also stacked so Back returns step by step. Analytics logs
     * the display and each tap.
     */
    private fun showCampaignDialog() {
        val open1 = "できたよ！敬老の日CPダイアログ_タップ_見てみる"
        val open2 = "できたよ！敬老の日CPダイアログ_タップ_まごノートを共有する"

        val dialogWithThreeActions = DialogWithThreeActions.Builder(this)
                .setPositiveAction(R.drawable.dialog_framecp) {
                    val fragmentManager = requireActivity().supportFragmentManager
                    fragmentManager.beginTransaction()
                            .addToBackStack(null) // 戻るボタンでFragmentを戻す
                            .replace(android.R.id.content, KeirouFrameFragment.newInstance(), "") // 引数はコンテナのID、Fragment、Fragmentのタグ
                            .commit()

                    PRAnalytics.getInstance().log(open1)
                }
                .setNeutralAction("まごノートを共有する") {
                    requireActivity().supportFragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(android.R.id.content, MagonoteGuestListFragment.newInstance(), null)
                            .addToBackStack(null)
                            .commit()

                    PRAnalytics.getInstance().log(open2)
                }
                .build()

        requireActivity().supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(android.R.id.content, dialogWithThreeActions)
                .addToBackStack(null)
                .commit()

        PRAnalytics.getInstance().log("できたよ！敬老の日CPダイアログ_表示")
    }

    /**
     * Header first, then data. Both parts do nothing when detached.
     */
    private fun refresh() {
        refreshInfo()
        get()
    }

    private fun refreshInfo() {
        // The header shows the selected baby's name followed by a dropdown marker, and
        // Baby.setInfo fills the info line.
        if (activity != null) {
            val baby = AppDatabase(activity!!).selectBabyTblById(Setting.selectedBabyId())
            change.text = baby.babyName + " ▼"
            Baby.setInfo(activity!!, info)
        }
    }

    private fun showRetryDialog() {
        // Shows the overlay with the retry button and the general error message, then broadcasts
        // PROGRESS_HIDE so the pages stop their own spinners.
        if (activity != null) {
            progress.visibility = View.VISIBLE
            errorDialog.visibility = View.VISIBLE
            retry.visibility = View.VISIBLE
            errorMessage.setText(R.string.d_dekitayo_list_error)
            DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_PROGRESS_HIDE)
        }
    }

    /**
     * Same overlay but with no retry button. Like showRetryDialog it does nothing when detached.
     */
    private fun showErrorDialog() {
        if (activity == null) return
        progress.visibility = View.VISIBLE
        errorDialog.visibility = View.VISIBLE
        retry.visibility = View.GONE
        errorMessage.setText(R.string.d_dekitayo_list_error_not_ready)
        DekitayoGetManager.sendUpdate(requireActivity(), DekitayoGetManager.MODE_PROGRESS_HIDE)
    }

    private fun get() {
        // The loaders are launched and not awaited, so refresh returns before loading finishes.
        if (activity == null) {
            return
        }

        if (Setting.isFamily()) {
            getFamily(requireActivity())
        } else {
            getMama(requireActivity())
        }
    }

    /**
     * Read-only path for family users; each missing link ends in showRetryDialog. The chain runs
     * from the stored family user key, to exactly one Families document matching it (zero or
     * several both fail), to its mamaUserKey, to the advertising id, to a server key requested
     * with an empty login key, to the selected baby's serverId. A child missing on the server
     * instead shows the error overlay with no retry.
     */
    private fun getFamily(activity: Activity)  = GlobalScope.launch(Dispatchers.Main) {
        errorDialog.visibility = View.GONE

        val db = Firebase.initFirebaseFirestore()
        val familyUserKey = Firebase.getUserKey(activity)
        if (familyUserKey == null) {
            showRetryDialog()
            return@launch
        }

        val query = db.collection("Families")
                .whereEqualTo("familyUserKey", familyUserKey)
                .get().toSuspendable()

        // For example, a family key linked twice returns 2 documents and fails here, just as 0
        // does.
        if (query.size() != 1) {
            showRetryDialog()
            return@launch
        }

        //ママのキーを取得
        val mamaUserKey = query.documents[0].getString("mamaUserKey")
        if (mamaUserKey  == null) {
            showRetryDialog()
            return@launch
        }

        //Advertiser Idを取得
        val adId = AppUserApi.getAdId(activity).await()
        if (adId.isEmpty()) {
            showRetryDialog()
            return@launch
        }

        val token = FirebaseInstanceId.getInstance().instanceId.toSuspendable().token
        val mamaKey = AppUserApi.getMamabKey("", adId, mamaUserKey, token).await()
        if (mamaKey.isEmpty()) {
            showRetryDialog()
            return@launch
        }

        val baby = AppDatabase(activity).selectBabyTblById(Setting.selectedBabyId())
        if (baby.serverId == null) {
            showRetryDialog()
            return@launch
        }

        val child = AppUserChildApi.get(mamaKey, baby.serverId!!).await()
        if (child == null) {
            showErrorDialog()
            return@launch
        }

        val childPhotoUrl = AppUserChild(child).photo
        // Falls back to the default icon when the child has no photo URL or ImageLoader.load
        // returns null; the URL gets a w=200 query appended.
        if (childPhotoUrl == null || ImageLoader.load(photo, "${childPhotoUrl}?w=200", R.mipmap.d_child_icon) == null) {
            photo.setImageResource(R.mipmap.d_child_icon)
        }

        // Cleared before the request, so events of a previously shown baby do not stay in the
        // shared list.
        AppUserEvents.getInstance().clear()

        val eventArray = AppUserEventApi.list(mamaKey, baby.serverId!!).await()
        if (eventArray != null) {
            for (i in 0 until eventArray.length()) {
                val eventJson = eventArray.getJSONObject(i)
                val event = AppUserEvent(eventJson, baby!!.birthday)
                AppUserEvents.getInstance().add(event)
            }

            // Setting isLoaded turns on the page-change updates in init, and showDetail runs only
            // after the events exist.
            AppUserEvents.getInstance().isLoaded = true
            DekitayoGetManager.sendUpdate(activity, null)
            showDetail()
        } else {
            showRetryDialog()
        }
    }

    /**
     * Parent path: make sure the account exists, obtain the server key, give every local baby a
     * server id, make sure the child exists on the server, then list events while registering the
     * missing ones. Firestore writes here are started and never awaited.
     */
    private fun getMama(activity: Activity) = GlobalScope.launch(Dispatchers.Main) {
        errorDialog.visibility = View.GONE
        val db = Firebase.initFirebaseFirestore()

        if (Firebase.getUserKey(activity) == null) {
            val doc = db.collection("Users").document()
            doc.set(Backup.getUsers(activity, null, true))
            Firebase.setUserKey(activity, doc.id)
        }

        val userKey = Firebase.getUserKey(activity)
        if (userKey == null) {
            showRetryDialog()
            return@launch
        }

        // Until the V3 store setting is true, every load tries to fetch a server key from the old
        // login key, advertising id, user key and push token.
        if (! LibDatabase.getInstance().selectSetting(AppConsts.SETTING_STORE_V3_DONE).toBoolean()) {
            val adId = AppUserApi.getAdId(activity).await()

            if (adId.isNotEmpty()) {
                val token = FirebaseInstanceId.getInstance().instanceId.toSuspendable().token
                val loginKey = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD)
                val mamaKey = AppUserApi.getMamabKey(loginKey, adId, userKey, token).await()
                if (mamaKey.isNotEmpty()) {
                    // Inserts only when no key is stored yet, so an existing key is never
                    // overwritten, and the user property is set just that once.
                    if (! LibDatabase.getInstance().isExistSetting(AppConsts.SETTING_MAMABKEY_V3_OLD)) {
                        LibDatabase.getInstance().insertSetting(AppConsts.SETTING_MAMABKEY_V3_OLD, mamaKey)
                        PRAnalytics.getInstance().setUserProperty(activity)
                    }
                }
            }
        }

        // Read back from settings instead of the fetched value, so a key saved on an earlier run
        // also works; null means no key was ever stored.
        val mamaKey = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD)
        if (mamaKey == null) {
            showRetryDialog()
            return@launch
        }

        //Migration
        val database = AppDatabase(activity)
        val babyArray = database.selectBabyTblAll()
        // Every local baby without a serverId gets a new Children document. Its id is saved on the
        // local row and added as a Children entry under the user. If it is the selected baby, the
        // id also goes into settings and the Users document is rewritten with it.
        babyArray.forEach {
            if (it.serverId == null) {
                val doc = db.collection("Children").document()
                doc.set(Backup.getChild(userKey, it))

                val serverId = doc.id
                database.updateBabyTblAfterServer(it.babyId, serverId)

                if (it.babyId == Setting.selectedBabyId()) { //選択中の赤ちゃん
                    LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SELECTED_BABY_SERVER_ID, serverId)
                    db.collection("Users").document(userKey).set(Backup.getUsers(context, serverId, true))
                }

                db.collection("Users").document(userKey).collection("Children")
                        .document(serverId)
                        .set(Backup.getUsersChild())
            }
        }

        // Read again after the migration so a serverId assigned just above is seen.
        val baby = database.selectBabyTblById(Setting.selectedBabyId())
        if (baby.serverId == null) { //Error
            showRetryDialog()
            return@launch
        }

        val child = AppUserChildApi.get(mamaKey, baby.serverId!!).await()
        if (child != null) {
            val childPhotoUrl = AppUserChild(child).photo
            if (childPhotoUrl == null || ImageLoader.load(photo, "${childPhotoUrl}?w=200", R.mipmap.d_child_icon) == null) {
                photo.setImageResource(R.mipmap.d_child_icon)
            }
        } else {
            val children = getChildren(activity)
            val status = AppUserChildApi.post(children).await()
            if (status == null) {
                showRetryDialog()
                return@launch
            }
        }

        AppUserEvents.getInstance().clear()

        val eventArray = AppUserEventApi.list(mamaKey, baby.serverId!!).await()
        if (eventArray != null) {
            // Maps event codes to dates from local records; codes found here are registered on the
            // server automatically.
            val junyuMap = database.getJunyuDateForPraise()

            for (i in 0 until eventArray.length()) {
                val eventJson = eventArray.getJSONObject(i)
                val event = AppUserEvent(eventJson, baby!!.birthday)
                // An event is added unchanged when it has no code, already has a server record
                // (appUserEventId), or has no local date.
                if (event.code == null || event.appUserEventId != null || ! junyuMap.containsKey(event.code)) {
                    AppUserEvents.getInstance().add(event)
                } else {
                    // Otherwise it is registered with a generated image for its code and date and
                    // an empty comment. The server reply is attached to it, and a failed post
                    // leaves the event out of the list.
                    val eventId = event.id!!
                    val date = junyuMap[event.code!!]!!.toLong()
                    val title = event.title!!
                    val code = event.code!!

                    val photo = PraiseImages.create(activity, code, date)
                    val createEvent = AppUserEventApi.createRequest(
                            baby.serverId!!,
                            eventId,
                            date,
                            title,
                            "",
                            photo )
                    val json = AppUserEventApi.post(createEvent).await()
                    if (json != null) {
                        event.setAppUserEvent(baby, json)
                        AppUserEvents.getInstance().add(event)
                    }
                }
            }

            // createMonthBirthday gives one date per month, and index i maps to code JM(i+1); for
            // example, index 0 becomes JM1. Only dates up to today whose events are listed but
            // unregistered are posted, and a failed post leaves the event listed without server
            // data.
            val monthBirthday = MonthDialog.createMonthBirthday(activity)
            val now = Calendars.getToday()
            monthBirthday.forEachIndexed { index, date ->
                if (date <= now) { //達成しているもののみ追加
                    val code = "JM${index + 1}"
                    val monthEvent = AppUserEvents.getInstance().getByCode(code)

                    if (monthEvent != null && monthEvent.appUserEventId == null) {
                        val photo = MonthImages.create(activity, monthEvent.code!! , date)
                        val createMonthEvent = AppUserEventApi.createRequest(
                                baby.serverId!!,
                                monthEvent.id!!,
                                date,
                                monthEvent.title!!,
                                "",
                                photo )

                        val json = AppUserEventApi.post(createMonthEvent).await()
                        if (json != null) {
                            AppUserEvents.getInstance().getById(monthEvent.id)!!.setAppUserEvent(baby, json)
                        }
                    }
                }
            }

            // bannerInfo is reset to null on every successful parent load.
            AppUserEvents.getInstance().bannerInfo = null
            AppUserEvents.getInstance().isLoaded = true
            DekitayoGetManager.sendUpdate(activity, null)
            showDetail()
        } else {
            showRetryDialog()
        }
    }

    /**
     * Posts the selected baby with the new photo. The status is not checked; only a debug line is
     * logged.
     */
    private fun saveChild(activity: Activity, photo: Bitmap?) = GlobalScope.launch(Dispatchers.Main) {
        val database = AppDatabase(activity)
        val baby = database.selectBabyTblById(Setting.selectedBabyId())
        val params = getChild(baby, photo)
        AppUserChildApi.post(params).await()
        Log.d("acme", "saveChild")
    }

    /**
     * Request body for one child: user key, app_id 3, and a children array holding serverId, name
     * and birthday converted from milliseconds to seconds. For example, 1600000000000 becomes
     * 1600000000. A given photo is added as base64 PNG; PNG is lossless, so the quality argument
     * 100 has no effect.
     */
    private fun getChild(baby: BabyTbl, photo: Bitmap?): JSONObject {
        val root = JSONObject()
        root.put("user_key", LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD))
        root.put("app_id", 3)

        val array = JSONArray()
        val json = JSONObject()
        json.put("firebase_id", baby.serverId)
        json.put("name", baby.babyName)
        json.put("birthday", baby.birthday / 1000)

        if (photo != null) {
            val baos = ByteArrayOutputStream()
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos)
            json.put("photo", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT))
        }

        array.put(json)
        root.put("children", array)

        return root
    }

    /**
     * Same body shape as getChild but covers every local baby and never includes a photo.
     */
    private fun getChildren(activity: Activity): JSONObject {
        val array = AppDatabase(activity).selectBabyTblAll()

        val root = JSONObject()
        root.put("user_key", LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MAMABKEY_V3_OLD))
        root.put("app_id", 3)

        val children = JSONArray()
        array.forEach {
            val child = JSONObject()
            child.put("firebase_id", it.serverId)
            child.put("name", it.babyName)
            child.put("birthday", it.birthday / 1000)
            children.put(child)
        }

        root.put("children", children)

        return root
    }

    private fun showDetail() {
        // An id passed to newInstance opens DekitayoDetailFragment once. Removing it from the
        // arguments stops later reloads from opening it again. -1 means no id, so an id of -1 can
        // never be requested.
        if (requireArguments().getInt(ID, -1) != -1) { //詳細
            val eventId = requireArguments().getInt(ID, -1)
            requireArguments().remove(ID)

            requireActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, DekitayoDetailFragment.newInstance(eventId))
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * newInstance always sets a bundle, so requireArguments succeeds. A null id leaves the bundle
     * empty, and showDetail then does nothing.
     */
    companion object {
        val ID = "id"
        fun newInstance(id: Int?) = DekitayoListFragment().apply {
            val bundle = Bundle()
            id?.let { bundle.putInt(ID, it) }
            arguments = bundle
        }
    }
}
