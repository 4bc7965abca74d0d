/*
 * Drives the settings tab: it fills a list from SettingAdapter, turns row taps into numeric keys
 * that goNext maps to sub-screens, and writes toggle changes into the local settings store. It can
 * also open the family or grandparent-note screens straight away when the creation arguments ask
 * for it. onAttach creates three managers whose update callbacks re-run init, so the list is
 * rebuilt whenever timer, settings or temperature-setting data changes, and onDetach removes those
 * callbacks. Manual sync runs as a chain: a confirmation dialog, then a server record-count query,
 * then a comparison with the local count, then an offer to upload.
 */
package jp.lornelio.babynote.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import butterknife.BindView

import java.text.SimpleDateFormat
import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.ManualSync
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.KNInitTask
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.lornelio.babynote.adapters.SettingAdapter
import jp.lornelio.babynote.fragments.settings.AlarmFragment
import jp.lornelio.babynote.fragments.settings.BabyListFragment
import jp.co.fenvelin.android.babynote.fragments.settings.BackupFragment
import jp.lornelio.babynote.fragments.settings.FamilyFragment
import jp.lornelio.babynote.fragments.settings.MailFragment
import jp.co.fenvelin.android.babynote.fragments.settings.RecordButtonSortFragment
import jp.lornelio.babynote.fragments.settings.StopTimerFragment
import jp.co.fenvelin.android.babynote.fragments.settings.TotalFragment
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestListFragment
import jp.lornelio.babynote.managers.CoronavirusSettingManager
import jp.co.fenvelin.android.babynote.managers.SettingManager
import jp.co.fenvelin.android.babynote.managers.TimerManager
import jp.co.fenvelin.android.babynote.networks.FirebasePref
import jp.lornelio.babynote.networks.Firebase
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Navigations
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.lornelio.dekitayo.fragments.CommonFragment
import jp.co.fenvelin.android.babynote.fragments.MamabFragment

import org.json.JSONObject

class SettingFragment : CommonFragment() {

    /**
     * Bound by ButterKnife from the layout returned by layoutId, so it can only be used once
     * binding has run.
     */
    @BindView(R.id.list) lateinit var list: ListView
    @BindView(R.id.nav_center) lateinit var title: TextView

    /**
     * Nullable, but onAttach dereferences it with !! right after the assignment, so it must be set
     * when the activity exists.
     */
    var timerManager: TimerManager? = null
    var settingManager: SettingManager? = null
    /**
     * lateinit, so onDetach only works if onAttach reached the assignment inside activity?.let.
     */
    lateinit var coronavirusSettingManager: CoronavirusSettingManager

