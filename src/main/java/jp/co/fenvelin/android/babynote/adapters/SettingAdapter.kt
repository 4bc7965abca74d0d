/*
 * Supplies the rows of a settings ListView. The constructor builds four fixed row lists, where
 * each row is a map from the companion's string keys to Int values such as a row ID, a layout type
 * and string resource IDs. get() picks one list on every call from Setting.isFamily,
 * Setting.isFamilySetting and the stored SETTING_BACKUP value. getView hides every part of a
 * recycled cell, then shows only what the row's map asks for, in the order ID, TYPE,
 * LIST_ITEM_STATUS, LABEL, EXPLAIN, VALUE. Row lock status is fixed at construction, while the
 * sync and stop-timer fields are read each time a row is bound.
 */
package jp.co.fenvelin.android.babynote.adapters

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
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.NormalEvents
import jp.co.fenvelin.android.babynote.extentions.setOnClickPreListener
import jp.co.fenvelin.android.babynote.extentions.showAlertDialog
import jp.co.fenvelin.android.babynote.utils.Onennne
import jp.co.fenvelin.android.babynote.utils.Setting
import jp.co.fenvelin.android.babynote.utils.Timer

/**
 * activity is used to inflate cells, resolve colors and strings, show the locked-row dialog, and
 * read the notify and Onennne state at construction.
 */
class SettingAdapter(val activity: Activity) : BaseAdapter() {

    /**
     * While null, switch toggles and sync taps reach no one; a sync tap still sends its analytics
     * event.
     */
    var listener: Listener? = null

    interface Listener {
        /**
         * Called from the sync button row, right after the TapDataSyncConfirm event is sent.
         */
        fun onClickSync()
        /**
         * id is the row's ID key (6, 4 or 16 in these lists). It fires only on user toggles,
         * because getView detaches the old listener before it sets the switch's checked state.
         */
        fun onChange(id: Int, isChecked: Boolean)
    }

    /**
     * When false, the sync row shows its progress bar. Like isSyncEnabled, it is read only while a
     * row is bound, so a change appears after the host rebinds the list.
     */
    var isSyncChecked = true
    var isSyncEnabled = true
    /**
     * A row built with CANCEL or ALL mode is locked when either flag is true.
     */
    private fun isCancel(): Boolean {
        return isRecording || isNeteru
    }

    /**
     * ALL and CANCEL give the same result here: CANCEL while isCancel() is true, else NONE. NONE
     * mode never locks.
     */
    private fun checkStatus(checkStatusMode: CheckStatusMode): ListItemStatusType {
        return when (checkStatusMode) {
            CheckStatusMode.NONE -> ListItemStatusType.NONE
            CheckStatusMode.ALL -> if (isCancel()) ListItemStatusType.CANCEL else ListItemStatusType.NONE
            CheckStatusMode.CANCEL -> if (isCancel()) ListItemStatusType.CANCEL else ListItemStatusType.NONE
        }
    }

    /**
     * These snapshots are taken at construction and must stay declared above the init block.
     * Kotlin runs initializers in textual order, and init calls checkStatus, which reads
     * isRecording and isNeteru. If they were declared later, those reads would see false and no
     * row would be locked.
     */
    var isRecording = Timer.isRecordingJyunyu
    var isNotify = Setting.isNotify(activity)
    var isSleep = Setting.isSleep
    var isNeteru = Onennne.isNeteru(activity)
    /**
     * Together with stopTimer, decides the text of the VALUE row in getView.
     */
    var isStopTimerEnabled = Setting.isStopTimerEnabled
    var stopTimer = Setting.getStopTimer()

    /**
     * Assigned once in init. Row statuses inside them do not follow later changes to isRecording
     * or isNeteru.
     */
    private val mamaItems: MutableList<Map<String, Int>>
    private val mamaBackupItems: MutableList<Map<String, Int>>
    private val mamaSharedItems: MutableList<Map<String, Int>>
    private val familyItems: MutableList<Map<String, Int>>

    /**
     * Stored in row maps as its Int type, because every map value is an Int.
     */
    enum class ListItemStatusType(val type: Int) {
        NONE(0),
        CANCEL(1);

        companion object {
            /**
             * Throws NoSuchElementException for an Int with no matching entry, so LIST_ITEM_STATUS
             * may only hold 0 or 1.
             */
            fun of(type: Int): ListItemStatusType = values().first { it.type == type }
        }
    }

    enum class CheckStatusMode {
        NONE, ALL, CANCEL
    }

