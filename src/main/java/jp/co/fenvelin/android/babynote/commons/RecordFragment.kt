/*
 * Provides the shared base for record entry and edit screens, along with the lookup tables and
 * factory functions that choose which screen to show. Stored records use numeric type codes, which
 * TYPE_ID and TYPE_NAME turn into icon and label resources; the icon resource id then becomes the
 * key that the getFragment overloads and sendOpen pass around. The host and the screens talk
 * through local broadcasts whose actions are the package name plus ACTION_OPEN or ACTION_CLOSE.
 * Once rootView is set, init() binds views and runs insert or update set-up depending on whether
 * RECORD_ID is -1. The save and cancel handlers then call the subclass's insert, update or delete
 * and forward any returned dates to RecordManager.sendUpdate, while the companion's
 * specialEventAction is state shared by all instances, written by getFragment and read by
 * clickSave.
 */
package jp.co.fenvelin.android.babynote.commons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.ButterKnife

import java.io.Serializable

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.fragments.commons.abstracts.GA4Fragment
import jp.co.fenvelin.android.babynote.fragments.recordings.FoodFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.FreeFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.LactationFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.LactationTimerFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.MilkFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.MilkTimerFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.OtherFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.SleepingFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.SleepingNetaFragment
import jp.co.fenvelin.android.babynote.fragments.recordings.SleepingOkitaFragment
import jp.co.fenvelin.android.babynote.managers.RecordManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Navigations
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Timer

/**
 * Subclasses supply the analytics name and the set-up and data operations. The base picks insert
 * or edit mode from the RECORD_ID argument and runs the confirm, save, cancel and close flow
 * around them.
 */
abstract class RecordFragment : GA4Fragment() {