    /**
     * Rebuilds the adapter and every listener each time it runs, which includes every manager
     * update registered in onAttach, so any state that lived on the old adapter is dropped.
     */
    override fun init() {
        title.setText(R.string.setting_title)

        val adapter = SettingAdapter(activity!!)
        list.adapter = adapter
        list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each row is a map of adapter keys to ints; position indexes the adapter's static
                // list, not the list view's own adapter instance.
                val item = SettingAdapter.get()[position] as Map<String, Int>
                // Only the presence of NEED_CANCEL matters, not its value: such rows are blocked
                // while a feeding is being recorded.
                item[SettingAdapter.NEED_CANCEL]?.let {
                    if (Timer.isRecordingJyunyu()) {
                        AlertDialog.Builder(activity!!)
                                .setMessage(R.string.setting_message_recording)
                                .setNegativeButton(R.string.btn_close, null)
                                .create()
                                .show()
                        // Returns from onItemClick, so goNext is skipped for a blocked row.
                        return
                    }
                }

                item[SettingAdapter.ID]?.let {
                    goNext(it)
                }
            }
        }

        // arguments must be set, which newInstance guarantees; if both flags are true, both
        // screens are pushed and the grandparent-note list ends up on top.
        arguments!!.let {
            if (it.getBoolean(IS_SHOW_FAMILY)) {
                // 家族リストへ遷移
                it.remove(IS_SHOW_FAMILY)
                // add plus addToBackStack stacks the screen over this fragment in the tab
                // container, so Back returns to the settings list.
                activity!!.supportFragmentManager.beginTransaction()
                        .add(R.id.tab5_canvas, FamilyFragment.newInstance(),null)
                        .addToBackStack(null)
                        .commit()
            }
            if (it.getBoolean(IS_SHOW_MAGO)) {
                // まごノート遷移
                it.remove(IS_SHOW_MAGO)
                activity!!.supportFragmentManager.beginTransaction()
                        .add(R.id.tab5_canvas, MagonoteGuestListFragment.newInstance(),null)
                        .addToBackStack(null)
                        .commit()
            }
        }

        adapter.listener = (object : SettingAdapter.Listener {
            // Sync is refused with the same recording message used for blocked rows; otherwise the
            // check dialog starts the sync chain.
            override fun onClickSync() {
                if (Timer.isRecordingJyunyu()) {
                    AlertDialog.Builder(activity!!)
                            .setMessage(R.string.setting_message_recording)
                            .setNegativeButton(R.string.btn_close, null)
                            .create()
                            .show()
                } else {
                    showCheckDialog()
                }
            }

            // key is the toggle row's numeric identifier from the adapter; keys other than 4, 6
            // and 16 are ignored.
            override fun onChange(key: Int, checked: Boolean) {
                when (key) {
                    4 -> {
                        if (checked) {
                            // Stores the notification preference; both branches together amount to
                            // passing checked straight through.
                            FirebasePref.setNotify(activity, true)
                        } else {
                            FirebasePref.setNotify(activity, false)
                        }
                    }
                    6 -> {
                        if (checked) {
                            // The flag is saved as the string "true"/"false"; when it is on,
                            // keep-screen-on is cleared, and when it is off the window stays
                            // awake.
                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SLEEP, "true")
                            activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        } else {
                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SLEEP, "false")
                            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    }
                    16 -> {
                        if (checked) {
                            // Saves the flag as a string, logs an analytics event, and then passes
                            // the new state to CoronavirusSettingManager.sendChange.
                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SUGGEST_TEMP, "true")
                            PRAnalytics.getInstance().log("\u691c\u6e29\u8868\u793aOFF")
                        } else {
                            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_SUGGEST_TEMP, "false")
                            PRAnalytics.getInstance().log("\u691c\u6e29\u8868\u793aON")
                        }

                        CoronavirusSettingManager.sendChange(activity!!, checked)
                    }
                }
            }

        })

        if (Setting.isFamily() || Setting.isFamilySetting()) {
        } else {
            val existAdditionalSetting = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP) != ""
            if (existAdditionalSetting) {
            } else {
            }
        }
    }

    /**
     * Registration happens here, not in init, so each attach adds exactly one callback per
     * manager, and onDetach removes them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.let {
            timerManager = TimerManager(it)
            settingManager = SettingManager(it)
            coronavirusSettingManager = CoronavirusSettingManager(it)
        }

        // Each update callback re-runs init, which rebuilds the list with fresh data.
        timerManager!!.registUpdate {
            init()
        }
        settingManager!!.registUpdate {
            init()
        }
        coronavirusSettingManager.regist {
            init()
        }
    }

    /**
     * Unregisters the same three callbacks that onAttach set, so no init runs against a detached
     * fragment.
     */
    override fun onDetach() {
        super.onDetach()

        timerManager?.unregistUpdate()
        settingManager?.unregistUpdate()
        coronavirusSettingManager.unregist()
    }

    /**
     * Maps a row ID from SettingAdapter to an action; most branches log an analytics event and
     * push a sub-screen through showFragment, and unknown keys fall into the empty else.
     */
    private fun goNext(key: Int) {
        when (key) {
            1 -> {
                PRAnalytics.getInstance().log("\u8d64\u3061\u3083\u3093\u306e\u4e00\u89a7")
                val fragment = BabyListFragment.newInstance()
                showFragment(fragment)
            }
            14 -> {
                PRAnalytics.getInstance().log("\u6388\u4e73\u6b62\u3081\u5fd8\u308c")
                val fragment = StopTimerFragment.newInstance()
                showFragment(fragment)
            }
            3 -> {
                PRAnalytics.getInstance().log("\u5bb6\u65cf\u30ea\u30b9\u30c8")
                val fragment = FamilyFragment.newInstance()
                showFragment(fragment)
            }
            12 -> {
                PRAnalytics.getInstance().log("\u8a18\u9332\u30dc\u30bf\u30f3\u306e\u4e26\u3073\u66ff\u3048")
                val fragment = RecordButtonSortFragment.newInstance()
                showFragment(fragment)
            }
            5 -> {
                PRAnalytics.getInstance().log("\u30c7\u30fc\u30bf\u5f15\u304d\u7d99\u304e")
                val fragment = BackupFragment.newInstance()
                showFragment(fragment)
            }
            18 -> {
                PRAnalytics.getInstance().log("\u307e\u3054\u30ce\u30fc\u30c8\u3078\u62db\u5f85")
                val fragment = MagonoteGuestListFragment.newInstance()
                showFragment(fragment)
            }
            15 -> {
                PRAnalytics.getInstance().log("\u3053\u308c\u307e\u3067\u306e\u304a\u4e16\u8a71\u306e\u8a18\u9332")
                val fragment = TotalFragment.newInstance()
                showFragment(fragment)
            }
            7 -> {
                // Opens the app's store listing through the market URI scheme built from this
                // package name; nothing happens if the fragment is detached.
                activity?.let {
                    val uri = Uri.parse("market://details?id=" + it.getPackageName())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
            }
            8 -> {
                // Terms, privacy and Q&A pages are all shown in MamabFragment, which is given the
                // page URL.
                val fragment = MamabFragment.newInstance("https://app.example/terms")
                showFragment(fragment)
            }
            9 -> {
                val fragment = MamabFragment.newInstance("https://app.example/privacy")
                showFragment(fragment)
            }
            11 -> {
                val fragment = MamabFragment.newInstance(Navigations.getQAUrl(activity))
                showFragment(fragment)
            }
            10 -> {
                PRAnalytics.getInstance().log("CSV\u30c7\u30fc\u30bf\u9001\u4fe1")
                val fragment = MailFragment.newInstance()
                showFragment(fragment)
            }
            2 -> {
                PRAnalytics.getInstance().log("\u6388\u4e73\u30a2\u30e9\u30fc\u30e0")
                val fragment = AlarmFragment.newInstance()
                showFragment(fragment)
            }
            17 -> {
                // デバッグ用: 過去6か月分のダミー記録を25分おきに作成
                val calendar = Calendar.getInstance()
                // Truncating to midnight makes maxTime the start of today, so generation stops at
                // today's first instant.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                val maxTime = calendar.timeInMillis

                // The loop starts at midnight six months back and adds 25 minutes before writing,
                // so the first record is at 00:25 and the last can land up to 25 minutes past
                // midnight today.
                calendar.add(Calendar.MONTH, -6)

                // One writable handle serves every insert in the loop and is closed after the loop
                // ends.
                val appDatabase = AppDatabase(activity)
                val database = appDatabase.writableDatabase
                var index = 0
                while (calendar.timeInMillis < maxTime) {
                    calendar.add(Calendar.MINUTE, 25)
                    Log.d("plusr", SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(calendar.time))

                    // A fresh record ID is taken for each iteration; both detail rows reuse it so
                    // they attach to the same parent record.
                    val recordId = appDatabase.getRecordId_debug(database)
                    val recordTbl = RecordTbl()
                    recordTbl.recordId = recordId
                    recordTbl.babyId = Setting.selectedBabyId()
                    recordTbl.recDate = Calendars.recDate(calendar)
                    recordTbl.recTime = Calendars.recTime(calendar)

                    // The left and right detail rows copy the parent's baby, date and time, so
                    // they differ only in the value, seqNo and dataType set per case below.
                    val detailLeftTbl = DetailTbl()
                    detailLeftTbl.recordId = recordId
                    detailLeftTbl.babyId = recordTbl.babyId
                    detailLeftTbl.recDate = recordTbl.recDate
                    detailLeftTbl.recTime = recordTbl.recTime

                    val detailRightTbl = DetailTbl()
                    detailRightTbl.recordId = recordId
                    detailRightTbl.babyId = recordTbl.babyId
                    detailRightTbl.recDate = recordTbl.recDate
                    detailRightTbl.recTime = recordTbl.recTime

                    // Cycles through eight record shapes: index 0 gives case 0, index 9 gives case
                    // 1, and so on, so every eighth slot repeats the pattern.
                    when (index % 8) {
                        0 -> {
                            recordTbl.dataType = 1
                            appDatabase.insertRecordTbl_debug(database, recordTbl)

                            detailLeftTbl.value = 300L
                            detailLeftTbl.seqNo = 0L
                            detailLeftTbl.dataType = 2
                            appDatabase.insertDetailTbl_debug(database, detailLeftTbl)
                        }
                        1 -> {
                            recordTbl.dataType = 6
                            recordTbl.value = 1
                            appDatabase.insertRecordTbl_debug(database, recordTbl)
                        }
                        2 -> {
                            recordTbl.dataType = 1
                            appDatabase.insertRecordTbl_debug(database, recordTbl)

                            detailLeftTbl.value = 300L
                            detailLeftTbl.seqNo = 0L
                            detailLeftTbl.dataType = 2
                            appDatabase.insertDetailTbl_debug(database, detailLeftTbl)

                            // Case 2 is the only shape that writes two detail rows, with seqNo 0
                            // and 1.
                            detailRightTbl.value = 300L
                            detailRightTbl.seqNo = 1L
                            detailRightTbl.dataType = 3
                            appDatabase.insertDetailTbl_debug(database, detailRightTbl)
                        }
                        3 -> {
                            recordTbl.dataType = 6
                            recordTbl.value = 2
                            appDatabase.insertRecordTbl_debug(database, recordTbl)
                        }
                        4 -> {
                            recordTbl.dataType = 4
                            appDatabase.insertRecordTbl_debug(database, recordTbl)

                            detailLeftTbl.value = 300L
                            detailLeftTbl.seqNo = 0L
                            detailLeftTbl.dataType = 2
                            appDatabase.insertDetailTbl_debug(database, detailLeftTbl)
                        }
                        5 -> {
                            recordTbl.dataType = 7
                            // The three hours are added to the loop calendar itself, so every
                            // later slot shifts too; one full cycle covers 8×25+180 = 380 minutes
                            // rather than 200.
                            calendar.add(Calendar.HOUR_OF_DAY, 3)
                            // value holds the time-of-day three hours after this record's own
                            // recTime, which was read before the shift.
                            recordTbl.value = Calendars.recTime(calendar).toLong()
                            appDatabase.insertRecordTbl_debug(database, recordTbl)
                        }
                        6 -> {
                            recordTbl.dataType = 1
                            appDatabase.insertRecordTbl_debug(database, recordTbl)

                            detailLeftTbl.value = 300L
                            detailLeftTbl.seqNo = 0L
                            detailLeftTbl.dataType = 3
                            appDatabase.insertDetailTbl_debug(database, detailLeftTbl)
                        }
                        7 -> {
                            recordTbl.dataType = 6
                            recordTbl.value = 3
                            appDatabase.insertRecordTbl_debug(database, recordTbl)
                        }
                    }
                    // Advances the cycle position whether or not any row was written.
                    index++
                }
                database.close()
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing if the fragment is detached; add keeps this settings list underneath so Back
     * returns to it.
     */
    fun showFragment(fragment: Fragment) {
        activity?.let {
            val manager = it.supportFragmentManager
            manager.beginTransaction()
                    .add(R.id.tab5_canvas, fragment)
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * Runs ManualSync with an empty completion callback, so no result is shown to the user here.
     */
    private fun sync() {
        activity?.let {
            val manualSync = ManualSync()
            manualSync.done(it) {}
        }
    }

    /**
     * Turns the sync row off while the count request is running and back on in onComplete, which
     * runs with or without a result.
     */
    private fun syncCheck() {
        val userKey = Firebase.getUserKey(activity!!)
        (list.adapter as? SettingAdapter)?.let {
            it.isSyncEnabled = false
            it.isSyncChecked = false
            it.notifyDataSetChanged()
        }
        // The server count is fetched for the signed-in user key; result is expected to be JSON
        // with an integer "count".
        KNInitTask.getRecordCount(userKey, object : KNInitTask.Listener {
            override fun onComplete(result: String?) {
                (list.adapter as? SettingAdapter)?.let {
                    it.isSyncEnabled = true
                    it.isSyncChecked = true
                    it.notifyDataSetChanged()
                }

                var isError = true
                // A null or empty result leaves isError true and leads to the error dialog.
                if (!result.isNullOrEmpty()) {
                    val json = JSONObject(result)
                    val count = json.getInt("count")

                    // If the fragment has lost its activity, isError stays true, but
                    // showErrorDialog also checks for the activity and shows nothing.
                    activity?.let { activity ->
                        val appDatabase = AppDatabase(activity as Context)
                        val localCount = appDatabase.selectRecordTblAllCount(Timer.recordingId(), false)
                        isError = false
                        // Example: server count 120 and local 120 or more shows the no-upload
                        // dialog; local 100 shows the upload confirmation.
                        if (localCount >= count) {
                            // アップロードの必要なし
                            showUnnecessaryDialog()
                        } else {
                            // アップロードするー？
                            showConfirmDialog()
                        }
                    }
                }

                if (isError) {
                    showErrorDialog()
                }
            }
        })
    }

    /**
     * First step of the sync chain; only the positive button goes on to syncCheck.
     */
    private fun showCheckDialog() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.setting_sync_check)
                    .setPositiveButton(R.string.setting_sync_check_ok) {
                        _, _ -> syncCheck()
                    }
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create()
                    .show()
        }
    }

    /**
     * Last confirmation before sync; cancel leaves everything as it was.
     */
    private fun showConfirmDialog() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.setting_sync_confirm)
                    .setPositiveButton(R.string.setting_sync_confirm_ok) {
                        _, _ -> sync()
                    }
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create()
                    .show()
        }
    }

    /**
     * Shown when the local count is not below the server count; the dialog offers only a dismiss
     * button.
     */
    private fun showUnnecessaryDialog() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.setting_sync_unnecessary)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create()
                    .show()
        }
    }

    private fun showErrorDialog() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.setting_sync_error)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create()
                    .show()
        }
    }

    /**
     * The layout has to provide the list and nav_center views that ButterKnife binds above.
     */
    override fun layoutId(): Int {
        return R.layout.re_fragment_setting
    }

    /**
     * Argument keys read and then removed by init.
     */
    companion object {
        val IS_SHOW_FAMILY = "IS_SHOW_FAMILY"
        val IS_SHOW_MAGO = "IS_SHOW_MAGO"

        /**
         * The only shown way to build the fragment with the arguments that init needs, since init
         * calls arguments!!.
         */
        fun newInstance(isShowFamily: Boolean, isShowMago: Boolean): SettingFragment {
            val fragment = SettingFragment()
            val args = Bundle()
            args.putBoolean(IS_SHOW_FAMILY, isShowFamily)
            args.putBoolean(IS_SHOW_MAGO, isShowMago)
            fragment.arguments = args

            return fragment
        }
    }
}
