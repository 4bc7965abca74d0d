/*
 * Runs the app's main screen, a footer with five tabs. Each tab has its own container view, and
 * the container's root fragment is added once and tagged with the tab's name. Other screens are
 * stacked over the whole content or over the fifth container and put on the back stack. On create
 * it picks the starting tab from the intent, adds the first-run invitation screen when no baby is
 * set up, and may start record sync. While resumed, a main-thread handler ticks every second and
 * at most one start-up dialog is shown.
 */
package jp.co.fenvelin.android.babynote.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.DataSync
import jp.co.fenvelin.android.babynote.commons.BackKeyFragment
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.databinding.ReActivityMainBinding
import jp.co.fenvelin.android.babynote.domain.campaign.DecideAppliedCampaignUseCase
import jp.co.fenvelin.android.babynote.domain.campaign.UpdateAppliedCampaignStateFromRemoteUseCase_Factory
import jp.co.fenvelin.android.babynote.domain.campaign.UpdateAppliedCampaignStateUseCase_Factory
import jp.co.fenvelin.android.babynote.firebase.firestore.FirebaseModule
import jp.co.fenvelin.android.babynote.firebase.firestore.FirebaseModule_ProvidesFirebaseFirestoreRepositoryFactory
import jp.co.fenvelin.android.babynote.firebase.firestore.concrete.UserFirestore_Factory
import jp.co.fenvelin.android.babynote.fragments.MamabFragment
import jp.co.fenvelin.android.babynote.fragments.column.ColumnFragment
import jp.co.fenvelin.android.babynote.fragments.invitations.InvitationFragment
import jp.co.fenvelin.android.babynote.fragments.invitations.RelationshipFragment
import jp.co.fenvelin.android.babynote.repositories.campaign.DefaultCampaignRepository_Factory
import jp.co.fenvelin.android.babynote.dialogs.DailyAdDialogFragment
import jp.co.fenvelin.android.babynote.utils.AppUpdateUtil
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.co.fenvelin.android.babynote.viewmodels.DailyAdViewModel
import jp.co.fenvelin.android.babynote.viewmodels.FooterTab
import jp.co.fenvelin.android.babynote.viewmodels.RelationshipViewModel
import jp.co.fenvelin.android.babynote.viewmodels.RelationshipViewModel_Factory
import jp.co.fenvelin.android.babynote.viewmodels.ThemeColorViewModel
import jp.co.fenvelin.android.babynote.viewmodels.campaign.DecideAppliedCampaignViewModel
import jp.co.fenvelin.android.babynote.viewmodels.campaign.DecideAppliedCampaignViewModel_Factory
import jp.lornelio.babynote.fragments.HomeFragment
import jp.lornelio.babynote.fragments.OsusumeFragment
import jp.lornelio.babynote.fragments.summaries.SummaryFragment
import jp.lornelio.babynote.ads.MonthDialog
import jp.co.fenvelin.android.babynote.ads.ReviewDialog
import jp.co.fenvelin.android.babynote.ads.ShareCampaignDialog
import jp.co.fenvelin.android.babynote.viewmodels.campaign.ListenRemoteCampaignStateViewModel
import jp.co.fenvelin.android.babynote.viewmodels.campaign.ListenRemoteCampaignStateViewModel_Factory
import jp.lornelio.babynote.fragments.SettingFragment
import jp.lornelio.babynote.fragments.settings.BabyListFragment
import jp.lornelio.babynote.fragments.settings.FamilyFragment
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestListFragment
import kotlinx.coroutines.Dispatchers

class SplashActivity : AppCompatActivity() {
    /**
     * These views are read by hideBottomBar and showTab straight after ButterKnife.bind in
     * onCreate, so nothing may touch them earlier. The tab and canvas fields are kept in order 1
     * to 5 because that order is matched to FooterTab ordinals.
     */
    lateinit var root: View
    lateinit var splash: View
    lateinit var bottomBar: View
    lateinit var icon1: ImageView
    lateinit var icon2: ImageView
    lateinit var icon3: ImageView
    lateinit var icon4: ImageView
    lateinit var icon5: ImageView
    lateinit var tab1: View
    lateinit var tab2: View
    lateinit var tab3: View
    lateinit var tab4: View
    lateinit var tab5: View
    lateinit var tab1Canvas: View
    lateinit var tab2Canvas: View
    lateinit var tab3Canvas: View
    lateinit var tab4Canvas: View
    lateinit var tab5Canvas: View
    lateinit var batch: View
    lateinit var icon3_new: View
    lateinit var bottomSheet: View

