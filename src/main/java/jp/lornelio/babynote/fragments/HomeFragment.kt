/*
 * Drives the home screen of the baby log. It shows a day-by-day pager with record buttons for the
 * shown date, a sliding timer panel for a running Timer, elapsed-time counters for the latest
 * records, and a temperature suggestion cell. Three local broadcasts registered in onAttach steer
 * it. Timer ticks update and blink the running time. Close broadcasts refresh the counters and
 * tear down the bottom sheet. Open broadcasts build a record fragment and place it in R.id.canvas
 * via showBottomSheet.
 */
package jp.lornelio.babynote.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.OnClick
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.adapters.DatePagerAdapter
import jp.lornelio.babynote.ads.PresentListButton
import jp.co.fenvelin.android.babynote.commons.BackKeyFragment
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.lornelio.babynote.dialogs.CoronavirusConfirmDialog
import jp.lornelio.babynote.dialogs.OnedayDialog
import jp.co.fenvelin.android.babynote.fragments.invitations.RecommendFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.LactationTimerFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.MilkTimerFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.SleepingNetaFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.SleepingTimerFragment
import jp.co.fenvelin.android.babynote.managers.BabyManager
import jp.lornelio.babynote.managers.CoronavirusManager
import jp.lornelio.babynote.managers.CoronavirusSettingManager
import jp.co.fenvelin.android.babynote.managers.RecordButtonSortManager
import jp.co.fenvelin.android.babynote.managers.SettingManager
import jp.co.fenvelin.android.babynote.utils.Baby
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.lornelio.babynote.viewmodels.ActivityViewModel
import jp.co.fenvelin.android.babynote.views.DateViewPagerView
import jp.co.fenvelin.android.babynote.views.RecordBarView
import jp.lornelio.babynote.views.SlideAnimation
import jp.lornelio.dekitayo.fragments.CommonFragment

class HomeFragment : CommonFragment(), BackKeyFragment {

    companion object {

        fun newInstance() = HomeFragment()
    }


    @BindView(R.id.count_panel)
    lateinit var countPanel: View

    @BindView(R.id.timer_panel)
    lateinit var timerPanel: View

    @BindView(R.id.nav_center)
    lateinit var navCenter: TextView

    @BindView(R.id.nav_center2)
    lateinit var navCenter2: TextView

    @BindView(R.id.timer_left_label)
    lateinit var timerLeftLabel: TextView

    @BindView(R.id.timer_left_time)
    lateinit var timerLeftTime: TextView

    @BindView(R.id.timer_sep_1)
    lateinit var timerSep1: TextView

    @BindView(R.id.timer_right_label)
    lateinit var timerRightLabel: TextView

    @BindView(R.id.timer_right_time)
    lateinit var timerRightTime: TextView

    @BindView(R.id.timer_sep_2)
    lateinit var timerSep2: TextView

    @BindView(R.id.timer_total_label)
    lateinit var timerTotalLabel: TextView

    @BindView(R.id.timer_total_time)
    lateinit var timerTotalTime: TextView

    @BindView(R.id.timer_total_label2)
    lateinit var timerTotalLabel2: TextView

    @BindView(R.id.timer_total_time2)
    lateinit var timerTotalTime2: TextView

    @BindView(R.id.date)
    lateinit var date: TextView

    @BindView(R.id.next)
    lateinit var next: View

    @BindView(R.id.recording_bar)
    lateinit var recordingBar: View

    @BindView(R.id.recording_buttons)
    lateinit var recordButtons: RecordBarView

    @BindView(R.id.view_pager)
    lateinit var viewPager: DateViewPagerView

    @BindView(R.id.suggest_date)
    lateinit var suggestDate: TextView

    @BindView(R.id.suggest_icon)
    lateinit var suggestIcon: View

    @BindView(R.id.suggest_value)
    lateinit var suggestValue: TextView

    @BindView(R.id.suggest)
    lateinit var suggest: TextView

    @BindView(R.id.lactation_count)
    lateinit var lactationCount: AppCompatTextView

    @BindView(R.id.lactation_count_type)
    lateinit var lactationCountType: TextView
    @BindView(R.id.lactation_count_icon)
    lateinit var lactationCountIcon: ImageView

    @BindView(R.id.elimination_count)
    lateinit var eliminationCount: AppCompatTextView
    @BindView(R.id.elimination_count_icon)
    lateinit var eliminationCountIcon: ImageView
    @BindView(R.id.elimination_count_type)
    lateinit var eliminationCountType: TextView

    @BindView(R.id.sleep_count)
    lateinit var sleepCount: AppCompatTextView
    @BindView(R.id.sleep_count_icon)
    lateinit var sleepCountIcon: ImageView
    @BindView(R.id.sleep_count_type)
    lateinit var sleepCountType: TextView

    @BindView(R.id.tooltip)
    lateinit var toolTip: View

    @BindView(R.id.coronavirus)
    lateinit var coronavirus: View

    /**
     * Set by setupTimerPanel. For a record of type 1 it holds the first detail row's type instead
     * of the record's type. refreshActiveTime and blink do nothing while it is null. Its value
     * picks whether they touch timerLeftTime, timerRightTime or timerTotalTime2.
     */
    var dataType: Int? = null

