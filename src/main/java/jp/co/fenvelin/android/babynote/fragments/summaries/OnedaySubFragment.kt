/*
 * Shows one day's records in a list, passing the previous day's records to the same adapter, and
 * may show one of two promotional banners above it. The date, the banner-logging flag and the
 * navigation path travel in the arguments set by newInstance; onViewCreated reads them, builds the
 * list through refresh and then picks a banner. onAttach registers an update callback on a
 * RecordManager that reruns refresh when its changed dates include this day, and onDetach
 * unregisters it. The navigation path decides the screen name and which container a tapped
 * banner's fragment is added to.
 */
package jp.co.fenvelin.android.babynote.fragments.summaries

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import java.util.concurrent.TimeUnit
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.adapters.OnedayAdapter
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentOnedaySubBinding
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.fragments.settings.BackupFragment
import jp.co.fenvelin.android.babynote.fragments.settings.RecordButtonSortFragment
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer

class OnedaySubFragment : GA4Fragment() {
    companion object {
        private const val SEND_BANNER_EVENT = "SEND_BANNER_EVENT"
        private const val DATE = "DATE"
        private const val NAVIGATION_PATH_TYPE = "NAVIGATION_PATH_TYPE"

        /**
         * Values go into the arguments bundle because init, screenName, the update callback and
         * the banner click handlers all read them back from there.
         */
        fun newInstance(
            sendBannerEvent: Boolean,
            date: Long,
            navigationPathType: NavigationPathType,
        ) = OnedaySubFragment().apply {
            arguments = Bundle().apply {
                putBoolean(SEND_BANNER_EVENT, sendBannerEvent)
                putLong(DATE, date)
                putSerializable(NAVIGATION_PATH_TYPE, navigationPathType)
            }
        }
    }

    private lateinit var binding: ReFragmentOnedaySubBinding

    /**
     * Starts at the current time but is overwritten from the DATE argument in init; refresh reads
     * this field.
     */
    var targetDate = System.currentTimeMillis()

    /**
     * Public so a manager can be set before attach; onAttach creates one only while this is still
     * null.
     */
    var recordManager: RecordManager? = null

    /**
     * When true, showBannerIfNeed logs the banner display event itself as soon as a banner is
     * chosen.
     */
    var sendBannerEvent = false

