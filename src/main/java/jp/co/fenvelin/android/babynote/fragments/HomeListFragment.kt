/*
 * Shows one day's records as an hourly timeline (hours 0 to 23) in a list, with a banner row that
 * can be added at the end, and lets the user open a record or add one for a chosen hour. onAttach
 * registers a RecordManager callback that reloads the list when the shown day changes.
 * onViewCreated calls show(true), which installs a new TimelineAdapter and its click handlers,
 * queues a one-time scroll() after the first layout, and fills rows through refreshList(). A
 * banner request coroutine is started at the same time and cancelled in onDestroyView, because it
 * writes into the list adapter owned by binding.
 */
package jp.co.fenvelin.android.babynote.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.GridView
import java.net.URL
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.adapters.RecordButtonAdapter
import jp.co.fenvelin.android.babynote.adapters.TimelineAdapter
import jp.co.fenvelin.android.babynote.ads.Banner
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.AdEvents
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.ScreenView
import jp.co.fenvelin.android.babynote.databinding.ReFragmentHomeListBinding
import jp.co.fenvelin.android.babynote.entities.TimelineData
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.CampaignPref
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeListFragment : GA4Fragment() {
    companion object {
        const val DATE = "HomeListFragment.date"
        const val IS_RECORD_ENABLED = "HomeListFragment.isRecordEnabled"

        @JvmOverloads
        fun newInstance(date: Long, isRecordEnabled: Boolean = true): HomeListFragment {
            return HomeListFragment().apply {
                arguments = Bundle().apply {
                    putLong(DATE, date)
                    putBoolean(IS_RECORD_ENABLED, isRecordEnabled)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView. Any use before that, such as an early refreshList from the update
     * callback, throws.
     */
    lateinit var binding: ReFragmentHomeListBinding
    /**
     * Once true, show(false) returns without rebuilding the adapter.
     */
    var isInit: Boolean = false
    private var recordManager: RecordManager? = null
    /**
     * Kept so onDestroyView can cancel the GlobalScope request, which otherwise outlives the view
     * and touches binding.
     */
    private var bannerJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReFragmentHomeListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show(true)
        bannerJob = requestTimelineBanner(requireActivity())
    }

    override fun onDestroyView() {
        bannerJob?.cancel()
        bannerJob = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The manager is created only once per fragment instance and reused across later attaches.
        // The callback is registered again on each attach and removed in onDetach.
        if (recordManager == null) {
            recordManager = activity?.let { RecordManager(it) }
        }
        // ls lists the record dates that changed. The list reloads only when the shown day's
        // recDate is among them. A null ls reloads it unconditionally.
        recordManager?.registUpdate { ls: LongArray? ->
            val cal = Calendar.getInstance().apply {
                timeInMillis = requireArguments().getLong(DATE)
            }
            when {
                ls != null -> {
                    if (ls.distinct().indexOf(Calendars.recDate(cal)) != -1) {
                        refreshList()
                    }
                }
                else -> refreshList()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        recordManager?.unregistUpdate()
    }

    override fun screenName(): String {
        // When recording is disabled, a fixed calendar timeline dialog name is reported. Otherwise
        // the name is empty.
        return if (requireArguments().getBoolean(IS_RECORD_ENABLED)) {
            ""
        } else {
            "カレンダー_タイムラインダイアログ"
        }
    }

    /**
     * isRefresh=false is a no-op after the first call. true always replaces the adapter, which
     * drops any banner already set on the old one.
     */
    fun show(isRefresh: Boolean) {
        val binding = binding
        if (isInit && !isRefresh) {
            return
        } else {
            isInit = true
        }
        val adapter = TimelineAdapter(
            requireActivity(),
            requireArguments().getLong(DATE)
        )
        // The index is resolved against whatever adapter the list holds at click time, not against
        // this local instance.
        adapter.onClickTimeGroupListener = { i ->
            val adapter2 = binding.list.adapter as? TimelineAdapter
            adapter2?.let {
                showRecordDialog(it.items[i].timeGroup)
            }
        }
        binding.list.adapter = adapter

        binding.list.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself so that scroll() runs only on the first layout, once
                // row positions are measured.
                binding.list.viewTreeObserver.removeOnGlobalLayoutListener(this)
                scroll()
            }
        })
        binding.list.setOnItemClickListener { _, _, i, _ ->
            val adapter2 = binding.list.adapter as? TimelineAdapter ?: return@setOnItemClickListener

            // The last position is treated as the banner row.
            if (i == adapter2.count - 1) {
                // バナーがタップされた
                val banner = adapter2.timelineBanner ?: return@setOnItemClickListener
                PRAnalytics.getInstance().log(String.format("ホームバナー_タップ_url_%s", banner.getString("url")))
                // The banner's "img" value maps to a drawable resource id, and that resource's
                // entry name is the analytics event name. It is null when unmapped.
                val bannerEventName = Banner.timeline_banner[banner.getString("img")]?.let { resources.getResourceEntryName(it) }
                AdEvents.HomeBannerTap.sendLog(bannerEventName)
                activity?.let {
                    // Stores the banner's interval. requestTimelineBanner skips fetching while the
                    // stored keyNextTimelineBanner time is nonzero and later than now.
                    CampaignPref(it).setKeyNextTimelineBanner(banner.getString("interval").toInt())
                    (it as SplashActivity).showAd(banner.getString("url"))
                }
                // 一度タップされたら、非表示とする
                adapter2.timelineBanner = null
                adapter2.notifyDataSetChanged()
                return@setOnItemClickListener
            }

            val data = adapter2.items[i]
            // dataType 0 rows open the add-record dialog for their hour. Other rows open the
            // existing record through RecordFragment.sendOpen.
            if (data.dataType == 0) {
                showRecordDialog(data.timeGroup)
            } else {
                val dataSplit = RecordFragment.getDataType(data.dataType, data.value)
                activity?.let { RecordFragment.sendOpen(it, data.recordId, dataSplit, data.count, data.isOpenOkita) }
            }
        }
        refreshList()
    }

    /**
     * Rows are built into the current adapter only. With no TimelineAdapter set, the query result
     * is discarded.
     */
    private fun refreshList() {
        val cal = Calendar.getInstance().apply {
            timeInMillis = requireArguments().getLong(DATE)
        }

        val db = AppDatabase(activity)
        val recordId = Timer.recordingId()
        val babyId = Setting.selectedBabyId()
        val recDate = Calendars.recDate(cal)
        // The result is keyed by recDate*100 + hour. For example, hour 7 of day R is looked up as
        // R*100+7.
        val csr = db.selectTimelineData(recordId, babyId, recDate.toInt())
        val adapter = binding.list.adapter as? TimelineAdapter
        if (adapter != null) {
            adapter.items.clear()
            // This is the same key for the current hour. The row for the next hour (toDay+1) sets
            // scrollPos, which can match only when the shown day is today.
            val toDay = Calendars.recDate(Calendar.getInstance()) * 100 + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            for (i in 0 until 24) {
                val date: Long = Calendars.recDate(cal) * 100 + i
                val list = csr[date]
                val group = -1
                if (list != null) {
                    // 時刻順、同時刻なら記録ID順に並べる
                    list.sortWith(Comparator { item1, item2 ->
                        when {
                            // Rows are ordered by time, then by recordId, then dataType 30 before
                            // other types. For example, (time 5, id 3) sorts before (time 5, id
                            // 7).
                            item1.time < item2.time -> {
                                -1
                            }
                            item1.time <= item2.time && item1.recordId < item2.recordId -> {
                                -1
                            }
                            // Equal time and recordId: the dataType 30 row goes first.
                            item1.time <= item2.time && item1.recordId <= item2.recordId && item1.dataType == 30 && item2.dataType != 30 -> {
                                -1
                            }
                            item1.time == item2.time && item1.recordId == item2.recordId && (item1.dataType == 30) == (item2.dataType == 30) -> {
                                0
                            }
                            else -> {
                                1
                            }
                        }
                    })
                    // Only the first row of an hour carries the hour as timeGroup. Later rows get
                    // -1, so the hour header appears once.
                    list.forEachIndexed { index: Int, data: TimelineData ->
                        if (index == 0) {
                            data.timeGroup = i
                            adapter.items.add(data)
                            if (date == toDay + 1) {
                                // items.size after the add, that is, one past the next hour's
                                // first row.
                                adapter.scrollPos = adapter.items.size
                            }
                        } else {
                            data.timeGroup = group
                            adapter.items.add(data)
                        }
                    }
                } else {
                    // An hour with no records still gets one placeholder row, so every hour 0 to
                    // 23 appears.
                    adapter.items.add(TimelineData(i))
                    if (date == toDay + 1) {
                        adapter.scrollPos = adapter.items.size
                    }
                }
            }

            // At 23:xx no key equals toDay+1, so scrollPos falls back to the last row. This check
            // does not look at the shown day.
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23) {
                adapter.scrollPos = adapter.items.size - 1
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Selects a row so that scrollPos lands near the bottom of the visible rows. For example, with
     * scrollPos 10 and visible positions 0 to 6, the selected row is 10-6-1=3. The list then
     * shifts by the visible height of the last row.
     */
    internal fun scroll() {
        val binding = binding
        val adapter = binding.list.adapter
        // Uses an adapter position as a child index, which matches only while the first visible
        // position is 0, as on first layout. With no child there, nothing is scrolled.
        val lastViewTop = binding.list.getChildAt(binding.list.lastVisiblePosition)?.top ?: return
        val lastChildHeight = binding.list.height - lastViewTop
        if (adapter is TimelineAdapter) {
            val scrollTo = (adapter.scrollPos
                    - (binding.list.lastVisiblePosition - binding.list.firstVisiblePosition)
                    - 1)
            binding.list.setSelection(scrollTo)
            if (binding.list.scrollY - lastChildHeight < 0) {
                binding.list.scrollTo(0, 0)
            } else {
                binding.list.scrollBy(0, -lastChildHeight)
            }
        }
    }

    internal fun showRecordDialog(timeGroup: Int) {
        // The read-only (calendar) mode never offers adding records.
        if (!requireArguments().getBoolean(IS_RECORD_ENABLED)) {
            return
        }
        val cal = Calendar.getInstance().apply {
            // Builds the start of the tapped hour on the shown day, which becomes the new record's
            // time.
            timeInMillis = requireArguments().getLong(DATE)
            set(Calendar.HOUR_OF_DAY, timeGroup)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val time = cal.timeInMillis

        val activity = activity ?: return
        PRAnalytics.getInstance().log("ホーム_タイムラインから記録")
        GoogleAnalytics4.getInstance().screenView(ScreenView("記録アイコン一覧ダイアログ"))
        val dialog = AlertDialog.Builder(activity)
            .setNegativeButton(R.string.btn_close, null)
            .create()
        val view: GridView = GridView(activity).apply {
            numColumns = 4
            adapter = RecordButtonAdapter(activity)
            val pad = activity.resources.getDimensionPixelSize(R.dimen.padding_short)
            setPadding(pad, pad, pad, 0)
        }
        view.setOnItemClickListener { _, _, i, _ ->
            val adapter = view.adapter as? RecordButtonAdapter
            if (adapter != null) {
                // Assumes the grid positions line up one to one with
                // RecordFragment.recordingButtons.
                val icon = (RecordFragment.recordingButtons[i]["icon"] as Number).toInt()
                val fragment = RecordFragment.getFragment(requireActivity(), icon, time, true, null)
                (getActivity() as? SplashActivity)?.let {
                    it.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.canvas, fragment)
                        .commit()
                    // The record fragment replaces R.id.canvas only when hosted in SplashActivity.
                    it.showBottomBar()
                }
            }

            // The dialog closes after any grid tap, even when no fragment was opened.
            dialog.cancel()
        }
        dialog.setView(view)
        dialog.show()

    }

    /**
     * Runs on the main dispatcher so the adapter can be updated directly. The Job is returned so
     * onDestroyView can cancel it.
     */
    private fun requestTimelineBanner(activity: Activity): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // A stored value of 0 means no wait is pending. A future value suppresses the request.
            if (CampaignPref(activity).keyNextTimelineBanner != 0L &&
                CampaignPref(activity).keyNextTimelineBanner > System.currentTimeMillis()) {
                return@launch
            }
                val deferred = Banner.requestAsync(URL(KNInitTask.getHost() + "/uploads/app_ads/junyu/junyu_ad_605.json"))
                // A null result, an empty url or an empty interval ends the request without
                // showing a banner.
                val banner = deferred.await() ?: return@launch
                if (activity == null) {
                    return@launch
                }
                if (banner.getString("url").isEmpty()) {
                    return@launch
                }
                if (banner.getString("interval").isEmpty()) {
                    return@launch
                }
                // Reads the adapter present at completion. A later show(true) installs a new
                // adapter without this banner.
                val adapter = binding.list.adapter
                if (adapter is TimelineAdapter) {
                    adapter.timelineBanner = banner
                    adapter.notifyDataSetChanged()
                }
            }
    }
}