    companion object {
        /**
         * Bundle and intent extra keys. recordId() reads RECORD_ID back, and sendOpen writes every
         * key except DATE.
         */
        val DATA_TYPE = "RecordFragment.dataType"
        val RECORD_ID = "RecordFragment.recordId"
        val COUNT = "RecordFragment.count"
        val DATE = "RecordFragment.date"
        val IS_OKITA = "RecordFragment.isOkita"

        /**
         * These suffixes are appended to the package name, so the full action is specific to the
         * app, e.g. packageName + ".ACTION_OPEN".
         */
        val ACTION_OPEN = ".ACTION_OPEN"
        val ACTION_CLOSE = ".ACTION_CLOSE"

        /**
         * Lives in the companion, so every instance shares it. The context-based getFragment
         * stores the caller's event name, the other two overloads reset it to null, and clickSave
         * logs whatever the most recent call left here.
         */
        var specialEventAction: String? = null

        /**
         * Maps a stored numeric type code to its icon resource id. Codes 8, 9 and 12 reuse the
         * icons of 2, 3 and 4, and a code absent here, such as 1 or 6, gives null on lookup.
         */
        val TYPE_ID = mapOf(
                2 to R.mipmap.icon_jyunyu_left,
                4 to R.mipmap.icon_honyuubin,
                3 to R.mipmap.icon_jyunyu_right,
                7 to R.mipmap.icon_onenne,
                30 to R.mipmap.icon_onenne_neta,
                31 to R.mipmap.icon_onenne_okita,
                16 to R.mipmap.icon_oshikko,
                17 to R.mipmap.icon_unchi,
                18 to R.mipmap.icon_ryouhou,
                5 to R.mipmap.icon_sakunyuu,
                10 to R.mipmap.icon_rinyuusyoku,
                13 to R.mipmap.icon_mokuyoku,
                14 to R.mipmap.icon_taion,
                15 to R.mipmap.icon_odekake,
                19 to R.mipmap.icon_oyatsu,
                20 to R.mipmap.icon_nomimono,
                21 to R.mipmap.icon_naku,
                22 to R.mipmap.icon_byouin,
                23 to R.mipmap.icon_kusuri,
                24 to R.mipmap.icon_hanamizu,
                25 to R.mipmap.icon_hatsunetsu,
                26 to R.mipmap.icon_seki,
                27 to R.mipmap.icon_haku,
                28 to R.mipmap.icon_hosshin,
                29 to R.mipmap.icon_kega,
                11 to R.mipmap.icon_free,
                8 to R.mipmap.icon_jyunyu_left,
                12 to R.mipmap.icon_honyuubin,
                9 to R.mipmap.icon_jyunyu_right)

        /**
         * Same keys as TYPE_ID but yields the label string resource; sendOpen needs the type to be
         * present here.
         */
        val TYPE_NAME = mapOf(
                2 to R.string.icon_jyunyu_left,
                4 to R.string.icon_honyuubin,
                3 to R.string.icon_jyunyu_right,
                7 to R.string.icon_onenne,
                30 to R.string.icon_onenne_neta,
                31 to R.string.icon_onenne_okita,
                16 to R.string.icon_oshikko,
                17 to R.string.icon_unchi,
                18 to R.string.icon_ryouhou,
                5 to R.string.icon_sakunyuu,
                10 to R.string.icon_rinyuusyoku,
                13 to R.string.icon_mokuyoku,
                14 to R.string.icon_taion,
                15 to R.string.icon_odekake,
                19 to R.string.icon_oyatsu,
                20 to R.string.icon_nomimono,
                21 to R.string.icon_naku,
                22 to R.string.icon_byouin,
                23 to R.string.icon_kusuri,
                24 to R.string.icon_hanamizu,
                25 to R.string.icon_hatsunetsu,
                26 to R.string.icon_seki,
                27 to R.string.icon_haku,
                28 to R.string.icon_hosshin,
                29 to R.string.icon_kega,
                11 to R.string.icon_free,
                8 to R.string.icon_jyunyu_left,
                12 to R.string.icon_honyuubin,
                9 to R.string.icon_jyunyu_right)

        /**
         * Lists only four codes, and 4 and 12 share the bottle icon.
         */
        val timerButtons = mapOf(
                2 to R.mipmap.icon_jyunyu_left,
                3 to R.mipmap.icon_jyunyu_right,
                4 to R.mipmap.icon_honyuubin,
                12 to R.mipmap.icon_honyuubin
        )

        /**
         * Each entry is a Map<String, Int> that mixes icon ids, a label id and a plain "timer"
         * number, so readers look values up by key and get Ints of different kinds.
         */
        val onennneButtons = listOf(
                mapOf("icon_no_frame" to R.mipmap.tlicon_onenne_neta,
                      "label" to R.string.icon_onenne_neta,
                      "icon" to R.mipmap.icon_onenne_neta,
                        "timer" to 2),
                mapOf("icon_no_frame" to R.mipmap.tlicon_onenne_okita,
                      "label" to R.string.icon_onenne_okita,
                      "icon" to R.mipmap.icon_onenne_okita,
                        "timer" to 3)
        )

        /**
         * Entries carry no type code. Only the first three have a "timer" key, so looking up
         * "timer" on any later entry returns null.
         */
        val recordingButtons = listOf(
                mapOf("icon_no_frame" to R.mipmap.tlicon_jyunyu_left,
                      "label" to R.string.icon_jyunyu_left,
                      "icon" to R.mipmap.icon_jyunyu_left,
                      "timer" to 1),
                mapOf("icon_no_frame" to R.mipmap.tlicon_jyunyu_right,
                      "label" to R.string.icon_jyunyu_right,
                      "icon" to R.mipmap.icon_jyunyu_right,
                      "timer" to 1),
                mapOf("icon_no_frame" to R.mipmap.tlicon_honyuubin,
                      "label" to R.string.icon_honyuubin,
                      "icon" to R.mipmap.icon_honyuubin,
                      "timer" to 1),

                mapOf("icon_no_frame" to R.mipmap.tlicon_oshikko,
                      "label" to R.string.icon_oshikko,
                      "icon" to R.mipmap.icon_oshikko),
                mapOf("icon_no_frame" to R.mipmap.tlicon_unchi,
                      "label" to R.string.icon_unchi,
                      "icon" to R.mipmap.icon_unchi),
                mapOf("icon_no_frame" to R.mipmap.tlicon_ryouhou,
                      "label" to R.string.icon_ryouhou,
                      "icon" to R.mipmap.icon_ryouhou),

                mapOf("icon_no_frame" to R.mipmap.tlicon_onenne,
                      "label" to R.string.icon_onenne,
                      "icon" to R.mipmap.icon_onenne),
                mapOf("icon_no_frame" to R.mipmap.tlicon_sakunyuu,
                      "label" to R.string.icon_sakunyuu,
                      "icon" to R.mipmap.icon_sakunyuu),
                mapOf("icon_no_frame" to R.mipmap.tlicon_rinyuusyoku,
                      "label" to R.string.icon_rinyuusyoku,
                      "icon" to R.mipmap.icon_rinyuusyoku),

                mapOf("icon_no_frame" to R.mipmap.tlicon_mokuyoku,
                      "label" to R.string.icon_mokuyoku,
                      "icon" to R.mipmap.icon_mokuyoku),
                mapOf("icon_no_frame" to R.mipmap.tlicon_taion,
                      "label" to R.string.icon_taion,
                      "icon" to R.mipmap.icon_taion),
                mapOf("icon_no_frame" to R.mipmap.tlicon_odekake,
                      "label" to R.string.icon_odekake,
                      "icon" to R.mipmap.icon_odekake),
                mapOf("icon_no_frame" to R.mipmap.tlicon_oyatsu,
                      "label" to R.string.icon_oyatsu,
                      "icon" to R.mipmap.icon_oyatsu),

                mapOf("icon_no_frame" to R.mipmap.tlicon_nomimono,
                      "label" to R.string.icon_nomimono,
                      "icon" to R.mipmap.icon_nomimono),
                mapOf("icon_no_frame" to R.mipmap.tlicon_naku,
                      "label" to R.string.icon_naku,
                      "icon" to R.mipmap.icon_naku),
                mapOf("icon_no_frame" to R.mipmap.tlicon_byouin,
                      "label" to R.string.icon_byouin,
                      "icon" to R.mipmap.icon_byouin),
                mapOf("icon_no_frame" to R.mipmap.tlicon_kusuri,
                      "label" to R.string.icon_kusuri,
                      "icon" to R.mipmap.icon_kusuri),

                mapOf("icon_no_frame" to R.mipmap.tlicon_hanamizu,
                      "label" to R.string.icon_hanamizu,
                      "icon" to R.mipmap.icon_hanamizu),
                mapOf("icon_no_frame" to R.mipmap.tlicon_hatsunetsu,
                      "label" to R.string.icon_hatsunetsu,
                      "icon" to R.mipmap.icon_hatsunetsu),
                mapOf("icon_no_frame" to R.mipmap.tlicon_seki,
                      "label" to R.string.icon_seki,
                      "icon" to R.mipmap.icon_seki),
                mapOf("icon_no_frame" to R.mipmap.tlicon_haku,
                      "label" to R.string.icon_haku,
                      "icon" to R.mipmap.icon_haku),
                mapOf("icon_no_frame" to R.mipmap.tlicon_hosshin,
                      "label" to R.string.icon_hosshin,
                      "icon" to R.mipmap.icon_hosshin),
                mapOf("icon_no_frame" to R.mipmap.tlicon_kega,
                      "label" to R.string.icon_kega,
                      "icon" to R.mipmap.icon_kega),

                mapOf("icon_no_frame" to R.mipmap.tlicon_free,
                      "label" to R.string.icon_free,
                      "icon" to R.mipmap.icon_free)
        )

        /**
         * Logs an update event named from the type's label, then broadcasts an open request with
         * the record id, count, isOkita flag and, under DATA_TYPE, the icon resource id rather
         * than the numeric code. For example, dataType 3 logs with the text of
         * R.string.icon_jyunyu_right and sends R.mipmap.icon_jyunyu_right, which the
         * recordId-based getFragment can match.
         */
        fun sendOpen(activity: Activity, recordId: Long,
                     dataType: Int, count: Int, isOkita: Boolean) {
            with(PRAnalytics.getInstance()) {
                // key!! throws NullPointerException when dataType has no label, e.g. code 1 or 6.
                val key = TYPE_NAME[dataType]
                val action = String.format("記録_%s_%s", activity.resources.getString(key!!), "Update")
                log(action)
            }

            val intent = Intent(activity.packageName + ACTION_OPEN).apply {
                putExtra(RECORD_ID, recordId)
                // If dataType has no icon, the extra is stored as a null Serializable.
                putExtra(DATA_TYPE, TYPE_ID[dataType] as Serializable?)
                putExtra(COUNT, count)
                putExtra(IS_OKITA, isOkita)
            }
            // LocalBroadcastManager delivers only within this process, to receivers registered for
            // this exact action string.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
        }

        /**
         * Restores a running timer screen. It returns a fragment only when Timer reports a
         * recording in progress and its record row is found; every other case yields null.
         */
        fun getFragment(activity: Activity?): Fragment? {
            specialEventAction = null

            if (! Timer.isRecordingJyunyu()) {
                return null
            }

            if (activity != null) {
                val db = AppDatabase(activity)
                // Timer.recordingId() identifies the in-progress record; a missing row ends in
                // null.
                val recording = db.selectRecordTblById(Timer.recordingId()) ?: return null

                // Matches the stored numeric code, not an icon id. Code 1 is resolved by its first
                // detail row: detail code 2 gives the left icon, 3 gives the right, and anything
                // else, or no detail rows at all, gives null.
                when (recording.dataType) {
                    1 -> {
                        val data = db.selectDetailTblAll(Timer.recordingId())
                        if (data.size == 0) {
                            return null
                        }
                        val detailTbl = data[0]
                        return when (detailTbl.dataType.toInt()) {
                            2 -> LactationTimerFragment.newInstance(R.mipmap.icon_jyunyu_left)
                            3 -> LactationTimerFragment.newInstance(R.mipmap.icon_jyunyu_right)
                            else -> null
                        }
                    }
                    // Codes 4 and 12 both reopen the bottle timer; any other code falls through to
                    // the final null.
                    4, 12 -> {
                        return MilkTimerFragment.newInstance(R.mipmap.icon_honyuubin)
                    }
                }
            }

            return null
        }

        /**
         * Chooses the entry screen for a new record from an icon resource id. Timer screens are
         * used only when isToday holds. For R.mipmap.icon_honyuubin, a targetDate of today with
         * ignoreToday false gives MilkTimerFragment, while yesterday, or ignoreToday true, gives
         * MilkFragment for that date.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun getFragment(context: Context, id: Int, targetDate: Long, ignoreToday: Boolean,
                        specialEvent: String?): Fragment {
            specialEventAction = specialEvent

            val isToday = Calendars.isToday(targetDate) && !ignoreToday
            return when (id) {
                // 授乳(左右)
                R.mipmap.icon_jyunyu_left,
                R.mipmap.icon_jyunyu_right -> {
                    if (isToday) {
                        LactationTimerFragment.newInstance(id)
                    } else {
                        LactationFragment.newInstance(id, targetDate)
                    }
                }
                // 哺乳瓶
                R.mipmap.icon_honyuubin -> {
                    if (isToday) {
                        MilkTimerFragment.newInstance(id)
                    } else {
                        MilkFragment.newInstance(id, targetDate)
                    }
                }
                // 寝る
                R.mipmap.icon_onenne -> {
                    SleepingFragment.newInstance(targetDate, true)
                }
                // おねんね
                R.mipmap.icon_onenne_neta -> {
                    // When Onennne reports sleeping, the general SleepingFragment opens in place
                    // of SleepingNetaFragment.
                    if (Onennne.isNeteru(context)) {
                        SleepingFragment.newInstance(targetDate, false)
                    } else {
                        SleepingNetaFragment.newInstance(targetDate, Onennne.isNeteru(context))
                    }
                }
                // おきた
                R.mipmap.icon_onenne_okita -> {
                    // Uses the date-aware isNeteruNew check: SleepingOkitaFragment opens only when
                    // it is true, otherwise the general sleeping screen with false.
                    if (Onennne.isNeteruNew(context, targetDate)) {
                        SleepingOkitaFragment.newInstance(targetDate)
                    } else {
                        SleepingFragment.newInstance(targetDate, false)
                    }
                }
                // 離乳食
                R.mipmap.icon_rinyuusyoku -> {
                    FoodFragment.newInstance(targetDate)
                }
                // 搾乳
                R.mipmap.icon_sakunyuu -> {
                    // Shares MilkFragment with the bottle icon but never takes the timer path,
                    // whatever the date.
                    MilkFragment.newInstance(id, targetDate)
                }
                R.mipmap.icon_free -> {
                    FreeFragment.newInstance(targetDate)
                }
                else -> {
                    // Every icon without its own branch, such as icon_mokuyoku or icon_taion, gets
                    // OtherFragment with the id passed through.
                    OtherFragment.newInstance(id, targetDate)
                }
            }
        }

        /**
         * Opens an existing record for editing. Here dataType is an icon resource id, like the one
         * sendOpen places under DATA_TYPE, not the stored numeric code.
         */
        fun getFragment(recordId: Long, dataType: Int, count: Int): Fragment {
            specialEventAction = null

            if (dataType == R.mipmap.icon_onenne) {
                return SleepingFragment.newInstance(recordId, count)
            }

            return when (dataType) {
                R.mipmap.icon_jyunyu_left,
                R.mipmap.icon_jyunyu_right -> LactationFragment.newInstance(recordId, dataType, count)
                R.mipmap.icon_sakunyuu,
                R.mipmap.icon_honyuubin -> MilkFragment.newInstance(recordId, dataType, count)
                R.mipmap.icon_rinyuusyoku -> FoodFragment.newInstance(recordId, count)
                R.mipmap.icon_free -> FreeFragment.newInstance(recordId, count)
                else -> OtherFragment.newInstance(recordId, dataType, count)
            }
        }

        /**
         * Normalizes a stored code. Code 6 is split by value into 16, 17 or 18 (value 2 gives 17),
         * and any other value gives 0. Codes 30 and 31 both become 7. Every other code is returned
         * unchanged, e.g. (10, 5) gives 10. The results 16, 17, 18 and 7 are keys of TYPE_ID and
         * TYPE_NAME, but 6 and 0 are not.
         */
        fun getDataType(dataType: Int, value: Int): Int {
            // Unchi
            if (dataType == 6) {
                return when(value) {
                    1 -> 16
                    2 -> 17
                    3 -> 18
                    else -> 0
                }
            }
            if ((dataType == 30) || (dataType == 31)) {
                return 7
            }
            return dataType
        }
    }