    /**
     * True from onPause until the next onResume; it is public so other code can read it.
     */
    var isPaused = false

    /**
     * Made lazily on first use in onResume through this activity's ViewModelProvider, so one
     * instance lives for the activity's lifetime, including configuration changes.
     */
    val themeColorViewModel: ThemeColorViewModel by lazy {
        ViewModelProvider(this).get(ThemeColorViewModel::class.java)
    }

    /**
     * Bound to the main looper, so timerTick always runs on the UI thread and onPause can cancel
     * it with removeCallbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    // タイマー記録中はおよそ1秒ごとに知らせる
    private val timerTick = object : Runnable {
        // The action is the package name plus ACTION_TIMER, so an app with package p sends
        // "p.ACTION_TIMER". The tick reschedules itself even when no timer is recording, so the
        // loop runs until onPause removes it.
        override fun run() {
            if (Timer.isRecordingJyunyu()) {
                LocalBroadcastManager.getInstance(this@SplashActivity).sendBroadcast(Intent(packageName + ACTION_TIMER))
            }
            handler.postDelayed(this, 1000L)
        }
    }

    /**
     * Custom getters rebuild the list on every read from the current fields. Index i here is the
     * tab with FooterTab ordinal i.
     */
    private val tabs get() = listOf(tab1, tab2, tab3, tab4, tab5)
    private val canvases get() = listOf(tab1Canvas, tab2Canvas, tab3Canvas, tab4Canvas, tab5Canvas)