    /**
     * getBannerType draws at random on every call, so the chosen type is kept here for later
     * logging.
     */
    private var shownBannerType: BannerType? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentOnedaySubBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // requireArguments throws when no arguments were set, so the fragment must be built with
        // newInstance.
        sendBannerEvent = requireArguments().getBoolean(SEND_BANNER_EVENT, false)
        targetDate = requireArguments().getLong(DATE)
        refresh()
        showBannerIfNeed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }
        // A null list triggers a refresh unconditionally; otherwise a refresh happens only when
        // the list contains this fragment's date in Calendars.recDate form.
        recordManager?.registUpdate { ls ->
            val targetCal = Calendar.getInstance().apply {
                // Reads the DATE argument rather than targetDate, so both must agree for matching
                // to work.
                timeInMillis = requireArguments().getLong(DATE)
            }
            if (ls != null) {
                val tmp = ls.distinct()
                val ind = tmp.indexOf(Calendars.recDate(targetCal))
                if (ind != -1) {
                    refresh()
                }
            } else {
                refresh()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with registUpdate in onAttach so the callback no longer refreshes this fragment.
        recordManager?.unregistUpdate()
    }

    override fun screenName(): String {
        // The elvis operator binds tighter than ==, so a missing argument counts as FROM_SUMMARY
        // and gives the summary screen name.
        return if (arguments?.getSerializable(NAVIGATION_PATH_TYPE) ?: NavigationPathType.FROM_SUMMARY == NavigationPathType.FROM_SUMMARY) {
            "まとめ_1日"
        } else {
            "カレンダー_まとめダイアログ"
        }
    }

    /**
     * Replaces the adapter on every call instead of updating the existing one, so each refresh
     * queries the database again.
     */
    fun refresh() {
        val targetCal = Calendar.getInstance().apply {
            timeInMillis = targetDate
        }
        val database = AppDatabase(activity)
        val todateData = database.selectOnedayData(
            Timer.recordingId(),
            Setting.selectedBabyId(),
            Calendars.recDate(targetCal)
        )
        // Moves the same Calendar back one day; Calendar handles month and year rollover, so March
        // 1 becomes the last day of February.
        targetCal.add(Calendar.DATE, -1)
        val yesterdayData = database.selectOnedayData(
            Timer.recordingId(),
            Setting.selectedBabyId(),
            Calendars.recDate(targetCal)
        )

        binding.list.adapter = OnedayAdapter(requireActivity(), todateData, yesterdayData)
    }

    /**
     * Reflects the view's current visibility, which a banner tap sets to GONE.
     */
    fun getShowBanner(): Boolean {
        return binding.banner.visibility == View.VISIBLE
    }

    fun sendBannerEvent() {
        // Falls back to a fresh random draw when no banner has been shown yet, and returns without
        // logging when neither banner is due.
        val bannerType = shownBannerType ?: getBannerType() ?: return
        // Every type other than BUTTON_SORT is logged as the backup banner.
        if (bannerType == BannerType.BUTTON_SORT) {
            PRAnalytics.getInstance()
                .log(
                    "3_まとめ",
                    "まとめバナー_ボタン並べ替え_表示",
                    ""
                )
        } else {
            PRAnalytics.getInstance()
                .log(
                    "3_まとめ",
                    "まとめバナー_バックアップ_表示",
                    ""
                )
        }
    }

    private fun showBannerIfNeed() {
        // まとめるバナー
        val bannerType = getBannerType() ?: return
        shownBannerType = bannerType

        binding.banner.visibility = View.VISIBLE
        if (bannerType == BannerType.BUTTON_SORT) {
            binding.banner.setImageResource(R.drawable.junyu_summary_record_button)
            if (sendBannerEvent) {
                sendBannerEvent()
            }
            NormalEvents.ViewButtonSortBanner.sendLog()
            binding.banner.setOnClickListener {
                // Opening from the summary tab adds the target into the tab's canvas; any other
                // path covers the whole activity content.
                val containerId = if (arguments?.getSerializable(NAVIGATION_PATH_TYPE) ?: NavigationPathType.FROM_SUMMARY == NavigationPathType.FROM_SUMMARY) {
                    R.id.tab2_canvas
                } else {
                    android.R.id.content
                }
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(containerId, RecordButtonSortFragment.newInstance())
                    .addToBackStack(null)
                    .commit()

                PRAnalytics.getInstance()
                    .log(
                        "3_まとめ",
                        "まとめバナー_ボタン並べ替え_タップ",
                        ""
                    )

                // Storing the tap time restarts the 14-day wait checked by isShowButtonSortBanner;
                // the backup branch writes no timestamp here.
                CampaignPref(requireContext()).lastButtonSortBannerTiming = System.currentTimeMillis()
                // Hides the banner only in this view; a new view calls showBannerIfNeed again.
                binding.banner.visibility = View.GONE
            }
        } else {
            binding.banner.setImageResource(R.drawable.junyu_summary_backup)
            if (sendBannerEvent) {
                sendBannerEvent()
            }
            NormalEvents.ViewBackupBanner.sendLog()
            binding.banner.setOnClickListener {
                val containerId = if (arguments?.getSerializable(NAVIGATION_PATH_TYPE) ?: NavigationPathType.FROM_SUMMARY == NavigationPathType.FROM_SUMMARY) {
                    R.id.tab2_canvas
                }else {
                    android.R.id.content
                }

                requireActivity().supportFragmentManager.beginTransaction().add(
                    containerId,
                    BackupFragment.newInstance()
                ).addToBackStack(null).commit()

                PRAnalytics.getInstance()
                    .log(
                        "3_まとめ",
                        "まとめバナー_バックアップ_タップ",
                        ""
                    )

                binding.banner.visibility = View.GONE
            }
        }
    }

    private fun getBannerType(): BannerType? {
        val list = mutableListOf<BannerType>()
        if (isShowBackupBanner()) {
            list.add(BannerType.BACKUP)
        }
        if (isShowButtonSortBanner()) {
            list.add(BannerType.BUTTON_SORT)
        }

        // Picked at random when both banners are due, and each call draws again; the type that is
        // shown is kept so sendBannerEvent() logs that same type.
        return if (list.isEmpty()) null else list.random()
    }

    private fun isShowButtonSortBanner(): Boolean {
        val lastButtonSortBannerTiming = CampaignPref(requireContext()).lastButtonSortBannerTiming
        // If the banner was tapped 10 days ago, since is 10 days, below 14, so it stays hidden;
        // after 15 days it returns true. Exactly 14 days still gives false because the comparison
        // is strict.
        val since = System.currentTimeMillis() - lastButtonSortBannerTiming
        return since > TimeUnit.DAYS.toMillis(14)
    }

    private fun isShowBackupBanner(): Boolean {
        // In family mode no backup banner is offered, whatever the last backup time.
        val isAutobackup = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_MODE) == AppConsts.SETTING_MODE_FAMILY
        if (isAutobackup) {
            return false
        }

        val lastBackupTimestamp = CampaignPref(requireContext()).lastBackupTiming
        val timeSinceLastBackup = System.currentTimeMillis() - lastBackupTimestamp
        // Same strict rule with 25 days: a backup 25 days and one millisecond ago makes the banner
        // due.
        return timeSinceLastBackup > TimeUnit.DAYS.toMillis(25)
    }

    enum class BannerType {
        BACKUP,
        BUTTON_SORT,
    }

    /**
     * Only FROM_SUMMARY is checked anywhere; every other value takes the calendar-dialog screen
     * name and the activity content container.
     */
    enum class NavigationPathType {
        FROM_HOME_TIMELINE,
        FROM_SUMMARY,
    }
}