    /**
     * The layout's root, set by each screen in onCreateView (as `rootView = ...` or setRootView).
     */
    @set:JvmName("assignRootView")
    var rootView: View? = null

    fun setRootView(view: View?) {
        rootView = view
    }

    /**
     * A screen that checks its input keeps itself open when update() returns no dates.
     */
    var isValidationCheckRequire = false

    /**
     * Binds cancel and delete (save) through RecordFragment_ViewBinding, then runs the subclass
     * set-up. rootView must be set by now.
     */
    fun init() {
        ButterKnife.bind(this, rootView!!)
        // isInsert reads the fragment arguments, so they must be set before init() runs, or
        // requireArguments() throws.
        if (isInsert) {
            initInsert()
        } else {
            initUpdate()
        }
    }

    /**
     * Feeds screenName() and is the default param of sendRecordEvent.
     */
    abstract fun getAnalyticsName(): String

    override fun screenName(): String = getAnalyticsName()

    /**
     * -1 marks a new record. Arguments without RECORD_ID read as 0 through getLong and so count as
     * edit mode.
     */
    val isInsert get() = (recordId() == -1L)

    fun logWithModeCategory(action: String, label: String) {
        PRAnalytics.getInstance().log(PRAnalytics.FA_CATEGORY_USER_ACTION, action, label)
    }

