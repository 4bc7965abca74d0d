/*
 * Supplies the rows of a settings ListView from static lists of maps, where each map holds Int
 * values under string keys such as TYPE, LABEL and ID. The companion's get() picks one of four
 * lists from the current family and backup settings, and getCount, getItem, getView and isEnabled
 * each call it again, so they all follow whichever list is current at that moment. getView reuses
 * cells built by createCell, clears every optional part, then shows only what the row's TYPE and
 * keys ask for, reading the adapter's state fields for switches, the sync button and the timer
 * text. User actions leave through Listener: a switch toggle as onChange with the row's ID, a sync
 * tap as onClickSync.
 */
package jp.lornelio.babynote.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer

/**
 * Holds no row data of its own; row definitions live in the companion lists, and the mutable
 * fields below only decide how those rows are drawn.
 */
class SettingAdapter(val activity: Activity) : BaseAdapter() {
    /**
     * Receives switch and sync events; while it is null, toggles and taps are silently dropped
     * because both call sites use a safe call.
     */
    var listener: Listener? = null

    /**
     * When false, the sync row shows its progress spinner; when true, the spinner is hidden.
     */
    var isSyncChecked: Boolean = true
    /**
     * Sets whether the sync button can be pressed; the button text goes grey when this is false or
     * when isRecording is true.
     */
    var isSyncEnabled: Boolean = true
    /**
     * Read once when the adapter is built, like the fields after it; getView reads these fields
     * and not their sources, so a later change shows only after the field is reassigned and the
     * list is redrawn.
     */
    var isRecording: Boolean = Timer.isRecordingJyunyu()
    /**
     * Initial checked state for the switch row with ID 4.
     */
    var isNotify: Boolean = Setting.isNotify(activity)
    /**
     * Initial checked state for the switch row with ID 6.
     */
    var isSleep: Boolean = Setting.isSleep()
    /**
     * Together with isRecording, turns on the greyed label and hidden arrow for transfer rows that
     * carry NEED_CANCEL.
     */
    var isNeteru: Boolean = Onennne.isNeteru(activity)
    /**
     * When false, the VALUE row shows the not-set text instead of a minute count.
     */
    var isStopTimerEnabled: Boolean = Setting.isStopTimerEnabled()
    /**
     * Index used for the VALUE row text as (stopTimer + 1) * 5 minutes; for example 0 gives 5 and
     * 3 gives 20.
     */
    var stopTimer: Int = Setting.getStopTimer()

    /**
     * Caches the child views of one inflated cell so getView can restyle a reused cell without
     * searching the view tree again.
     */
    class ViewHolder(
        val header: TextView,
        val icon: ImageView,
        val label: TextView,
        val explain: TextView,
        val arrow: View,
        val btn: Switch,
        val sync: Button,
        val progress: ProgressBar,
        val value: TextView
    )

    /**
     * Inflates one settings cell, looks up each of its nine child views once, and stores them in a
     * ViewHolder set as the cell's tag, which getView later reads back. The non-null assertions
     * make a layout lacking any of those ids fail here, at creation, rather than later while
     * binding a row. Inflating with a null parent means the root's layout params from XML are not
     * applied by the inflater.
     */
    fun createCell(): View {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.re_item_setting, null)
        val header = contentView.findViewById<TextView>(R.id.header)
        val icon = contentView.findViewById<ImageView>(R.id.icon)
        val label = contentView.findViewById<TextView>(R.id.label)
        val explain = contentView.findViewById<TextView>(R.id.explain)
        val arrow = contentView.findViewById<View>(R.id.arrow)
        val btn = contentView.findViewById<Switch>(R.id.btn)
        val sync = contentView.findViewById<Button>(R.id.sync)
        val progress = contentView.findViewById<ProgressBar>(R.id.progress)
        val value = contentView.findViewById<TextView>(R.id.value)