    // 引数のある ViewModel は *_Factory.newInstance でつくる
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // Kept so that any view model class not matched below falls back to the normal factory.
        val default = super.getDefaultViewModelProviderFactory()
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Each match builds a new object graph. campaignRepository() and userFirestore()
                // are called again for every argument that needs them, rather than being shared.
                if (modelClass == DecideAppliedCampaignViewModel::class.java) {
                    return DecideAppliedCampaignViewModel_Factory.newInstance(
                        DecideAppliedCampaignUseCase(),
                        UpdateAppliedCampaignStateUseCase_Factory.newInstance(application, Dispatchers.IO, campaignRepository())
                    ) as T
                }
                if (modelClass == ListenRemoteCampaignStateViewModel::class.java) {
                    return ListenRemoteCampaignStateViewModel_Factory.newInstance(
                        application,
                        UpdateAppliedCampaignStateFromRemoteUseCase_Factory.newInstance(application, Dispatchers.IO, campaignRepository()),
                        campaignRepository()
                    ) as T
                }
                if (modelClass == RelationshipViewModel::class.java) {
                    return RelationshipViewModel_Factory.newInstance(application, userFirestore()) as T
                }
                // Every other class goes to the default factory, so plain view models such as
                // ThemeColorViewModel keep working.
                return default.create(modelClass)
            }
        }
    }

    /**
     * Builds a campaign repository on the IO dispatcher, backed by a new userFirestore(), on each
     * call.
     */
    private fun campaignRepository() = DefaultCampaignRepository_Factory.newInstance(application, Dispatchers.IO, userFirestore())

    private fun userFirestore() = UserFirestore_Factory.newInstance(
        application,
        FirebaseModule_ProvidesFirebaseFirestoreRepositoryFactory.providesFirebaseFirestoreRepository(FirebaseModule())
    )

    /**
     * The order matters: the layout must be set and bound before hideBottomBar and showTab read
     * the view fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ReActivityMainBinding.inflate(layoutInflater).root)
        ButterKnife.bind(this)
        hideBottomBar()

        // The SETTING_CHILD extra opens the settings tab; otherwise the home tab opens, whose root
        // is added only once a baby exists.
        showTab(if (intent.getBooleanExtra(AppConsts.SETTING_CHILD, false)) FooterTab.SETTING else FooterTab.HOME)
        // ホームは赤ちゃんが登録されてから置く (初回起動では最初の画面を閉じたとき)
        supportFragmentManager.addOnBackStackChangedListener { addRoot(FooterTab.HOME) }
        splash.visibility = View.GONE
        // Runs only on a fresh start. After recreation the fragment manager restores the stacked
        // baby list itself, so adding another would duplicate it.
        if (savedInstanceState == null && Setting.isBabyInit() && intent.getBooleanExtra(AppConsts.SETTING_CHILD, false)) {
            showBabyList()
        }

        // 初回起動 (赤ちゃん未登録)
        if (savedInstanceState == null && !Setting.isBabyInit()) {
            // The invitation screen covers the whole content and sits on the back stack. When it
            // is popped, the back-stack listener above adds the home root.
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, InvitationFragment.newInstance(null))
                .addToBackStack(null)
                .commit()
        }

        // バックアップ済みで家族と共有しているなら記録の同期を始める
        if (Setting.isBackedUp() && Setting.isFamilySetting()) {
            // The instance is created first; getInstance is then called null-safely, so sync
            // simply does not start if no instance is available.
            DataSync.createInstance(this)
            DataSync.getInstance()?.watchAfterPrepare(this)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, this always stacks the baby list over the settings tab. An intent
        // carrying an alarm id just brings the home tab forward.
        if (intent?.getBooleanExtra(AppConsts.SETTING_CHILD, false) == true) {
            showTab(FooterTab.SETTING)
            showBabyList()
        } else if (intent?.hasExtra(AppConsts.INTENT_ALARM_ID) == true) {
            showTab(FooterTab.HOME)
        }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        themeColorViewModel.setPrimaryColor()
        // Starts the tick at once. Because onPause removes it, only one tick loop is pending
        // across pause and resume.
        handler.post(timerTick)
        showStartDialogIfNeed()
    }

    // 起動・復帰時のお知らせ: 強制アップデート、月誕生日の画像、レビュー、共有キャンペーン、1日1回の自社広告の順に、条件を満たすものをひとつ出す
    private fun showStartDialogIfNeed() {
        // Nothing is shown before a baby is set up, or while any screen sits on the back stack
        // over the tabs.
        if (!Setting.isBabyInit() || supportFragmentManager.backStackEntryCount > 0) return
        // A true result means the update check has taken the screen, so the rest of the chain is
        // skipped.
        if (AppUpdateUtil.checkUpdate(supportFragmentManager)) return
        // A negative value means no month dialog is due. Any value of 0 or more is passed to the
        // dialog as the month.
        val month = MonthDialog.getTiming(this)
        if (month >= 0) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MonthDialog.newInsrance(month))
                .addToBackStack(null)
                .commit()
            // 今日のレビューは翌日へ
            ReviewDialog.skipIfNeeded(this)
            return
        }
        if (ReviewDialog.isShow(this)) {
            // 次は20日後
            ReviewDialog.setNext(this)
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ReviewDialog.newInstance())
                .addToBackStack(null)
                .commit()
            return
        }
        val shareCampaign = ShareCampaignDialog.newInstance()
        if (shareCampaign.isShow(this)) {
            shareCampaign.show(supportFragmentManager, null)
            return
        }
        // 広告は起動ごとに一度だけ選ぶ (ViewModel の init)
        if (!dailyAdShown && ViewModelProvider(this).get(DailyAdViewModel::class.java).isShowDailyAdDialog()) {
            dailyAdShown = true
            DailyAdDialogFragment().show(supportFragmentManager, TAG_DAILY_AD)
        }
    }

    /**
     * This flag is not saved in instance state, so a recreated activity may show the daily ad
     * again.
     */
    private var dailyAdShown = false

    override fun onPause() {
        super.onPause()
        isPaused = true
        // This pairs with the post in onResume, so no ticks are sent while paused.
        handler.removeCallbacks(timerTick)
    }

    fun clickTab(view: View) {
        // A view that is not one of the five tabs gives -1 and is ignored. For example, tab3 gives
        // index 2, which is FooterTab.values()[2], so FooterTab must list the tabs in footer
        // order.
        val index = tabs.indexOf(view)
        if (index >= 0) {
            showTab(FooterTab.values()[index])
        }
    }

    private fun showTab(tab: FooterTab) {
        // Other containers are only set to GONE and their fragments stay added, so switching back
        // returns to the same screen state.
        tabs.forEachIndexed { i, view -> view.isSelected = i == tab.ordinal }
        canvases.forEachIndexed { i, canvas -> canvas.visibility = if (i == tab.ordinal) View.VISIBLE else View.GONE }
        addRoot(tab)
    }

    // タブの最初の画面は、はじめて開いたときに一度だけ置く (コラムは赤ちゃんの月齢でページを選ぶ)
    private fun addRoot(tab: FooterTab) {
        // The tab's name is the fragment tag, so a tab whose root already exists is left alone.
        // This is also why the back-stack listener can call this on every change.
        if (supportFragmentManager.findFragmentByTag(tab.name) != null) return
        val root: Fragment = when (tab) {
            // Without a baby, home gets no root for now; a later back-stack change tries again.
            FooterTab.HOME -> if (Setting.isBabyInit()) HomeFragment.newInstance() else return
            FooterTab.SUMMARY -> SummaryFragment.newInstance()
            FooterTab.COLUMN -> ColumnFragment.newInstance()
            FooterTab.RECOMMEND -> OsusumeFragment.newInstance()
            FooterTab.SETTING -> SettingFragment.newInstance(false, false)
            else -> return
        }
        // The container comes from canvases by ordinal, and the tag is the one the lookup above
        // checks.
        supportFragmentManager.beginTransaction().add(canvases[tab.ordinal].id, root, tab.name).commit()
    }

    // 広告・キャンペーンのページ
    fun showAd(url: String?) {
        // A null url does nothing. The page covers the whole content, and the back key pops it.
        url ?: return
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MamabFragment.newInstance(url), TAG_AD)
            .addToBackStack(null)
            .commit()
    }

    // 設定タブの家族とつなぐ画面
    fun showFamily() {
        // The settings tab is shown first so that its container, which receives this screen, is
        // visible.
        showTab(FooterTab.SETTING)
        supportFragmentManager.beginTransaction()
            .add(R.id.tab5_canvas, FamilyFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    // お知らせ (setting_child) から開く赤ちゃんの一覧
    private fun showBabyList() {
        // This does not switch tabs itself. The callers in onCreate and onNewIntent make sure the
        // settings tab is showing.
        supportFragmentManager.beginTransaction()
            .add(R.id.tab5_canvas, BabyListFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    fun showMago() {
        showTab(FooterTab.SETTING)
        supportFragmentManager.beginTransaction()
            .add(R.id.tab5_canvas, MagonoteGuestListFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * If the home root is not found under its tag, the safe cast gives null and the date is not
     * applied.
     */
    fun showHomeSpecifiedDate(date: Long) {
        showTab(FooterTab.HOME)
        (supportFragmentManager.findFragmentByTag(FooterTab.HOME.name) as? HomeFragment)?.moveSpecifiedDate(date)
    }

    // 初回起動の家族: 赤ちゃんとの続柄を選ぶ画面 (選ぶと閉じて、下のペアリングコードの画面になる)
    fun showRelationshipFragment() {
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, RelationshipFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    fun showBottomBar() {
        // BottomSheetBehavior.from throws unless bottomSheet's layout params carry a
        // BottomSheetBehavior, so the layout must provide one.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun hideBottomBar() {
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onBackPressed() {
        // 表示中の画面に先に戻るキーを渡す
        val top = supportFragmentManager.fragments.lastOrNull { it.view?.isShown == true }
        // A BackKeyFragment that returns true consumes the key. Otherwise the default handling
        // pops the back stack or finishes the activity.
        if (top is BackKeyFragment && top.onBackKeyDown()) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * ACTION_TIMER is only a suffix; the broadcast action is the package name followed by it.
         */
        val TAG_AD = "AD"
        val ACTION_TIMER = ".ACTION_TIMER"
        private const val TAG_DAILY_AD = "dailyAd"
    }
}
