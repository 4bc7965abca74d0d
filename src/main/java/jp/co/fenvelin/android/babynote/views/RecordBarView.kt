/*
 * Lays out a row of recording buttons whose order and visibility come from RecordButtonUtil. Each
 * child's tag holds its descriptor map. A click builds a RecordFragment for the date last passed
 * to refresh and gives it to listener. refresh resets every button, then marks the running timer's
 * button on today's date and disables buttons that cannot be used now. Clicks do nothing until
 * listener is set and refresh has had a non-null date.
 */
package jp.co.fenvelin.android.babynote.views

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.RecordButtonUtil
import jp.co.fenvelin.android.babynote.utils.Timer

class RecordBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var listener: ((fragment: Fragment) -> Unit)? = null
    /**
     * Null until refresh gets a date; clicks are ignored while it is null.
     */
    private var targetDate: Long? = null

    init {
        reset()
    }

    /**
     * Rebuilds all children, which also drops any checked or disabled state until refresh runs
     * again.
     */
    fun reset() {
        this.removeAllViews()
        for (recordButton in RecordButtonUtil.get(context)) {
            if (recordButton.isHidden) continue
            val view: Map<String, Int> =
                RecordFragment.recordingButtons[recordButton.index]
            // An entry whose frameless icon is R.mipmap.tlicon_onenne is replaced by two buttons,
            // onennneButtons[0] and [1].
            if (view["icon_no_frame"]!! == R.mipmap.tlicon_onenne) {
                addView(create(RecordFragment.onennneButtons[0]))
                addView(create(RecordFragment.onennneButtons[1]))
            } else {
                addView(create(RecordFragment.recordingButtons[recordButton.index]))
            }
        }
    }

    /**
     * Only labels whose background is a RippleDrawable are recolored; other children are skipped.
     */
    fun setRecordButtonRippleColor(@ColorRes color: Int) {
        children.forEach { childView ->
            val rippleDrawable = childView.findViewById<RecordButton>(R.id.label)?.background
            if (rippleDrawable is RippleDrawable) {
                rippleDrawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
            }
        }
    }

    /**
     * The descriptor must contain "label", "icon" and "icon_no_frame", or the non-null assertions
     * throw.
     */
    private fun create(view: Map<String, Int>): View {
        // Inflating with no parent drops the layout's own root size, so fixed dimensions are set
        // further down.
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.view_recording_button_home, null)
        val label = itemView.findViewById<RecordButton>(R.id.label)!!
        label.setText(view["label"]!!)
        label.setOnClickListener {
            if (listener != null && targetDate != null) {
                // Only the two sleep-related labels pass a mode string to getFragment; every other
                // button passes null.
                val mode =
                    if (view["label"] == R.string.icon_onenne_neta) "記録_寝た_Create" else if (view["label"] == R.string.icon_onenne_okita) "記録_起きた_Create" else null
                listener!!.invoke(
                    RecordFragment.getFragment(
                        context,
                        view["icon"]!!,
                        Calendars.changeTime(targetDate!!),
                        false, mode
                    )
                )
            }
        }

        itemView.findViewById<ImageView>(R.id.icon)!!
            .setImageResource(view["icon_no_frame"]!!)

        itemView.layoutParams = LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.width_recording_button),
            context.resources.getDimensionPixelSize(R.dimen.height_recording_button)
        )

        // refresh reads "timer" and "icon" from this tag.
        itemView.tag = view
        return itemView
    }

    /**
     * A null date leaves the buttons and the stored date unchanged.
     */
    fun refresh(activity: Activity, targetDate: Long?) {
        if (targetDate != null) {
            // Starts from every label enabled and unchecked before the date-specific rules apply.
            for (i in 0..childCount - 1) {
                getChildAt(i).findViewById<RecordButton>(R.id.label)!!.isEnabled = true
                getChildAt(i).findViewById<RecordButton>(R.id.label)!!.isChecked = false
            }
            // Timer buttons are only marked on today's date.
            if (Calendars.isToday(targetDate)) {
                var recodingTimerButtonsIndex: Int? = null
                if (Timer.isRecordingJyunyu()) {
                    val appDB = AppDatabase(activity)
                    val recordTbl = appDB.selectRecordTblById(Timer.recordingId())
                    if (recordTbl != null) {
                        // For type 1 the timer index comes from the newest detail row (rows come newest first). Types 4 and
                        // 12 use the record's own dataType as the index into timerButtons.
                        if (recordTbl.dataType == 1) {
                            val detailTbls = appDB.selectDetailTblAll(Timer.recordingId())
                            recodingTimerButtonsIndex = detailTbls[0].dataType.toInt()
                        } else if (recordTbl.dataType == 4 || recordTbl.dataType == 12) {
                            recodingTimerButtonsIndex = recordTbl.dataType
                        }
                    } else {
                        // When the running id has no record, its detail rows are deleted and the
                        // timer is stopped, so the index stays null and no timer button is
                        // changed.
                        val detailTbl = DetailTbl()
                        detailTbl.recordId = Timer.recordingId()
                        appDB.deleteDetailTbl(detailTbl)
                        Timer.stop()
                    }
                }
                for (i in 0 until childCount) {
                    val view = getChildAt(i)
                    val tag = view.tag as? Map<*, *>
                    if (tag != null) {
                        // Only timer-1 buttons are affected, and only while a timer index is
                        // known. For example, a record with dataType 4 checks the button whose
                        // icon equals timerButtons[4] and disables the other timer-1 buttons.
                        if (tag["timer"] as Int? == 1 && recodingTimerButtonsIndex != null) {
                            if (RecordFragment.timerButtons[recodingTimerButtonsIndex] == tag["icon"]) {
                                view.findViewById<RecordButton>(R.id.label)!!.isChecked = true
                            } else {
                                view.findViewById<RecordButton>(R.id.label)!!.isEnabled = false // スイッチが表示されているものをOFFにして非活性化する
                            }
                        }
                    }
                }
            }
            // Unlike the block above, this rule applies to any date: timer-2 buttons are disabled
            // when Onennne.isNeteruNew is true for targetDate.
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                val tag = view.tag as? Map<*, *>
                if (tag != null) {
                    if (tag["timer"] as Int? == 2 && Onennne.isNeteruNew(activity, targetDate)) {
                        view.findViewById<RecordButton>(R.id.label)!!.isEnabled = false // スイッチが表示されているものを非活性化する
                    }
                }
            }
            // Stored last, so later clicks use the date just applied.
            this.targetDate = targetDate
        }
    }
}