        val viewHolder =
            ViewHolder(header!!, icon!!, label!!, explain!!, arrow!!, btn!!, sync!!, progress!!, value!!)
        contentView.tag = viewHolder

        return contentView
    }

    /**
     * Binds row pos of the current list into a new or reused cell. A reused cell may last have
     * shown a different row type, so every optional part is first hidden or reset, and then only
     * the parts this row's keys call for are turned back on. Returns the same cell it was given,
     * or the new one it created.
     */
    override fun getView(pos: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var contentView = convertView

        // getViewの中でcreateCell()を呼ぶ
        if (contentView == null) {
            contentView = createCell()
        }

        // findViewByIdを呼ばずに、レイアウト内のViewを取得する
        val viewHolder = contentView!!.tag as? ViewHolder ?: return contentView
        viewHolder.header.visibility = View.GONE
        viewHolder.icon.visibility = View.GONE
        viewHolder.label.visibility = View.GONE
        viewHolder.label.setTextColor(
            ResourcesCompat.getColor(activity.resources, R.color.font_default, null)
        )
        // The explanation line is collapsed by zero height rather than by visibility; the EXPLAIN
        // branch below restores WRAP_CONTENT only for rows that have an explanation.
        viewHolder.explain.text = ""
        viewHolder.explain.layoutParams.height = 0
        viewHolder.arrow.visibility = View.GONE
        viewHolder.btn.visibility = View.GONE
        // Dropping the old listener first matters: the switch may still carry a previous row's
        // listener, and setting isChecked below would otherwise fire onChange for the wrong row.
        viewHolder.btn.setOnCheckedChangeListener(null)
        viewHolder.sync.visibility = View.GONE
        viewHolder.progress.visibility = View.GONE
        viewHolder.value.visibility = View.GONE

        // Fetched once so every lookup in this call reads the same list, even if settings change
        // while the row is being drawn.
        val obj = get()
        val id = obj[pos][ID]
        // Section rows have no ID, so only real setting rows pass this check. IDs 6 and 4 take
        // their state from isSleep and isNotify, while ID 16 reads the stored setting each time
        // and is on only when it is exactly the text true.
        if (id != null) {
            contentView.visibility = View.VISIBLE
            when (id) {
                6 -> viewHolder.btn.isChecked = isSleep
                4 -> viewHolder.btn.isChecked = isNotify
                16 -> viewHolder.btn.isChecked =
                    LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SUGGEST_TEMP).equals("true")
                else -> {
                }
            }
        }

        // 記録中/セット中は色を変える
        if (isRecording || isNeteru) {
            // Only reached while isRecording or isNeteru is set; rows flagged with NEED_CANCEL
            // take the border colour and the rest keep the normal cell drawable.
            if (obj[pos][NEED_CANCEL] != null) {
                contentView.setBackgroundResource(R.color.colorListBorder)
            } else {
                contentView.setBackgroundResource(R.drawable.re_item_setting)
            }
        } else {
            contentView.setBackgroundResource(R.drawable.re_item_setting)
        }

        val type = obj[pos][TYPE]
        if (type != null) {
            // Section rows show the header text from the SECTION string resource, or an empty
            // header when the map has no SECTION, as in the last entry of every list.
            if (type == TYPE_MARGIN) {
                viewHolder.header.visibility = View.VISIBLE
                val section = obj[pos][SECTION]
                if (section != null) {
                    viewHolder.header.setText(section)
                } else {
                    viewHolder.header.text = ""
                }
                contentView!!.setBackgroundResource(R.color.colorListSection)
            } else if (type == TYPE_TRANSFER) {
                viewHolder.arrow.visibility = View.VISIBLE
                // While recording or while isNeteru is set, NEED_CANCEL rows get the section text
                // colour and an INVISIBLE arrow, which keeps the arrow's space so labels stay
                // aligned; other transfer rows keep the default colour and a visible arrow.
                if (isRecording || isNeteru) {
                    if (obj[pos][NEED_CANCEL] != null) {
                        viewHolder.label.setTextColor(
                            ResourcesCompat.getColor(
                                activity.resources,
                                R.color.colorListSectionText,
                                null
                            )
                        )
                        viewHolder.arrow.visibility = View.INVISIBLE
                    } else {
                        viewHolder.label.setTextColor(
                            ResourcesCompat.getColor(
                                activity.resources,
                                R.color.font_default,
                                null
                            )
                        )
                        viewHolder.arrow.visibility = View.VISIBLE
                    }
                }

                contentView!!.setBackgroundResource(R.drawable.re_item_setting)
            } else if (type == TYPE_SWITCH) {
                viewHolder.btn.visibility = View.VISIBLE
                // Attached only after isChecked was set above, so only changes made by the user
                // reach the listener; it reports the row's ID, which every switch row in the lists
                // defines.
                viewHolder.btn.setOnCheckedChangeListener { _, isChecked ->
                    listener?.onChange(
                        obj[pos][ID]!!, isChecked
                    )
                }

                contentView!!.setBackgroundResource(R.drawable.re_item_setting)
            } else if (type == TYPE_BUTTON) {
                // Each getView call reapplies all sync row state from the fields, so changing a
                // field and redrawing the list is enough to update the row.
                viewHolder.progress.visibility = if (isSyncChecked) View.GONE else View.VISIBLE
                viewHolder.sync.visibility = View.VISIBLE

                viewHolder.sync.isEnabled = isSyncEnabled
                // The enabled state and the colour are worked out separately: with isSyncEnabled
                // true and isRecording true, the button can still be tapped but its text is grey.
                val color: Int = if (isSyncEnabled && !isRecording) {
                    ResourcesCompat.getColor(activity.resources, R.color.font_default, null)
                } else {
                    ResourcesCompat.getColor(activity.resources, android.R.color.darker_gray, null)
                }
                viewHolder.sync.setTextColor(color)
                // A new click listener is set on every bind; the sync button is hidden again for
                // other row types by the reset above.
                viewHolder.sync.setOnClickListener { listener?.onClickSync() }

                contentView!!.setBackgroundResource(R.drawable.re_item_setting)
            } else {
                contentView!!.setBackgroundResource(R.drawable.re_item_setting)
            }
        }
        // LABEL, EXPLAIN and VALUE are applied after the type branch and apply to any row type;
        // label and explanation are string resource ids passed to setText.
        if (obj[pos][LABEL] != null) {
            viewHolder.label.visibility = View.VISIBLE
            viewHolder.label.setText(obj[pos][LABEL]!!)
        }
        if (obj[pos][EXPLAIN] != null) {
            viewHolder.explain.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewHolder.explain.setText(obj[pos][EXPLAIN]!!)
        }
        // Only the presence of VALUE matters here, not its number; the text always comes from
        // isStopTimerEnabled and stopTimer, so with stopTimer 1 it reads 10 minutes.
        if (obj[pos][VALUE] != null) {
            viewHolder.value.visibility = View.VISIBLE
            val value = if (isStopTimerEnabled) ((stopTimer + 1) * 5).toString() + "分" else "未設定"
            viewHolder.value.text = value
        }

        return contentView!!
    }

    /**
     * Calls get() each time, so the count follows the current list; the list picked can change
     * with settings, and the ListView needs a data change notice to re-read it.
     */
    override fun getCount(): Int {
        return get().size
    }

    /**
     * Returns the row's raw map from the current list, which the host can read for the ID key.
     */
    override fun getItem(pos: Int): Any {
        return get()[pos]
    }

    /**
     * Every row reports 0 here; rows are told apart by the ID key inside their map.
     */
    override fun getItemId(pos: Int): Long {
        return 0
    }

    override fun isEnabled(position: Int): Boolean {
        // 遷移ありの行だけタップ可（NEED_CANCELの行も記録中に無効にはならない）
        val type = get()[position][TYPE]
        // A missing TYPE counts as not tappable, and section, switch and button rows are not
        // tappable as whole rows either; their switch and button still take input.
        return type != null && type == TYPE_TRANSFER
    }

    /**
     * Implemented by the screen hosting the list; onChange gets the switch row's ID and its new
     * checked state.
     */
    interface Listener {
        fun onChange(id: Int, isChecked: Boolean)
        fun onClickSync()
    }

    /**
     * Row keys, row type codes and the four row lists are shared by all adapters, and get() is the
     * only selector between the lists.
     */
    companion object {
        /**
         * Keys for the row maps; each map holds only the keys it needs, and every value is an Int,
         * either a string resource id, a type code, an ID or a presence flag.
         */
        val ID = "ID"
        val ICON = "ICON"
        val SECTION = "SECTION"
        val LABEL = "LABEL"
        val TYPE = "TYPE"
        val EXPLAIN = "EXPLAIN"
        val NEED_CANCEL = "NEED_CANCEL"
        val SYNC = "SYNC"
        val VALUE = "VALUE"

        // パターンを指定する
        val TYPE_MARGIN = 0 // セクション区切り
        /**
         * Type codes stored under TYPE; getView branches on them to decide which child views
         * appear.
         */
        val TYPE_TRANSFER = 1 // 1行・タップ可・遷移あり
        val TYPE_SWITCH = 2 // 1行・スイッチ
        val TYPE_BUTTON = 3 // 1行・ボタン・説明あり

        /**
         * Row order in each list is the order on screen. This list has no push switch and no sync
         * button row; its last entry is a section row with no SECTION, so it draws an empty
         * header.
         */
        val MAMA_ITEMS = listOf(
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_baby),
            mapOf(
                ID to 1,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_baby,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_family),
            mapOf(
                ID to 3,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_family,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 5,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_restore,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_magonote),
            mapOf(
                ID to 18,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_magonote,
                NEED_CANCEL to 1
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_function),
            mapOf(
                ID to 6,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_sleep,
                EXPLAIN to R.string.setting_label_sleep_explain,
            ),
            mapOf(
                ID to 12,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_sort,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 16,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_coronavirus,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_alarm),
            mapOf(
                ID to 2,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_alarm,
            ),
            mapOf(
                ID to 14,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.stop_timer_title,
                VALUE to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_other),
            mapOf(
                ID to 15,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_total,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 10,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_mail,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 7,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_purches,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_info),
            mapOf(
                ID to 8,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_terms,
            ),
            mapOf(
                ID to 9,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_privacy,
            ),
            mapOf(
                ID to 11,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_q_and_a,
            ),
            mapOf(TYPE to TYPE_MARGIN),
        )

        /**
         * Same rows as MAMA_ITEMS plus the ID 13 sync button row, placed right after the restore
         * row with ID 5.
         */
        val MAMA_BACKUP_ITEMS = listOf(
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_baby),
            mapOf(
                ID to 1,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_baby,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_family),
            mapOf(
                ID to 3,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_family,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 5,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_restore,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 13,
                TYPE to TYPE_BUTTON,
                LABEL to R.string.setting_sync,
                EXPLAIN to R.string.setting_sync_explain,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_magonote),
            mapOf(
                ID to 18,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_magonote,
                NEED_CANCEL to 1
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_function),
            mapOf(
                ID to 6,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_sleep,
                EXPLAIN to R.string.setting_label_sleep_explain,
            ),
            mapOf(
                ID to 12,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_sort,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 16,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_coronavirus,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_alarm),
            mapOf(
                ID to 2,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_alarm,
            ),
            mapOf(
                ID to 14,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.stop_timer_title,
                VALUE to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_other),
            mapOf(
                ID to 15,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_total,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 10,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_mail,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 7,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_purches,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_info),
            mapOf(
                ID to 8,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_terms,
            ),
            mapOf(
                ID to 9,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_privacy,
            ),
            mapOf(
                ID to 11,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_q_and_a,
            ),
            mapOf(TYPE to TYPE_MARGIN),
        )

        /**
         * Adds the ID 4 push switch and the ID 13 sync row to the family section, ahead of the ID
         * 5 row, with the rest matching MAMA_ITEMS.
         */
        val MAMA_SHARED_ITEMS = listOf(
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_baby),
            mapOf(
                ID to 1,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_baby,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_family),
            mapOf(
                ID to 3,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_family,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 4,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_push,
            ),
            mapOf(
                ID to 13,
                TYPE to TYPE_BUTTON,
                LABEL to R.string.setting_sync,
                EXPLAIN to R.string.setting_sync_explain,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 5,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_restore,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_magonote),
            mapOf(
                ID to 18,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_magonote,
                NEED_CANCEL to 1
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_function),
            mapOf(
                ID to 6,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_sleep,
                EXPLAIN to R.string.setting_label_sleep_explain,
            ),
            mapOf(
                ID to 12,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_sort,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 16,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_coronavirus,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_alarm),
            mapOf(
                ID to 2,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_alarm,
            ),
            mapOf(
                ID to 14,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.stop_timer_title,
                VALUE to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_other),
            mapOf(
                ID to 15,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_total,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 10,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_mail,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 7,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_purches,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_info),
            mapOf(
                ID to 8,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_terms,
            ),
            mapOf(
                ID to 9,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_privacy,
            ),
            mapOf(
                ID to 11,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_q_and_a,
            ),
            mapOf(TYPE to TYPE_MARGIN),
        )

        /**
         * Like MAMA_SHARED_ITEMS but without the ID 5 row and without the whole section holding ID
         * 18, so rows after the family section sit higher on screen than in the other lists.
         */
        val FAMILY_ITEMS = listOf(
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_baby),
            mapOf(
                ID to 1,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_baby,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_family),
            mapOf(
                ID to 3,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_family,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 4,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_push,
            ),
            mapOf(
                ID to 13,
                TYPE to TYPE_BUTTON,
                LABEL to R.string.setting_sync,
                EXPLAIN to R.string.setting_sync_explain,
                NEED_CANCEL to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_function),
            mapOf(
                ID to 6,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_sleep,
                EXPLAIN to R.string.setting_label_sleep_explain,
            ),
            mapOf(
                ID to 12,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_sort,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 16,
                TYPE to TYPE_SWITCH,
                LABEL to R.string.setting_label_coronavirus,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_alarm),
            mapOf(
                ID to 2,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_alarm,
            ),
            mapOf(
                ID to 14,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.stop_timer_title,
                VALUE to 1,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_other),
            mapOf(
                ID to 15,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_total,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 10,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_mail,
                NEED_CANCEL to 1,
            ),
            mapOf(
                ID to 7,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_purches,
            ),
            mapOf(TYPE to TYPE_MARGIN, SECTION to R.string.setting_section_info),
            mapOf(
                ID to 8,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_terms,
            ),
            mapOf(
                ID to 9,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_privacy,
            ),
            mapOf(
                ID to 11,
                TYPE to TYPE_TRANSFER,
                LABEL to R.string.setting_button_q_and_a,
            ),
            mapOf(TYPE to TYPE_MARGIN),
        )

        /**
         * Checks run in order and the first match wins: isFamily gives FAMILY_ITEMS,
         * isFamilySetting gives MAMA_SHARED_ITEMS, and otherwise the stored backup setting picks
         * between MAMA_ITEMS when it is empty and MAMA_BACKUP_ITEMS when it has any value. Nothing
         * is cached, so each call reads the settings and the database again.
         */
        fun get(): List<Map<String, Int>> {
            return if (Setting.isFamily()) {
                FAMILY_ITEMS
            } else if (Setting.isFamilySetting()) {
                MAMA_SHARED_ITEMS
            } else if (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP) == "") {
                MAMA_ITEMS
            } else {
                MAMA_BACKUP_ITEMS
            }
        }
    }
}