    /**
     * Each list is in display order: a TYPE_SECTION header row followed by its item rows. The
     * debug rows are added only when shouldShowDebugMenu() is true at construction.
     */
    init {
        // Used when neither family flag is set and the backup setting is empty. It has no sync
        // button or push switch, and its lockable rows use ALL mode.
        mamaItems = mutableListOf<Map<String, Int>>().apply {
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_baby))
            this.add(mapOf(ID to 1, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_baby, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_family))
            this.add(mapOf(ID to 3, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_family, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.ALL).type))
            this.add(mapOf(ID to 5, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_restore, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.ALL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_function))
            this.add(mapOf(ID to 6, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_sleep, EXPLAIN to R.string.setting_label_sleep_explain))
            this.add(mapOf(ID to 12, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sort, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.ALL).type))
            // Given an explicit NONE status, so this switch is never locked.
            this.add(mapOf(ID to 16, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_coronavirus, LIST_ITEM_STATUS to ListItemStatusType.NONE.type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_alarm))
            this.add(mapOf(ID to 2, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_alarm, LIST_ITEM_STATUS to ListItemStatusType.NONE.type))

            // Only the presence of VALUE matters; getView ignores the stored 1 and shows the
            // stop-timer text instead.
            this.add(mapOf(ID to 14, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.stop_timer_title, VALUE to 1, LIST_ITEM_STATUS to ListItemStatusType.NONE.type))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_other))
            this.add(mapOf(ID to 15, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_total, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 10, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_mail, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.ALL).type))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_info))
            this.add(mapOf(ID to 8, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_terms))
            this.add(mapOf(ID to 9, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_privacy))
            this.add(mapOf(ID to 11, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_q_and_a))
            this.add(mapOf(TYPE to TYPE_SECTION)) // for padding
            // Debug rows 17 to 19 are normal arrow rows that follow the padding row, and another
            // padding row follows them.
            if(shouldShowDebugMenu()) {
                this.add(mapOf(ID to 17, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_test_data))
                this.add(mapOf(ID to 18, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_device_information))
                this.add(mapOf(ID to 19, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sandbox))
                this.add(mapOf(TYPE to TYPE_SECTION)) // for padding
            }
        }

        // Chosen when the backup setting is not empty. Compared with mamaItems, it adds the sync
        // button row 13 after restore and builds every lockable row in CANCEL mode.
        mamaBackupItems = mutableListOf<Map<String, Int>>().apply {
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_baby))
            this.add(mapOf(ID to 1, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_baby, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_family))
            this.add(mapOf(ID to 3, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_family, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 5, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_restore, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            // The only TYPE_LABEL_BUTTON layout. getView gives it the sync button and progress
            // bar, and EXPLAIN adds the text below.
            this.add(mapOf(
                    ID to 13,
                    TYPE to TYPE_LABEL_BUTTON,
                    LABEL to R.string.setting_sync,
                    EXPLAIN to R.string.setting_sync_explain,
                    LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type
            ))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_function))
            this.add(mapOf(ID to 6, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_sleep, EXPLAIN to R.string.setting_label_sleep_explain))
            this.add(mapOf(ID to 12, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sort, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 16, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_coronavirus))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_alarm))
            this.add(mapOf(ID to 2, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_alarm))

            this.add(mapOf(ID to 14, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.stop_timer_title, VALUE to 1))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_other))
            this.add(mapOf(ID to 15, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_total, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 10, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_mail, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_info))
            this.add(mapOf(ID to 8, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_terms))
            this.add(mapOf(ID to 9, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_privacy))
            this.add(mapOf(ID to 11, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_q_and_a))
            this.add(mapOf(TYPE to TYPE_SECTION)) // for padding
            if(shouldShowDebugMenu()) {
                this.add(mapOf(ID to 17, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_test_data))
                this.add(mapOf(ID to 18, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_device_information))
                this.add(mapOf(ID to 19, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sandbox))
                this.add(mapOf(TYPE to TYPE_SECTION)) // for padding
            }
        }

        // Chosen when Setting.isFamilySetting is true and isFamily is false. It adds push switch 4
        // and sync row 13 ahead of restore row 5.
        mamaSharedItems = mutableListOf<Map<String, Int>>().apply {
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_baby))
            this.add(mapOf(ID to 1, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_baby, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_family))
            this.add(mapOf(ID to 3, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_family, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            // Its checked state comes from isNotify in getView, and toggles are reported as
            // onChange(4, ...).
            this.add(mapOf(ID to 4, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_push))
            this.add(mapOf(
                    ID to 13,
                    TYPE to TYPE_LABEL_BUTTON,
                    LABEL to R.string.setting_sync,
                    EXPLAIN to R.string.setting_sync_explain,
                    LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type
            ))
            this.add(mapOf(ID to 5, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_restore, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_function))
            this.add(mapOf(ID to 6, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_sleep, EXPLAIN to R.string.setting_label_sleep_explain))
            this.add(mapOf(ID to 12, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sort, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 16, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_coronavirus))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_alarm))
            this.add(mapOf(ID to 2, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_alarm))

            this.add(mapOf(ID to 14, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.stop_timer_title, VALUE to 1))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_other))
            this.add(mapOf(ID to 15, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_total, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 10, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_mail, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_info))
            this.add(mapOf(ID to 8, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_terms))
            this.add(mapOf(ID to 9, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_privacy))
            this.add(mapOf(ID to 11, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_q_and_a))
            this.add(mapOf(TYPE to TYPE_SECTION)) // for padding
            if(shouldShowDebugMenu()) {
                this.add(mapOf(ID to 17, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_test_data))
                this.add(mapOf(ID to 18, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_device_information))
                this.add(mapOf(ID to 19, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sandbox))
                this.add(mapOf(TYPE to TYPE_SECTION)) // for padding
            }
        }

        // Chosen first whenever Setting.isFamily is true. It matches mamaSharedItems except that
        // it has no restore row 5.
        familyItems = mutableListOf<Map<String, Int>>().apply {
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_baby))
            this.add(mapOf(ID to 1, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_baby, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_family))
            this.add(mapOf(ID to 3, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_family, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 4, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_push))
            this.add(mapOf(
                    ID to 13,
                    TYPE to TYPE_LABEL_BUTTON,
                    LABEL to R.string.setting_sync,
                    EXPLAIN to R.string.setting_sync_explain,
                    LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type
            ))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_function))
            this.add(mapOf(ID to 6, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_sleep, EXPLAIN to R.string.setting_label_sleep_explain))
            this.add(mapOf(ID to 12, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sort, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 16, TYPE to TYPE_LABEL_SWITCH, LABEL to R.string.setting_label_coronavirus))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_alarm))
            this.add(mapOf(ID to 2, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_alarm))

            this.add(mapOf(ID to 14, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.stop_timer_title, VALUE to 1))

            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_other))
            this.add(mapOf(ID to 15, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_total, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(ID to 10, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_mail, LIST_ITEM_STATUS to checkStatus(CheckStatusMode.CANCEL).type))
            this.add(mapOf(TYPE to TYPE_SECTION, SECTION to R.string.setting_section_info))
            this.add(mapOf(ID to 8, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_terms))
            this.add(mapOf(ID to 9, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_privacy))
            this.add(mapOf(ID to 11, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_q_and_a))
            this.add(mapOf(TYPE to TYPE_SECTION)) // for padding
            if(shouldShowDebugMenu()) {
                this.add(mapOf(ID to 17, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_test_data))
                this.add(mapOf(ID to 18, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_device_information))
                this.add(mapOf(ID to 19, TYPE to TYPE_LABEL_NORMAL, LABEL to R.string.setting_button_sandbox))
                this.add(mapOf(TYPE to TYPE_SECTION)) // for padding

            }
        }
    }

    /**
     * Evaluated on every getCount, getItem and getView call, so the list shown follows the current
     * settings and database. For example, with isFamily false, isFamilySetting true, the shared
     * list is returned without reading SETTING_BACKUP.
     */
    fun get(): List<Map<String, Int>> =
        if(Setting.isFamily) {
            familyItems
        } else if (Setting.isFamilySetting) {
            mamaSharedItems
        } else {
            // バックアップが有効かどうか
            (LibDatabase.getInstance().selectSetting(AppConsts.SETTING_BACKUP) == "")
                .takeIf { it }?.run { mamaItems } ?: mamaBackupItems
        }

    /**
     * Inflates one row layout and caches its child views in a ViewHolder, so recycled cells skip
     * findViewById.
     */
    private fun createCell(): View {
        val cell: View =
                LayoutInflater.from(activity).inflate(R.layout.re_item_setting, null)
        // getView relies on this tag; a cell without a ViewHolder tag is returned unbound.
        cell.tag = ViewHolder(
                cell.findViewById(R.id.header),
                cell.findViewById(R.id.icon),
                cell.findViewById(R.id.label),
                cell.findViewById(R.id.explain),
                cell.findViewById(R.id.arrow),
                cell.findViewById(R.id.btn),
                cell.findViewById(R.id.sync),
                cell.findViewById(R.id.progress),
                cell.findViewById(R.id.value),
                cell.findViewById(R.id.disable_view)
        )
        return cell
    }

    /**
     * Returns the row's map from the list currently chosen by get().
     */
    override fun getItem(pos: Int): Any = get()[pos]

    override fun getCount(): Int = get().size

    /**
     * Only TYPE_LABEL_NORMAL rows take ListView item clicks. Section, switch and button rows, and
     * rows lacking TYPE, return false; switches and the sync button handle their own taps.
     */
    override fun isEnabled(position:Int):Boolean {
        var isEna: Boolean
        when(get()[position][TYPE]) {
            TYPE_LABEL_NORMAL -> isEna = true
            else  -> isEna = false
        }
        return isEna
    }

    /**
     * Every row reports ID 0; callers tell rows apart by position or by the map's ID key.
     */
    override fun getItemId(pos: Int): Long = 0

    /**
     * Binds row pos into a new or recycled cell. Every part is hidden first because a recycled
     * cell still shows the previous row's state, then each key present in the map turns its part
     * back on.
     */
    override fun getView(pos: Int, _cell: View?, viewGroup: ViewGroup): View {
        val cell = _cell ?: createCell()
        // Returns a view from elsewhere unchanged rather than casting its tag.
        if (cell.tag !is ViewHolder) return cell
        val items = get()
        //インジケーターを全て非表示にする
        (cell.tag as ViewHolder).apply {
            header.visibility = View.GONE
            icon.visibility = View.GONE
            label.visibility = View.GONE
            explain.text = ""
            // Height 0 collapses the explain text. The EXPLAIN pass restores WRAP_CONTENT only for
            // rows that have one.
            explain.layoutParams.height = 0
            arrow.visibility = View.GONE
            // Must run before the ID pass sets isChecked. Otherwise the previous row's listener
            // would fire and report a change for the wrong row.
            btn.setOnCheckedChangeListener(null)
            btn.visibility = View.GONE
            sync.visibility = View.GONE
            progress.visibility = View.GONE
            value.visibility = View.GONE
        }

        // Rows with an ID are made visible, and switch rows get their stored state: 6 from
        // isSleep, 4 from isNotify.
        items[pos][ID]?.let { id ->
            cell.visibility = View.VISIBLE
            when (id) {
                6 -> (cell.tag as ViewHolder).btn.isChecked = isSleep
                4 -> (cell.tag as ViewHolder).btn.isChecked = isNotify
                // Inverted: the switch shows on for any stored value other than "true", and off
                // only when the value is "true".
                16 -> (cell.tag as ViewHolder).btn.isChecked = !LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SUGGEST_TEMP).equals("true")
                else -> {}
            }

        }

        // The TYPE pass sets each layout's parts and background. Rows with no TYPE key skip it.
        items[pos][TYPE]?.let { type ->
            when(type) {
                // A header row without SECTION, such as the padding rows, shows an empty header.
                TYPE_SECTION -> {
                    (cell.tag as ViewHolder).header.visibility = View.VISIBLE
                    items[pos][SECTION]?.let { section ->
                        (cell.tag as ViewHolder).header.setText(section)
                    } ?: run {
                        (cell.tag as ViewHolder).header.text = ""
                    }
                    cell.setBackgroundResource(R.color.colorListSection)
                }
                TYPE_LABEL_NORMAL -> {
                    (cell.tag as ViewHolder).arrow.visibility = View.VISIBLE
                    (cell.tag as ViewHolder).label.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.font_default, null))
                    cell.setBackgroundResource(R.drawable.re_item_setting)
                }
                // The switch listener captures this call's items and pos, so it reports the ID of
                // the row bound here. A later rebind replaces the listener.
                TYPE_LABEL_SWITCH -> {
                    (cell.tag as ViewHolder).btn.visibility = View.VISIBLE
                    (cell.tag as ViewHolder).label.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.font_default, null))
                    (cell.tag as ViewHolder).btn.setOnCheckedChangeListener { _, b ->
                        listener?.onChange(items[pos][ID]!!, b)
                    }
                    cell.setBackgroundResource(R.drawable.re_item_setting)
                }
                // Progress shows while isSyncChecked is false. The button text is grey when sync
                // is disabled or isRecording is set, and isRecording is read live here, unlike the
                // status frozen at construction.
                TYPE_LABEL_BUTTON -> {
                    (cell.tag as ViewHolder).progress.visibility = if (isSyncChecked) View.GONE else View.VISIBLE
                    (cell.tag as ViewHolder).sync.visibility = View.VISIBLE
                    (cell.tag as ViewHolder).sync.isEnabled = isSyncEnabled
                    (cell.tag as ViewHolder).sync.setTextColor(
                            if (isSyncEnabled && !isRecording) ResourcesCompat.getColor(activity.resources, R.color.font_default, null)
                            else ResourcesCompat.getColor(activity.resources, android.R.color.darker_gray, null))
                    (cell.tag as ViewHolder).sync.setOnClickListener {
                        // The analytics event is sent before the listener runs, even when no
                        // listener is set.
                        NormalEvents.TapDataSyncConfirm.sendLog()
                        listener?.onClickSync()
                    }
                    cell.setBackgroundResource(R.drawable.re_item_setting)
                }
                else -> cell.setBackgroundResource(R.drawable.re_item_setting)
            }
        }

        (cell.tag as ViewHolder).disableView.apply {
            // Reset on every bind so a recycled cell from a locked row does not keep blocking
            // taps.
            visibility = View.GONE
            setOnClickListener(null)
        }
        // Runs after the TYPE pass, so a locked row's label color and arrow override what TYPE
        // set. Header rows carry no status and keep their section background.
        items[pos][LIST_ITEM_STATUS]?.let { listItemStatusInt ->
            when(ListItemStatusType.of(listItemStatusInt)) {
                ListItemStatusType.NONE -> cell.setBackgroundResource(R.drawable.re_item_setting)
                ListItemStatusType.CANCEL -> {
                    // The arrow becomes INVISIBLE rather than GONE, so the row keeps its layout
                    // while the label turns to the section text color.
                    cell.setBackgroundResource(R.drawable.re_item_setting)
                    (cell.tag as ViewHolder).label.setTextColor(
                        ResourcesCompat.getColor(activity.resources, R.color.colorListSectionText, null)
                    )
                    (cell.tag as ViewHolder).arrow.visibility = View.INVISIBLE
                    (cell.tag as ViewHolder).disableView.apply {
                        // The visible overlay takes the row's taps and shows the recording message
                        // with a close button, whose callback does nothing.
                        visibility = View.VISIBLE
                        setOnClickPreListener {
                            activity.showAlertDialog(
                                activity.getString(R.string.setting_message_recording),
                                R.string.cmn_close_btn
                            ) {}
                        }
                    }
                }
            }
        }

        // Each shown row sets LABEL; rows without it keep the label hidden from the reset.
        items[pos][LABEL]?.let { label ->
            (cell.tag as ViewHolder).label.visibility = View.VISIBLE
            (cell.tag as ViewHolder).label.setText(label)
        }
        items[pos][EXPLAIN]?.let { explain ->
            (cell.tag as ViewHolder).explain.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            (cell.tag as ViewHolder).explain.setText(explain)
        }
        // If isStopTimerEnabled is true, the text is (stopTimer + 1) * 5 minutes: stopTimer 2
        // gives (2 + 1) * 5 = 15分, and stopTimer 0 gives 5分. Otherwise it reads 未設定.
        items[pos][VALUE]?.let { value ->
            (cell.tag as ViewHolder).value.visibility = View.VISIBLE
            (cell.tag as ViewHolder).value.text =
                isStopTimerEnabled.takeIf { it }?.run { "${(stopTimer + STOP_TIMER_DATA_OFFSET) * STOP_TIMER_MINUTE_OFFSET}分" } ?: "未設定"
        }

        return cell
    }

    /**
     * Holds one inflated row's child views; createCell fills it and getView reads it from the cell
     * tag.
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
        val value: TextView,
        val disableView: View
    )

    /**
     * Keys for the row maps; each map holds only the keys its row needs, and getView skips any
     * step whose key is absent.
     */
    companion object {
        const val TYPE = "TYPE"
        const val ID = "ID"
        const val ICON = "ICON"
        const val LABEL = "LABEL"
        const val SECTION = "SECTION"
        const val EXPLAIN = "EXPLAIN"
        const val VALUE = "VALUE"
        const val SYNC = "SYNC"
        const val LIST_ITEM_STATUS = "LIST_ITEM_STATUS"

        //リストビューのレイアウトの種類
        const val TYPE_SECTION = 0
        /**
         * NORMAL rows show an arrow and are clickable, SWITCH rows show a switch, and BUTTON rows
         * show the sync button and progress bar.
         */
        const val TYPE_LABEL_NORMAL = 1
        const val TYPE_LABEL_SWITCH = 2
        const val TYPE_LABEL_BUTTON = 3

        /**
         * Used only in the stop-timer formula: the stored value is shifted by 1 and then scaled by
         * 5 minutes.
         */
        private const val STOP_TIMER_DATA_OFFSET = 1
        private const val STOP_TIMER_MINUTE_OFFSET = 5

        // Debugメニューの表示判定
        fun shouldShowDebugMenu(): Boolean = Setting.isStaging
    }
}