    /**
     * Set to true when showBottomSheet puts a fragment into R.id.canvas, and back to false at the
     * end of onHide. clickSuggest opens the canvas without touching it.
     */
    var isRecording: Boolean = false

    /**
     * All five managers are created and their callbacks registered in onAttach, and released in
     * onDetach.
     */
    lateinit var babyManager: BabyManager
    lateinit var recordButtonSortManager: RecordButtonSortManager
    lateinit var settingManager: SettingManager
    lateinit var coronavirusManager: CoronavirusManager
    lateinit var coronavirusSettingManager: CoronavirusSettingManager

    /**
     * Receives the timer action registered in onAttach. Each broadcast rewrites the panel's
     * running time and then toggles the blink state, both keyed on dataType.
     */
    private val receiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshActiveTime(System.currentTimeMillis())
            blink()
        }
    }

    /**
     * On a close broadcast the last-record counters are recomputed before onHide removes the
     * canvas fragment and re-evaluates the timer panel.
     */
    private val closeReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshPassTime()
            onHide()
        }
    }

    /**
     * Builds the fragment named by the open broadcast's extras and hands it to showBottomSheet.
     * Nothing happens when there is no attached activity or no intent.
     */
    private val openReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val act = activity ?: return
            intent ?: return

            // With IS_OKITA set, the SleepingNetaFragment starts from sleepingStart of the
            // selected baby's row from selectBabyTblNeteru. When no row is found it starts from
            // the current time.
            val isOkita = intent.getBooleanExtra(RecordFragment.IS_OKITA, false)
            val fragment = if (isOkita) {
                val db = AppDatabase(act)
                val onennne = db.selectBabyTblNeteru(Setting.selectedBabyId())
                if (onennne == null) {
                    SleepingNetaFragment.newInstance(System.currentTimeMillis(), true)
                }
                else {
                    SleepingNetaFragment.newInstance(onennne.sleepingStart, true)
                }
            }
            else {
                // Otherwise RecordFragment.getFragment picks the fragment from the record id, data
                // type and count. Each missing extra reads as 0.
                val recordId = intent.getLongExtra(RecordFragment.RECORD_ID, 0)
                val dataType = intent.getIntExtra(RecordFragment.DATA_TYPE, 0)
                val add = intent.getIntExtra(RecordFragment.COUNT, 0)

                RecordFragment.getFragment(recordId, dataType, add)
            }
            showBottomSheet(fragment)
        }
    }

    override fun layoutId() = R.layout.re_fragment_home

    override fun init() {

        // Before a record button's fragment is shown, the buttons are refreshed for the date on
        // the current pager page. Without an activity the refresh is skipped, but the sheet still
        // opens.
        recordButtons.listener = { fragment ->
            val act = activity
            if (act != null) {
                val pager = viewPager.getViewPager().adapter as DatePagerAdapter
                recordButtons.refresh(act, pager.items[viewPager.getViewPager().currentItem])
            }
            showBottomSheet(fragment)
        }

        val act = activity
        if (act != null) {
            val db = AppDatabase(act)
            // The earliest record date for the selected baby, leaving out the record currently
            // being timed, sets how far back the pager must reach.
            val minDate = db.selectRecordTblMin(Setting.selectedBabyId(), Timer.recordingId())
            val count = Calendars.passDaysFromToday(minDate)

            // Passes the number of days from that earliest date to today plus 10, anchored on
            // today. HomeListFragmentCreator builds each page.
            viewPager.set(this, DateViewPagerView.MODE_DAY, count+10, Calendars.getToday(), HomeListFragmentCreator)
            // On every page change the record buttons follow the new date, and refreshDate updates
            // the date label and the next button.
            viewPager.onPageSelectedListener = {
                val act = activity
                if (act != null) {
                    val pager = viewPager.getViewPager().adapter as DatePagerAdapter
                    recordButtons.refresh(act, pager.items[viewPager.getViewPager().currentItem])
                }
                refreshDate()
            }

            // Auto-stop runs only when a timer is recording, isStopJyunyu is false, and the stop
            // timer setting is on.
            if (Timer.isRecordingJyunyu() && !Timer.isStopJyunyu() && Setting.isStopTimerEnabled()) {
                val record = db.selectRecordTblById(Timer.recordingId())
                if (record != null) {
                    if (record.dataType == 1) {
                        val datetime = Calendar.getInstance()
                        datetime.timeInMillis = Calendars.recDateTime(record.recDate, record.recTime)
                        // The limit in minutes grows in steps of five from the setting index. An
                        // index of 0 gives 5 minutes and an index of 2 gives 15.
                        val tmpStopTimer = (5 * (Setting.getStopTimer() + 1))
                        datetime.add(Calendar.MINUTE, tmpStopTimer)
                        // The type 1 record is saved only once its start time plus that limit has
                        // passed; until then the timer keeps running.
                        if (datetime.timeInMillis <= System.currentTimeMillis()) {
                            var msg = "記録し始めてから" + tmpStopTimer + "分経過したので保存しました。"
                            var sec:Long = 0
                            val details = db.selectDetailTblAll(Timer.recordingId())
                            for (detail in details) {
                                sec += detail.value
                            }

                            // valueSec is the limit times 60, minus the detail values summed into
                            // sec, with a minimum of 1. With a 15 minute limit (900) and details
                            // summing to 600, 300 is saved. Details summing to 900 or more give 1.
                            var valueSec = tmpStopTimer * 60 - sec
                            if (valueSec <= 0) {
                                valueSec = 1
                            }

                            LactationTimerFragment.save(act, valueSec, null)
                            // The dialog is shown after the save and carries only a close button.
                            AlertDialog.Builder(act)
                                    .setMessage(msg)
                                    .setNegativeButton(R.string.btn_close, null)
                                    .create()
                                    .show()
                        }
                    } else if (record.dataType == 7) {
                        // For types 7 and 5 the elapsed Timer time is saved at once, without any
                        // comparison against the limit.
                        SleepingTimerFragment.save(act, Timer.passTime(System.currentTimeMillis()).toLong(), null)
                    } else if (record.dataType == 5) {
                        MilkTimerFragment.save(act, null, Timer.passTime(System.currentTimeMillis()).toLong(), null, null)
                    }
                }
                else {
                    // A timer id with no matching record is stopped.
                    Timer.stop()
                }
            }

            // The temperature cell is hidden only when SETTING_SUGGEST_TEMP reads exactly "true";
            // any other value, including none, shows it. Later changes arrive through the
            // coronavirusSettingManager callback.
            coronavirus.visibility = if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SUGGEST_TEMP) == "true") {
                View.GONE
            }
            else {
                View.VISIBLE
            }
        }

        // The as? cast leaves the buttons unrefreshed when the pager has no DatePagerAdapter, as
        // when no activity was present above and set was not called.
        val pagerAdapter = viewPager.getViewPager().adapter as? DatePagerAdapter
        if (pagerAdapter != null) {
            recordButtons.refresh(requireActivity(), pagerAdapter.items[viewPager.getViewPager().currentItem])
        }

        // refresh fills the nav labels, the timer panel, the date label and the counters. It runs
        // after the pager is set up because refreshDate reads the current page.
        refresh()

        // RecommendFragment is shown at most once, because the flag is flipped to "true" before
        // the transaction. A stored value other than "false", including none, never shows it.
        if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECOMMEND_IS_SHOWN) == "false") {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_RECOMMEND_IS_SHOWN, "true")
            requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, RecommendFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }

        // While the activity-scoped view model reports no purchase, PresentListButton is shown on
        // the root view. A later true value does not remove it here.
        viewModel.isPurchase.observe(viewLifecycleOwner, Observer {
            if (!it) {
                PresentListButton.show(this, rootView, 210)
            }
        })

        // The tooltip stays visible until KEY_TOOLTIP_CLICK is stored as true, which clickNavRight
        // and clickTooltip do.
        val prefHome = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val isClicked = prefHome.getBoolean(KEY_TOOLTIP_CLICK, false)
        if (isClicked) {
            toolTip.visibility = View.GONE
        }
        else {
            toolTip.visibility = View.VISIBLE
        }
    }

    /**
     * Each action string is the package name plus a constant, so a sender must build the same
     * string for its broadcast to reach these receivers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val act = activity
        if (act != null) {
            var filter = IntentFilter(act.packageName + SplashActivity.ACTION_TIMER)
            LocalBroadcastManager.getInstance(act).registerReceiver(receiver, filter)

            filter = IntentFilter(act.packageName + RecordFragment.ACTION_CLOSE)
            LocalBroadcastManager.getInstance(act).registerReceiver(closeReceiver, filter)

            filter = IntentFilter(act.packageName + RecordFragment.ACTION_OPEN)
            LocalBroadcastManager.getInstance(act).registerReceiver(openReceiver, filter)

            babyManager = BabyManager(act)
            babyManager.registUpdate { refresh() }
            recordButtonSortManager = RecordButtonSortManager(act)
            // When the record button order changes, the bar is reset and rebuilt for the date on
            // the current page.
            recordButtonSortManager.registUpdate {
                val act2 = activity
                if (act2 != null) {
                    recordButtons.reset()
                    val pagerAdapter = viewPager.getViewPager().adapter as? DatePagerAdapter
                    if (pagerAdapter != null) {
                        recordButtons.refresh(act2, pagerAdapter.items[viewPager.getViewPager().currentItem])
                    }
                }
            }
            settingManager = SettingManager(act)
            // settingManager and coronavirusManager register empty callbacks. These registrations
            // are still paired with the unregister calls in onDetach.
            settingManager.registUpdate { }
            coronavirusManager = CoronavirusManager(act)
            coronavirusManager.regist { }
            coronavirusSettingManager = CoronavirusSettingManager(act)
            // A true flag hides the temperature cell, matching the SETTING_SUGGEST_TEMP check in
            // init.
            coronavirusSettingManager.regist {
                coronavirus.visibility = if (it) {
                    View.GONE
                }
                else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Unregisters the three receivers from the attached activity's LocalBroadcastManager and
     * releases every manager callback before the superclass detaches.
     */
    override fun onDetach() {
        val act = activity
        if (act != null) {
            LocalBroadcastManager.getInstance(act).unregisterReceiver(receiver)
            LocalBroadcastManager.getInstance(act).unregisterReceiver(closeReceiver)
            LocalBroadcastManager.getInstance(act).unregisterReceiver(openReceiver)
        }
        babyManager.unregistUpdate()
        recordButtonSortManager.unregistUpdate()
        settingManager.unregistUpdate()
        coronavirusManager.unregist()
        coronavirusSettingManager.unregist()

        super.onDetach()
    }

    fun closePresentList() {
        PresentListButton.closeList(rootView)
    }

    /**
     * Only a SplashActivity host can show the sheet; other hosts return without setting
     * isRecording. The fragment replaces whatever is already in R.id.canvas.
     */
    private fun showBottomSheet(fragment: Fragment) {
        val act = activity as? SplashActivity ?: return

        isRecording = true
        act.supportFragmentManager.beginTransaction()
            .replace(R.id.canvas, fragment)
            .commit()

        act.showBottomBar()
    }

    /**
     * Reverses showBottomSheet. It hides the bar and lets showTimerPanel slide the panel in or out
     * for the current Timer state. It then removes the canvas fragment, refreshes the buttons and
     * clears isRecording.
     */
    private fun onHide() {
        val act = activity as? SplashActivity ?: return
        act.hideBottomBar()
        showTimerPanel()

        val f = act.supportFragmentManager.findFragmentById(R.id.canvas)
        // The removal is skipped while the activity reports isPaused, so in that case the fragment
        // stays in R.id.canvas.
        if (f != null && !act.isPaused) {
            act.supportFragmentManager.beginTransaction()
                .remove(f)
                .commit()
        }

        // The adapter is cast without as?, so this expects viewPager.set to have run in init.
        val pager = viewPager.getViewPager().adapter as DatePagerAdapter
        recordButtons.refresh(act, pager.items[viewPager.getViewPager().currentItem])

        isRecording = false
    }

    /**
     * Updates the nav labels for the selected baby and shows the timer panel if a timer is
     * recording. It then refreshes the date label and the elapsed counters.
     */
    private fun refresh() {
        val act = activity
        if (act != null) {
            Baby.setSangoNav(act, navCenter, navCenter2)
            if (Timer.isRecordingJyunyu()) {
                showTimerPanel()
            }
        }

        refreshDate()
        refreshPassTime()
    }

    /**
     * The label comes from homeDateLabel, and the days after birth are appended only for today; a
     * null page date leaves the label empty. next is disabled on the last page, so clickNext
     * cannot be reached there.
     */
    fun refreshDate() {
        val adapter = viewPager.getViewPager().adapter
        if (adapter is DatePagerAdapter) {
            val date = adapter.items[viewPager.getViewPager().currentItem]

            var today = false
            var dateStr = ""
            if (date != null) {
                dateStr = Calendars.homeDateLabel(date)
                today = Calendars.isToday(date)
            }
            val act = activity
            if (act != null && today) {
                dateStr += " 生後" + Baby.getAfterBirthDays(act) + "日"
            }
            this.date.text = dateStr

            if (viewPager.getViewPager().currentItem == adapter.itemCount - 1) {
                next.isEnabled = false
            } else {
                next.isEnabled = true
            }
        }
    }

    /**
     * Formats Timer.passTime as two fields: 125 becomes "02:05". Type 2 writes the left time, type
     * 3 the right time, and types 4, 5, 7 and 12 the single total; any other value changes
     * nothing.
     */
    private fun refreshActiveTime(now: Long) {
        if (!Timer.isRecordingJyunyu()) {
            return
        }

        val ds = dataType ?: return

        val time = Timer.passTime(now)
        when (ds) {
            2 -> {
                timerLeftTime.text = String.format("%02d:%02d", time / 60, time % 60)
            }
            3 -> {
                timerRightTime.text = String.format("%02d:%02d", time / 60, time % 60)
            }
            4, 5, 7, 12 -> {
                timerTotalTime2.text = String.format("%02d:%02d", time / 60, time % 60)
            }
        }
    }

    /**
     * Called on each timer broadcast. While the timer is stopped, the running view flips between
     * VISIBLE and INVISIBLE on each tick, and for 2 or 3 the other side is forced visible. A view
     * that is GONE is never toggled.
     */
    fun blink() {
        if (Timer.isStopJyunyu()) {
            val ds = dataType ?: return
            when (ds) {
                2 -> {
                    if (timerLeftTime.visibility == View.VISIBLE) {
                        timerLeftTime.visibility = View.INVISIBLE
                    }
                    else if (timerLeftTime.visibility == View.INVISIBLE) {
                        timerLeftTime.visibility = View.VISIBLE
                    }
                    timerRightTime.visibility = View.VISIBLE
                }
                3 -> {
                    timerLeftTime.visibility = View.VISIBLE
                    if (timerRightTime.visibility == View.VISIBLE) {
                        timerRightTime.visibility = View.INVISIBLE
                    }
                    else if (timerRightTime.visibility == View.INVISIBLE) {
                        timerRightTime.visibility = View.VISIBLE
                    }
                }
                4, 5, 7, 12 -> {
                    if (timerTotalTime2.visibility == View.VISIBLE) {
                        timerTotalTime2.visibility = View.INVISIBLE
                    }
                    else if (timerTotalTime2.visibility == View.INVISIBLE) {
                        timerTotalTime2.visibility = View.VISIBLE
                    }
                }
            }
        }
        else {
            // While the timer runs, the views are forced visible, so a blink cut short by a
            // restart does not leave them hidden.
            val ds = dataType ?: return
            when (ds) {
                2, 3 -> {
                    timerLeftTime.visibility = View.VISIBLE
                    timerRightTime.visibility = View.VISIBLE
                }
                4, 5, 7, 12 -> {
                    timerTotalTime2.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Switches the selected baby. The first time, it also records the tooltip as dismissed, using
     * apply.
     */
    @OnClick(R.id.nav_right)
    fun clickNavRight() {
        val act = activity ?: return

        PRAnalytics.getInstance().log("ホーム_赤ちゃん選択")
        Baby.changeSelectedBaby(act)

        val prefHome = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val isClicked = prefHome.getBoolean(KEY_TOOLTIP_CLICK, false)
        if (!isClicked) {
            prefHome.edit().putBoolean(KEY_TOOLTIP_CLICK, true).apply()
            toolTip.visibility = View.GONE
        }
    }

    @OnClick(R.id.prev)
    fun clickPrev() {
        viewPager.getViewPager().currentItem = viewPager.getViewPager().currentItem -1
        PRAnalytics.getInstance().log("ホーム_前日_タップ")
    }

    /**
     * Opens the one-day summary for the date on the current page. The date is asserted non-null,
     * so a page without a date throws here.
     */
    @OnClick(R.id.date)
    fun clickDate() {
        val adapter = viewPager.getViewPager().adapter
        if (adapter is DatePagerAdapter) {
            val act = activity ?: return
            PRAnalytics.getInstance().log("ホーム_1日のまとめ")
            act.supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, OnedayDialog.newInstance(adapter.items[viewPager.getViewPager().currentItem]!!))
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * refreshDate disables next on the last page, so this tap does not run past it.
     */
    @OnClick(R.id.next)
    fun clickNext() {
        viewPager.getViewPager().currentItem = viewPager.getViewPager().currentItem +1
        PRAnalytics.getInstance().log("ホーム_翌日_タップ")
    }

    /**
     * RecordFragment.getFragment decides from the activity which fragment to reopen. A null result
     * leaves the sheet closed.
     */
    @OnClick(R.id.timer_panel)
    fun clickTimerPanel() {
        val fragment = RecordFragment.getFragment(activity)
        if (fragment != null) {
            showBottomSheet(fragment)
        }
    }

    @OnClick(R.id.help)
    fun clickHelp() {
        val act = activity ?: return

        act.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CoronavirusConfirmDialog.newInstance())
            .addToBackStack(null)
            .commit()

        PRAnalytics.getInstance().log("検温セル_説明_タップ表示")
    }

    /**
     * Opens a temperature entry fragment directly in R.id.canvas. Unlike showBottomSheet, it
     * leaves isRecording unchanged. The fragment is built with requireActivity before the
     * SplashActivity check.
     */
    @OnClick(R.id.suggest)
    fun clickSuggest() {
        // The icon id comes from entry 10 of recordingButtons, read as a Number and narrowed to
        // Int.
        val temperatureIcon = (RecordFragment.recordingButtons[10]["icon"] as Number).toInt()
        val fragment = RecordFragment.getFragment(requireActivity(), temperatureIcon, System.currentTimeMillis(), true, "検温セル_体温記録_保存")
        val act = activity as? SplashActivity ?: return

        act.supportFragmentManager.beginTransaction()
            .replace(R.id.canvas, fragment)
            .commit()

        act.showBottomBar()
        PRAnalytics.getInstance().log("検温セル_体温記録_表示")
    }

    /**
     * Dismisses the tooltip for good. commit writes the flag synchronously, unlike the apply in
     * clickNavRight.
     */
    @OnClick(R.id.tooltip)
    fun clickTooltip() {
        toolTip.visibility = View.GONE
        requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_TOOLTIP_CLICK, true)
            .commit()
    }

    /**
     * When setupTimerPanel succeeds, the panel slides from height 0 to height_timer_panel, unless
     * it already has a non-zero height. Otherwise a HIDE animation runs from the current height.
     * clearAnimation stops any slide in progress before the new one starts.
     */
    fun showTimerPanel() {
        if (setupTimerPanel()) {
            if (timerPanel.layoutParams.height != 0) {
                return
            }

           val to = resources.getDimensionPixelSize(R.dimen.height_timer_panel)
           SlideAnimation(timerPanel, 0, to, SlideAnimation.SHOW).let {
               timerPanel.clearAnimation()
               timerPanel.startAnimation(it)
           }
        }
        else {
            val fr = timerPanel.layoutParams.height
            val to = resources.getDimensionPixelSize(R.dimen.height_timer_panel)
            SlideAnimation(timerPanel, fr, to, SlideAnimation.HIDE).let {
                timerPanel.clearAnimation()
                timerPanel.startAnimation(it)
            }
        }
    }

    /**
     * Returns true only when a timer is recording, its record exists and its type is 1, 4, 5, 7 or
     * 12; type 1 also needs at least one detail row. Type 1 shows the left, right and total group,
     * and the others show the single labelled total pair.
     */
    private fun setupTimerPanel(): Boolean {
        if (!Timer.isRecordingJyunyu()) {
            return false
        }

        val recordId = Timer.recordingId()
        val dao = AppDatabase(activity)
        // The record is held in a variable named baby. A missing record hides the panel through
        // the false return.
        val baby = dao.selectRecordTblById(recordId) ?: return false

        dataType = baby.dataType
        when (dataType!!) {
            1 -> {
                timerLeftLabel.visibility = View.VISIBLE
                timerLeftTime.visibility = View.VISIBLE
                timerSep1.visibility = View.VISIBLE
                timerRightLabel.visibility = View.VISIBLE
                timerRightTime.visibility = View.VISIBLE
                timerSep2.visibility = View.VISIBLE
                timerTotalLabel.visibility = View.VISIBLE
                timerTotalTime.visibility = View.VISIBLE
                timerTotalLabel2.visibility = View.GONE
                timerTotalTime2.visibility = View.GONE

                // With no detail rows the panel is not shown, although the views above have
                // already been made visible.
                val details = dao.selectDetailTblAll(recordId)
                if (details.size == 0) {
                    return false
                }

                // dataType is replaced by the first row's type, so refreshActiveTime and blink
                // tick the left or right time for that type rather than for type 1.
                dataType = details[0].dataType.toInt()

                // total sums all rows, and passed sums the rows whose type differs from the first.
                // Rows of type 2 (120), type 3 (60) and type 2 (30) give a total of 210, shown as
                // "03:30". passed is 60, written as "01:00" to the right time.
                var total: Long = 0
                var passed: Long = 0
                for (detail in details) {
                    total += detail.value
                    if (detail.dataType != details[0].dataType) {
                        passed += detail.value
                    }
                }

                // 計測中でない側に、もう片方の合計時間を表示する
                if (dataType == 2) {
                    timerRightTime.text = String.format("%02d:%02d", passed / 60, passed % 60)
                }
                else if (dataType == 3) {
                    timerLeftTime.text = String.format("%02d:%02d", passed / 60, passed % 60)
                }

                timerTotalLabel.setText(R.string.jyunyu_label_left_right)
                timerTotalTime.text = String.format("%02d:%02d", total / 60, total % 60)
            }
            5 -> {
                timerLeftLabel.visibility = View.GONE
                timerLeftTime.visibility = View.GONE
                timerSep1.visibility = View.GONE
                timerRightLabel.visibility = View.GONE
                timerRightTime.visibility = View.GONE
                timerSep2.visibility = View.GONE
                timerTotalLabel.visibility = View.GONE
                timerTotalTime.visibility = View.GONE
                timerTotalLabel2.visibility = View.VISIBLE
                timerTotalTime2.visibility = View.VISIBLE

                timerTotalLabel2.setText(R.string.icon_sakunyuu)
            }
            12, 4 -> {
                timerLeftLabel.visibility = View.GONE
                timerLeftTime.visibility = View.GONE
                timerSep1.visibility = View.GONE
                timerRightLabel.visibility = View.GONE
                timerRightTime.visibility = View.GONE
                timerSep2.visibility = View.GONE
                timerTotalLabel.visibility = View.GONE
                timerTotalTime.visibility = View.GONE
                timerTotalLabel2.visibility = View.VISIBLE
                timerTotalTime2.visibility = View.VISIBLE

                timerTotalLabel2.setText(R.string.icon_honyuubin)
            }
            7 -> {
                timerLeftLabel.visibility = View.GONE
                timerLeftTime.visibility = View.GONE
                timerSep1.visibility = View.GONE
                timerRightLabel.visibility = View.GONE
                timerRightTime.visibility = View.GONE
                timerSep2.visibility = View.GONE
                timerTotalLabel.visibility = View.GONE
                timerTotalTime.visibility = View.GONE
                timerTotalLabel2.visibility = View.VISIBLE
                timerTotalTime2.visibility = View.VISIBLE

                timerTotalLabel2.setText(R.string.icon_onenne)
            }
            else -> {
                return false
            }
        }

        // Fills in the running time at once instead of waiting for the next timer broadcast.
        refreshActiveTime(System.currentTimeMillis())

        return true
    }

    /**
     * Whole minutes from last to now, with now truncated to the minute; a last of 0 gives 0. At
     * 10:07:45 against a last of 09:52:00, it counts 10:07:00 minus 09:52:00, which is 15.
     */
    fun diffMinutes(last: Long): Long {
        var mins: Long = 0
        if (last != 0L) {
            val calCurrent = Calendar.getInstance()
            calCurrent.set(Calendar.SECOND, 0)
            calCurrent.set(Calendar.MILLISECOND, 0)

            mins = (calCurrent.timeInMillis - last) / (1000 * 60)
        }
        return mins
    }

    /**
     * Uses the same minute count as diffMinutes, split into hours and minutes: 135 gives 2 and 15.
     * The hour part is written only when it is non-zero.
     */
    fun passTime(last: Long): String {
        var hour: Long = 0
        var min: Long = 0
        if (last != 0L) {
            val calCurrent = Calendar.getInstance()
            calCurrent.set(Calendar.SECOND, 0)
            calCurrent.set(Calendar.MILLISECOND, 0)

            val passedTime = (calCurrent.timeInMillis - last) / (1000 * 60)
            min = passedTime % 60
            hour = (passedTime - min) / 60
        }
        return StringBuilder()
                .append(if (hour == 0L) "" else (hour.toString() + "時間"))
                .append(min)
                .append("分前")
                .toString()
    }

    /**
     * Sets the label and icon from Baby.getHomeJunyuLabel when one is returned, then shows the
     * minutes since the record. refreshPassTime passes 0 when it has no id. Whenever the lookup
     * returns null, the fields show dashes and the method returns false.
     */
    fun junyuPassTime(dao: AppDatabase, recordId: Long): Boolean {
        val baby = dao.selectRecordTblById(recordId)
        val babyDetails = dao.selectDetailTblAll(recordId)
        if (baby != null) {
            val homeJunyuLabel = Baby.getHomeJunyuLabel(baby, babyDetails)
            if (homeJunyuLabel != null) {
                lactationCountType.setText(homeJunyuLabel.resIdString)
                lactationCountIcon.setImageResource(homeJunyuLabel.resIdIcon)
            }

            // The instant counted from is built from the record's recDate and recTime through
            // Calendars.recDateTime.
            val última = Calendars.recDateTime(baby.recDate, baby.recTime)

            lactationCount.changeSizeOfText(diffMinutes(última))

            return true
        } else {
            lactationCountType.setText("-")
            lactationCountIcon.setImageResource(R.drawable.icon_round_jyunyu_left)
            lactationCount.setText("-")
            return false
        }
    }

    /**
     * Follows the same pattern as junyuPassTime for the elimination counter, but reads no detail
     * rows.
     */
    fun omutsuPassTime(dao: AppDatabase, recordId: Long): Boolean {
        val baby = dao.selectRecordTblById(recordId)
        if (baby != null) {
            val homeOmutsuLabel = Baby.getHomeOmutsuLabel(baby)
            if (homeOmutsuLabel != null) {
                eliminationCountType.setText(homeOmutsuLabel.resIdString)
                eliminationCountIcon.setImageResource(homeOmutsuLabel.resIdIcon)
            }

            val última = Calendars.recDateTime(baby.recDate, baby.recTime)

            eliminationCount.changeSizeOfText(diffMinutes(última))

            return true
        } else {
            eliminationCountType.setText("-")
            eliminationCountIcon.setImageResource(R.drawable.icon_round_oshikko)
            eliminationCount.setText("-")

            return false
        }
    }

    /**
     * Unlike the other counters, this one counts from the instant derived from value, not from the
     * record's own start.
     */
    fun onennePassTime(dao: AppDatabase, recordId: Long): Boolean {
        val baby = dao.selectRecordTblById(recordId)
        if (baby != null) {
            val homeSleepLabel = Baby.getHomeSleepLabel(baby)
            if (homeSleepLabel != null) {
                sleepCountType.setText(homeSleepLabel.resIdString)
                sleepCountIcon.setImageResource(homeSleepLabel.resIdIcon)
            }

            // d1 is the hour of recTime read as HHMM: 2330 gives 23.
            val d1 = (baby.recTime - (baby.recTime % 100)) / 100
            var d2: Int
            var time: Long

            // 値が時刻(HHMM)の場合、開始時刻より前なら翌日とみなす
            if (baby.value < 10000) {
                // With a start of 2330 and a value of 615, the end hour 6 is below 23, so d2 is 1.
                // Equal hours give 0 even when the end minutes are earlier.
                d2 = if (d1 > ((baby.value - (baby.value % 100)) / 100)) {
                    1
                }
                else {
                    0
                }
                time = baby.value
            }
            else {
                // Larger values are read as epoch milliseconds.
                val datetime = Calendar.getInstance()
                datetime.timeInMillis = baby.value

                // Day offset is the number of calendar days from recDate to the end's date.
                d2 = Calendars.passDays(baby.value, Calendars.recDate(baby.recDate))
                // The hour and minute of that instant are packed into HHMM, so recDateTimeOnenne
                // gets the same form as in the small-value case.
                time = (datetime.get(Calendar.HOUR_OF_DAY) * 100 + datetime.get(Calendar.MINUTE)).toLong()
            }

            // recDateTimeOnenne combines the record's date, the HHMM time and the day offset d2
            // into the instant passed to diffMinutes.
            val última = Calendars.recDateTimeOnenne(baby.recDate, time, d2)

            sleepCount.changeSizeOfText(diffMinutes(última))

            return true
        } else {
            sleepCountType.setText("-")
            sleepCountIcon.setImageResource(R.drawable.icon_round_onenne)
            sleepCount.setText("-")
            return false
        }
    }

    /**
     * Refreshes the three counters from the latest records, leaving out the one being timed, and
     * then the temperature cell. Entries 1, 6 and 7 of the lookup feed the lactation, elimination
     * and sleep counters; a missing entry becomes id 0.
     */
    fun refreshPassTime() {
        val dao = AppDatabase(activity)
        val results = dao.selectRecordTblLastJunyuOmutuOnennne(Timer.recordingId(), Setting.selectedBabyId())

        var record = results[1]
        junyuPassTime(dao, record ?: 0L)

        record = results[6]
        omutsuPassTime(dao, record ?: 0L)

        record = results[7]
        onennePassTime(dao, record ?: 0L)

        val nowCalendar = Calendar.getInstance()
        val today = Calendars.recDate(nowCalendar)
        // Dates are packed as year*10000 + month*100 + day. Calendar's zero-based month is shifted
        // up by one.
        val toDate = nowCalendar.get(Calendar.YEAR) * 10000 + (nowCalendar.get(Calendar.MONTH)+1) * 100 + nowCalendar.get(Calendar.DAY_OF_MONTH)
        // Moving the same calendar back seven days gives fromDate; toDate has already been
        // captured.
        nowCalendar.add(Calendar.DAY_OF_MONTH, -7)
        val fromDate = nowCalendar.get(Calendar.YEAR) * 10000 + (nowCalendar.get(Calendar.MONTH) +1) * 100 + nowCalendar.get(Calendar.DAY_OF_MONTH)
        // The latest temperature in that range for the selected baby, leaving out the record being
        // timed, decides whether the cell shows a value or the prompt text.
        var record2 = dao.selectRecordTblLatestTemp(Setting.selectedBabyId(), Timer.recordingId(), fromDate, toDate)
        if (record2 != null) {
            val value = record2.value
            suggest.setText(R.string.timeline_suggest_no)
            suggestDate.visibility = View.VISIBLE
            suggestIcon.visibility = View.VISIBLE
            suggestValue.visibility = View.VISIBLE

            // A reading from today shows its recTime as HH:MM, so 905 gives "09:05". Older
            // readings show the count from getNumberOFDaysFromBirth in the %d日前 format.
            if (today == record2.recDate) {
                suggestDate.text = String.format("%02d:%02d",
                        (record2.recTime - (record2.recTime % 100)) / 100,
                        record2.recTime % 100
                )
            }
            else {
                val diffDays = Calendars.getNumberOFDaysFromBirth(Calendars.recDateTime(record2.recDate, record2.recTime))
                suggestDate.text = String.format("%d日前", diffDays)
            }
            // value is split into its last two digits and the rest: 3712 gives 37 and 12, which
            // are passed to the temperature format string.
            var value1 = (value - (value % 100)) / 100
            var value2 = value % 100
            suggestValue.text = String.format(getString(R.string.timeline_label_temperature_suggest), value1, value2)
        }
        else {
            suggest.setText(R.string.timeline_suggest)
            suggestDate.visibility = View.GONE
            suggestIcon.visibility = View.GONE
            suggestValue.visibility = View.GONE
        }
    }

    /**
     * Moves the pager to the given date, then pops the top back-stack entry when there is one.
     */
    fun moveSpecifiedDate(specifiedDate: Long) {
        viewPager.move(specifiedDate)

        val act = requireActivity()
        if (act.supportFragmentManager.backStackEntryCount > 0) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Writes elapsed minutes as hours and minutes, with the unit text set to 10 dip by
     * AbsoluteSizeSpan while the digits keep the view's size. 135 gives 2時間15分前 with 時間 and 分前
     * small. Under 60 minutes the hour part is left out, and 0 gives 0分前.
     */
    fun AppCompatTextView.changeSizeOfText(diffMinute: Long) {
        var hour: Long = 0
        var min: Long = 0
        if (diffMinute != 0L) {
            min = diffMinute % 60
            hour = (diffMinute - min) / 60
        }
        val builder = SpannableStringBuilder()
        val str = hour.toString()
        val hourText = SpannableStringBuilder(str + "時間")
        val splitPoint = str.length
        // splitPoint is the number of hour digits, so the span starts right after those digits at
        // the start of the builder.
        if (hour >= 1) {
            builder.append(hourText)
            builder.setSpan(AbsoluteSizeSpan(10, true), splitPoint, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val minStr = min.toString()
        val minText = SpannableStringBuilder(minStr + "分前")
        // splitPoint2 is computed before the append as the current length plus the number of
        // minute digits, so the span covers only the suffix.
        val splitPoint2 = builder.length + minStr.length
        builder.append(minText)
        builder.setSpan(AbsoluteSizeSpan(10, true), splitPoint2, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = builder
    }

    override fun onBackKeyDown() = false

    /**
     * Activity-scoped view model shared with the host activity; init observes isPurchase from it.
     */
    private val viewModel: ActivityViewModel by activityViewModels()

    /**
     * SharedPreferences file and key for the tooltip flag. init reads them, and clickNavRight and
     * clickTooltip write them.
     */
    private val PREF_NAME = "prefHome"
    private val KEY_TOOLTIP_CLICK = "keyToolTipClick"
}
