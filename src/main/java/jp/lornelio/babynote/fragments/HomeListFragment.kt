/*
 * Shows one day's records as a 24-hour timeline list and lets the user open a record or add one at
 * a chosen hour. newInstance stores the day and a record-enabled flag in the arguments.
 * onCreateView binds the list and calls show, which installs a TimelineAdapter, wires clicks and a
 * one-shot layout listener, then calls refreshList to load rows from AppDatabase. onAttach creates
 * the RecordManager and registers a listener that reloads when the shown day changes. While the
 * activity view model reports no purchase, requestTimeline loads a banner in a coroutine, and
 * onDestroyView cancels that job.
 */
package jp.lornelio.babynote.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ListView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.ButterKnife

import java.net.URL
import java.util.Calendar
import java.util.Collections

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.entities.TimelineData
import jp.lornelio.babynote.adapters.RecordButtonAdapter
import jp.lornelio.babynote.adapters.TimelineAdapter
import jp.lornelio.babynote.ads.Banner
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.lornelio.babynote.utils.Campaign
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.lornelio.babynote.utils.Timer
import jp.lornelio.babynote.viewmodels.ActivityViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeListFragment : Fragment() {

    companion object {
        /**
         * Argument keys: DATE holds the shown day in milliseconds and IS_RECORD_ENABLED decides
         * whether the add-record dialog opens; every other method reads them back through
         * requireArguments.
         */
        val DATE = "HomeListFragment.date"
        val IS_RECORD_ENABLED = "HomeListFragment.isRecordEnabled"

        /**
         * ホーム画面の下部に表示される時系列のフラグメントを生成します
         *
         * @param date 表示対象年月日
         * @return newInstance
         */
        fun newInstance(date: Long): HomeListFragment {
            // The one-argument form always enables adding records.
            return newInstance(date, true)
        }

        fun newInstance(date: Long, isRecordEnabled: Boolean): HomeListFragment {
            val home = HomeListFragment()
            val arguments = Bundle()
            arguments.putLong(DATE, date)
            arguments.putBoolean(IS_RECORD_ENABLED, isRecordEnabled)
            // Values go in the arguments Bundle so they survive the fragment being recreated by
            // the system.
            home.arguments = arguments
            return home
        }
    }

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance.
     */
    private val viewModel: ActivityViewModel by activityViewModels()

    /**
     * Created once in onAttach and kept on later attaches; onDetach only unregisters its listener.
     */
    var recordManager: RecordManager? = null
    /**
     * Held so onDestroyView can cancel a banner request still running after the view is gone.
     */
    private var bannerJob: Job? = null
    var rootView: View? = null
    @BindView(R.id.list)
    lateinit var list: ListView
    /**
     * Set by show so that show(false) does nothing after the first build, while show(true) always
     * rebuilds the adapter.
     */
    var isInit = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.re_fragment_home_list, container, false)
        ButterKnife.bind(this, rootView!!)
        // The list here is a new view, so the adapter is always rebuilt rather than relying on
        // isInit.
        show(true)

        // Each false emission starts another request and overwrites bannerJob with the newest job.
        viewModel.isPurchase().observe(viewLifecycleOwner, Observer {
            if (!it) {
                bannerJob = requestTimeline(requireActivity())
            }
        })

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (recordManager == null) {
            activity?.let {
                recordManager = RecordManager(it)
            }
        }

        // RecordManager で変更があったら更新
        recordManager!!.registUpdate {
            val date = Calendar.getInstance()
            date.timeInMillis = requireArguments().getLong(DATE)
            it?.let {
                // Reloads only when the changed days include this fragment's day, so other days'
                // edits are ignored.
                if (it.distinct().indexOf(Calendars.recDate(date)) != -1) {
                    refreshList()
                }
            } ?: refreshList()
        }
    }

    override fun onDestroyView() {
        // Cancelling first stops the coroutine from writing a banner into an adapter of a
        // destroyed view.
        bannerJob?.cancel()
        bannerJob = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        // RecordManager の変更通知解除
        recordManager?.unregistUpdate()
    }

    fun show(isRefresh: Boolean) {
        if (isInit && !isRefresh) {
            return
        }
        isInit = true

        val date = requireArguments().getLong(DATE)
        val adapter = TimelineAdapter(requireActivity(), date)
        // The callback gets an adapter index and opens the dialog for that row's timeGroup hour.
        adapter.setOnClickTimeGroupListener { timeGroup ->
            val a = list.adapter as? TimelineAdapter
            a?.let {
                val item = it.items[timeGroup]
                showRecordDialog(item.timeGroup)
            }
        }
        list.adapter = adapter
        // scroll needs laid-out children; removing the listener on the first layout makes it run
        // once per show.
        list.viewTreeObserver.addOnGlobalLayoutListener (
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        list.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        scroll()
                    }
                }
        )
        list.setOnItemClickListener { _, _, position, _ ->
            val a = list.adapter as? TimelineAdapter
            a?.let {
                // The last position is handled as the banner row; with no banner set, the click
                // returns here.
                if (position == a.count - 1) {
                    // バナー
                    val m = it.timelineBanner ?: return@setOnItemClickListener
                    activity?.let {
                        val campaign = Campaign(it)
                        // Stores the banner's interval in Campaign; requestTimeline skips banners
                        // while that stored value is later than the current time.
                        campaign.keyNextTimelineBanner = m.getString("interval").toInt().toLong()
                        (it as SplashActivity).showAd(m.getString("url"))
                    }
                    // Clearing the banner removes it from the list after one click.
                    a.timelineBanner = null
                    a.notifyDataSetChanged()
                } else {
                    val item = a.items[position]
                    // Rows with dataType 0 open the add-record dialog for their hour instead of an
                    // existing record.
                    if (item.dataType != 0) {
                        val fragment = RecordFragment.getDataType(item.dataType, item.getValue())
                        activity?.let {
                            RecordFragment.sendOpen(
                                    it,
                                    item.recordId,
                                    fragment,
                                    item.count,
                                    item.isOpenOkita
                            )
                        }
                    } else {
                        showRecordDialog(item.timeGroup)
                    }
                }
            }
        }
        refreshList()
    }

    /**
     * Rebuilds the items as hour buckets 0 to 23 keyed by recDate times 100 plus the hour; for a
     * day value of 5, hour 7 maps to key 507.
     */
    private fun refreshList() {
        val date = Calendar.getInstance()
        date.timeInMillis = requireArguments().getLong(DATE)

        // アダプタ用データ取得
        val data = AppDatabase(activity).selectTimelineData(
                Timer.recordingId(),
                Setting.selectedBabyId(),
                Calendars.recDate(date).toInt()
        )
        val adapter = list.adapter
        if (adapter is TimelineAdapter) {
            adapter.items.clear()

            // 現在時刻を取得し、スクロールさせるために変数に保持しておく
            val now = Calendar.getInstance()
            // Key of the current hour today; on other days no bucket key equals recTmp + 1, so
            // scrollPos is set only by the hour-23 rule below, if at all.
            val recTmp = Calendars.recDate(now) * 100 + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

            for (i in 0..23) {
                // 対象の日時を求めて、変数に保持
                val recTime = Calendars.recDate(date) * 100 + i
                // A missing key means the hour has no records.
                val timeGroups = data[recTime]
                timeGroups?.let {
                    // 時刻、記録IDの順でソート
                    Collections.sort(it) {
                         item1, item2 ->
                        if (item1.time < item2.time) {
                            -1
                        } else if (item1.time > item2.time) {
                            1
                        } else if (item1.recordId < item2.recordId) {
                            -1
                        } else if (item1.recordId > item2.recordId) {
                            1
                        } else if ((item1.dataType == 30) == (item2.dataType == 30)) {
                            0
                        } else if (item1.dataType == 30) {
                            -1
                        } else {
                            1
                        }
                    }
                    // Shadows the field; only the first row of each hour gets the hour as
                    // timeGroup, the rest get -1.
                    var isInit = true
                    it.forEach {
                        if (isInit) {
                            isInit = false
                            it.timeGroup = i
                            adapter.items.add(it)
                            // 今の時間まで進める
                            if (recTime == recTmp + 1) {
                                adapter.scrollPos = adapter.items.size
                            }
                        } else {
                            it.timeGroup = -1
                            adapter.items.add(it)
                        }
                    }
                } ?: kotlin.run {
                    // 何もないときも何かないと合わない
                    adapter.items.add(TimelineData(i))
                    // 今の時間まで進める
                    if (recTime == recTmp + 1) {
                        adapter.scrollPos = adapter.items.size
                    }
                }
            }

            // 23時にスクロールしたときに位置を正常につける
            val now2 = Calendar.getInstance()
            val hour = now2.get(Calendar.HOUR_OF_DAY)
            // At 23 no following hour exists, so scrollPos falls back to the last index; this
            // applies whatever day is shown.
            if (hour == 23) {
                adapter.scrollPos = adapter.items.size - 1
            }

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 現在時刻が見えるようにスクロールさせる
     */
    private fun scroll() {
        // Positions the list so scrollPos is near the bottom, then shifts it by h, the height from
        // the last visible child's top to the list bottom.
        val a = list.adapter
        list.getChildAt(list.lastVisiblePosition)?.let {
            val h = list.height - it.top
            if (a is TimelineAdapter) {
                val near = a.scrollPos
                val last = list.lastVisiblePosition
                val first = list.firstVisiblePosition

                // With scrollPos 20 and rows 0 to 7 visible, selection becomes 20 - 7 - 1 = 12.
                list.setSelection(near - (last - first) - 1)
                if (list.scrollY - h < 0) {
                    list.scrollTo(0, 0)
                } else {
                    list.scrollBy(0, -h)
                }
            }
        }
    }

    /**
     * 記録追加ダイアログ表示
     *
     * @param time 対象時刻
     */
    private fun showRecordDialog(time: Int) {
        // Defaults to false when the key is absent; the one-argument newInstance always sets it
        // true.
        if (!requireArguments().getBoolean(IS_RECORD_ENABLED, false)) {
            return;
        }

        val date = Calendar.getInstance()
        date.timeInMillis = requireArguments().getLong(DATE)
        // Sets the shown day to the start of the chosen hour; KEY_DATE is the start time given to
        // the new record fragment.
        date.set(Calendar.HOUR_OF_DAY, time)
        date.set(Calendar.MINUTE, 0)
        date.set(Calendar.SECOND, 0)
        date.set(Calendar.MILLISECOND, 0)
        val KEY_DATE = date.timeInMillis

        activity?.let {
            PRAnalytics.getInstance().log("ホーム_タイムラインから記録")

            val dialog = AlertDialog.Builder(it)
                        .setNegativeButton(R.string.btn_close, null)
                        .create()
            // A four-column grid of record buttons; a tap logs the button label, opens its record
            // fragment in the canvas of SplashActivity and shows the bottom bar.
            val view = GridView(it)
            view.numColumns = 4
            view.adapter = RecordButtonAdapter(it)
            val padding = it.resources.getDimensionPixelSize(R.dimen.padding_short)
            view.setPadding(padding, padding, padding, 0)
            view.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                if (view.adapter is RecordButtonAdapter) {
                    PRAnalytics.getInstance().log(String.format("記録_%s_Create", requireActivity().resources.getString(RecordFragment.recordingButtons[position]["label"] as Int)))
                    val fragment = RecordFragment.getFragment(requireActivity(), RecordFragment.recordingButtons[position]["icon"]!!, KEY_DATE, true, null)
                    if (activity is SplashActivity) {
                        val act = activity as SplashActivity
                        act.supportFragmentManager.beginTransaction()
                                .replace(R.id.canvas, fragment)
                                .commit()
                        act.showBottomBar()
                    }
                }
                // The dialog closes on every tap, even when the host is not a SplashActivity.
                dialog.cancel()
            }

            dialog.setView(view)
            dialog.show()
        }
    }

    /**
     * Runs on the main dispatcher in GlobalScope, so it outlives the view unless the returned Job
     * is cancelled.
     */
    fun requestTimeline(activiry: Activity): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // カスタマイズ広告表示期間中であれば表示しない
            if (Campaign(activiry).keyNextTimelineBanner != 0L && Campaign(activiry).keyNextTimelineBanner > System.currentTimeMillis()) {
                return@launch
            }

            // Suspends until the banner request completes; a null result ends the job without a
            // banner.
            val banner = Banner.request(URL("https://banner.example/uploads/app_ads/junyu/junyu_ad_605.json")).await() ?: return@launch

            // カスタマイズ広告表示期間中であれば表示しない
            val a = activity ?: return@launch
            if (Campaign(a).keyNextTimelineBanner != 0L && Campaign(a).keyNextTimelineBanner > System.currentTimeMillis()) {
                return@launch
            }

            // URLが取れなければ表示しない
            if (banner.getString("url") == null) {
                return@launch
            }

            // 表示間隔が取れなければ表示しない
            if (banner.getString("interval") == null) {
                return@launch
            }

            (list.adapter as? TimelineAdapter)?.let {
                it.timelineBanner = banner
                it.notifyDataSetChanged()
            }
        }
    }
}