    /**
     * Sets param on the passed event object before sending, so the value stays on that object
     * after the call.
     */
    fun sendRecordEvent(event: RecordEvents, param: String = getAnalyticsName()) {
        event.param = param
        event.sendLog()
    }

    fun recordId() = requireArguments().getLong(RECORD_ID)

    /**
     * Hides the keyboard at once but posts the close broadcast 200 ms later on the calling
     * thread's looper. The activity is looked up again inside the callback, and if the fragment
     * has been detached by then, nothing is sent.
     */
    fun close() {
        activity?.also { Navigations.hideKeyboard(it) }

        Handler().postDelayed({
            activity?.also {
                Intent(it.packageName + ACTION_CLOSE).also { intent ->
                    LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                }
            }
        }, 200)
    }

    /**
     * The update broadcast from RecordManager goes out immediately, about 200 ms before the
     * delayed close broadcast posted by close().
     */
    fun close(recDate: List<Long>) {
        close()
        activity?.also { RecordManager.sendUpdate(it, recDate) }
    }

    /**
     * Discards the timer's in-progress record: it stops Timer, deletes the record row and its
     * detail rows by the id read beforehand, then closes without an update broadcast.
     */
    fun cancel() {
        val id = Timer.recordingId()
        Timer.stop()
        // Both delete calls receive fresh entities with only recordId filled in.
        AppDatabase(activity).also { db ->
            db.deleteRecordTbl(RecordTbl().also { it.recordId = id })
            db.deleteDetailTbl(DetailTbl().also { it.recordId = id })
        }
        close()
    }

