/*
 * Fills this layout with one inflated recording button per visible entry from RecordButtonUtil and
 * then sets their checked and enabled states for a chosen date. reset() builds the views and
 * stores each button's map as the view's tag. refresh() reads that tag back to find the "timer"
 * and "icon" values. A tap delivers a fragment to listener only after refresh() has stored a
 * non-null date, so refresh must run at least once before taps open anything.
 */
package jp.lornelio.babynote.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.PRAnalytics
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.lornelio.babynote.utils.RecordButtonUtil
import jp.lornelio.babynote.utils.Timer

class RecordBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Stays null until refresh() gets a non-null date. While it is null, a tap with a listener set
     * still logs analytics but delivers no fragment.
     */
    private var targetDate: Long? = null

    /**
     * Receives the fragment built for a tapped button; while it is null, taps do nothing.
     */
    var listener: ((fragment: Fragment) -> Unit)? = null

    init {
        // Builds the buttons when the view is constructed, so they exist before any refresh().
        reset()
    }

    fun reset() {
        // Clearing first makes each reset() rebuild the row rather than append to it; the new
        // buttons lose earlier states until refresh() runs again.
        removeAllViews()
        for (item in RecordButtonUtil[context]) {
            if (!item.isHidden) {
                // The item's index picks its map from RecordFragment.recordingButtons; the !!
                // reads below throw if a key such as "icon_no_frame" or "label" is absent.
                val latestRecordingButton = RecordFragment.recordingButtons[item.index] as Map<String, Int>
                val icon = latestRecordingButton["icon_no_frame"]!!
                if (icon == R.mipmap.tlicon_onenne) {
                    // The onennne entry is shown as two separate buttons
                    addView(create(RecordFragment.onennneButtons[0] as Map<String, Int>))
                    addView(create(RecordFragment.onennneButtons[1] as Map<String, Int>))
                } else {
                    addView(create(RecordFragment.recordingButtons[item.index] as Map<String, Int>))
                }
            }
        }
    }

    private fun create(map: Map<String, Int>): View {
        // Inflating with a null parent drops the XML root's layout params, which is why explicit
        // params are set below.
        val root = LayoutInflater.from(context).inflate(R.layout.view_recording_button_home, null)

        val button = root.findViewById<RecordButton>(R.id.label)
        button.setText(map["label"]!!)
        button.setOnClickListener {
            // Analytics are logged only when a listener is set.
            listener?.let { listener ->
                PRAnalytics.getInstance().log(String.format("記録_%s_%s", context.resources.getString(map["label"]!!), "Create"))
                targetDate?.let {
                    // The stored date goes through Calendars.changeTime, and the map's "icon"
                    // value picks which fragment RecordFragment.getFragment builds.
                    listener.invoke(RecordFragment.getFragment(context, map["icon"]!!, Calendars.changeTime(targetDate!!.toLong()), false, null))
                }
            }
        }

        val icon = root.findViewById<ImageView>(R.id.icon)
        icon.setImageResource(map["icon_no_frame"]!!)

        val width = context.resources.getDimensionPixelSize(R.dimen.width_recording_button)
        val height = context.resources.getDimensionPixelSize(R.dimen.height_recording_button)

        val param = LayoutParams(width, height)
        root.layoutParams = param
        // Tagging the view with its map lets refresh() find timer buttons without knowing the
        // order of the views.
        root.tag = map

        return root
    }

    /**
     * A null date leaves every button and the stored date unchanged.
     */
    fun refresh(activity: Activity, targetDate: Long?) {
        var recording: Int? = null
        targetDate?.let { targetDate ->
            for (i in 0 .. childCount - 1) {
                val view = getChildAt(i)
                val button = view.findViewById<RecordButton>(R.id.label)
                button.isEnabled = true
                val button2 = getChildAt(i).findViewById<RecordButton>(R.id.label)
                button2.isChecked = false
            }

            // The running-timer state is applied only when the date is today.
            if (Calendars.isToday(targetDate)) {
                if (Timer.isRecording()) {
                    val database = AppDatabase(activity)
                    val recordTbl = database.selectRecordTblById(Timer.recordingId())
                    if (recordTbl != null) {
                        // Type 1 takes the type of its last detail row; types 4 and 12 use their
                        // own type. Any other type leaves recording null, so no timer button
                        // changes.
                        when (recordTbl.dataType) {
                            1 -> {
                                val details = database.selectDetailTblAll(Timer.recordingId())
                                recording = details[details.size - 1].dataType
                            }
                            4 -> {
                                recording = recordTbl.dataType
                            }
                            12 -> {
                                recording = recordTbl.dataType
                            }
                        }
                    } else {
                        // When the timer's record no longer exists, its detail rows are deleted
                        // and the timer is stopped, leaving recording null.
                        val detail = DetailTbl()
                        detail.recordId = Timer.recordingId()
                        database.deleteDetailTbl(detail)
                        Timer.stop()
                    }
                }

                for (i in 0 .. childCount - 1) {
                    val view = getChildAt(i)
                    var map: Map<String, Int>? = null
                    if (view.tag is Map<*, *>) {
                        map = view.tag as Map<String, Int>
                    }
                    // For buttons with timer 1, the one whose "icon" equals
                    // timerButtons[recording] is checked and the rest are disabled. For example,
                    // with recording 4 only the button whose icon matches timerButtons[4] stays
                    // usable.
                    if (map?.get("timer") != null && map["timer"] == 1) {
                        if (recording != null) {
                            if (RecordFragment.timerButtons[recording] == map["icon"]) {
                                val button = view.findViewById<RecordButton>(R.id.label)
                                button.isChecked = true
                            } else {
                                val button = view.findViewById<RecordButton>(R.id.label)
                                button.isEnabled = false
                            }
                        }
                    }
                }
            }

            // Unlike the timer-1 step, this runs for any date, not only today: buttons with timer
            // 2 are disabled whenever Onennne.isNeteruNew is true for the date.
            for (i in 0 .. childCount - 1) {
                val view = getChildAt(i)
                var map: Map<String, Int>? = null
                if (view.tag is Map<*, *>) {
                    map = view.tag as Map<String, Int>
                }
                if (map?.get("timer") != null && map["timer"] == 2) {
                    if (Onennne.isNeteruNew(activity, targetDate)) {
                        val button2 = view.findViewById<RecordButton>(R.id.label)
                        button2.isEnabled = false
                    }
                }
            }

            // Storing the date last is what lets taps deliver fragments from now on.
            this.targetDate = targetDate
        }
    }
}