    // ------------------------------------------------------------
    // Subclass
    // ------------------------------------------------------------
    abstract fun initInsert()
    abstract fun initUpdate()

    /**
     * The data operations return the affected dates, which close(recDate) forwards to
     * RecordManager.sendUpdate. A null from insert keeps the screen open in clickSave.
     */
    abstract fun delete(): List<Long>
    abstract fun insert(): List<Long>?
    abstract fun update(): List<Long>

    // ------------------------------------------------------------
    // Click
    // ------------------------------------------------------------
    fun showConfirm(message: Int, listener: () -> Unit) {
        // OK runs listener; Cancel, given a null listener, only dismisses the dialog.
        AlertDialog.Builder(requireActivity()).also { builder ->
            builder.setMessage(message)
            builder.setPositiveButton(R.string.btn_ok)
            { _, _ -> listener() }
            builder.setNegativeButton(R.string.btn_cancel, null)
            builder.create()
        }.show()
    }

    /**
     * Open so subclasses can override it. In insert mode, confirming only closes, with no delete
     * or update broadcast; in edit mode, confirming deletes the record and broadcasts the dates
     * delete() returned.
     */
    open fun clickCancel() {
        if (isInsert) {
            showConfirm(R.string.recordig_cancel_message)
            {
                close()
            }
        } else {
            showConfirm(R.string.recordig_delete_message)
            {
                val recDate = delete()
                close(recDate)
            }
        }
    }

    /**
     * Logs any pending special event first, on every tap, even one that is later ignored or
     * cancelled.
     */
    open fun clickSave(view: View) {
        specialEventAction?.also {
            PRAnalytics.getInstance().log(it)
        }

        if (isInsert) {
            // After a successful insert the button stays disabled, so taps during the 200 ms
            // before the close broadcast are ignored. A null result re-enables it so the user can
            // try again.
            if (!view.isEnabled) {
                return
            }

            view.isEnabled = false
            val recDate = insert()

            if (recDate == null) {
                view.isEnabled = true
            } else {
                Toast.makeText(activity, R.string.recordig_insert_message, Toast.LENGTH_SHORT).show()
                close(recDate)
            }
        } else {
            // Edit mode asks for confirmation first. The callback runs later and checks isAdded,
            // because the fragment may have been removed while the dialog was showing.
            showConfirm(R.string.recordig_update_message) {
                if (isAdded) {
                    val recDate = update()
                    // With validation enabled, an empty date list keeps the screen open; without
                    // it, an empty list still closes.
                    if (isValidationCheckRequire && recDate.isEmpty()) return@showConfirm
                    close(recDate)
                }
            }
        }
    }
}
