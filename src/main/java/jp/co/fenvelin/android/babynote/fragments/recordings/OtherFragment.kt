/*
 * Lets the user add, edit and delete a log entry whose kind is chosen by an icon id passed in the
 * fragment arguments. The INFO table turns that id into the stored record type, an optional fixed
 * value, and flags that decide whether a temperature or a millilitre input is shown. initInsert
 * fills the screen from the arguments, and initUpdate fills it from a stored row. insert, update
 * and delete write the RecordTbl row to AppDatabase and then pass the same row to Backup. Each
 * write sends analytics events and returns the recDate values it touched.
 */
package jp.co.fenvelin.android.babynote.fragments.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Calendar

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.RecordEvents
import jp.co.fenvelin.android.babynote.databinding.ReFragmentOtherBinding
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.managers.AfterRecordDialogManager
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Logger
import jp.co.fenvelin.android.babynote.utils.Setting

/**
 * Supplies the RecordFragment overrides for icon-chosen record types; every override keys its
 * behaviour on dataType(), the icon id read from the arguments.
 */
class OtherFragment : RecordFragment() {

    companion object {
        /**
         * Keyed by icon id. "type" is the dataType written to RecordTbl; "kind", when present, is
         * the fixed value stored for that icon, so the three icons sharing type 6 differ only by
         * value 1, 2 or 3. "temperature" and "ml" are presence flags: only whether the key exists
         * is checked. An icon with neither flag and no kind stores 0. "label" is a string resource
         * id.
         */
        val INFO = mapOf(
            R.mipmap.icon_oshikko to mapOf("label" to R.string.icon_oshikko, "type" to 6, "kind" to 1),
            R.mipmap.icon_unchi to mapOf("label" to R.string.icon_unchi, "type" to 6, "kind" to 2),
            R.mipmap.icon_ryouhou to mapOf("label" to R.string.icon_ryouhou, "type" to 6, "kind" to 3),
            R.mipmap.icon_mokuyoku to mapOf("label" to R.string.icon_mokuyoku, "type" to 13),
            R.mipmap.icon_taion to mapOf("label" to R.string.icon_taion, "type" to 14, "temperature" to 1),
            R.mipmap.icon_odekake to mapOf("label" to R.string.icon_odekake, "type" to 15),
            R.mipmap.icon_oyatsu to mapOf("label" to R.string.icon_oyatsu, "type" to 19),
            R.mipmap.icon_nomimono to mapOf("label" to R.string.icon_nomimono, "type" to 20, "ml" to 1),
            R.mipmap.icon_naku to mapOf("label" to R.string.icon_naku, "type" to 21),
            R.mipmap.icon_byouin to mapOf("label" to R.string.icon_byouin, "type" to 22),
            R.mipmap.icon_kusuri to mapOf("label" to R.string.icon_kusuri, "type" to 23),
            R.mipmap.icon_hanamizu to mapOf("label" to R.string.icon_hanamizu, "type" to 24),
            R.mipmap.icon_hatsunetsu to mapOf("label" to R.string.icon_hatsunetsu, "type" to 25, "temperature" to 1),
            R.mipmap.icon_seki to mapOf("label" to R.string.icon_seki, "type" to 26),
            R.mipmap.icon_haku to mapOf("label" to R.string.icon_haku, "type" to 27),
            R.mipmap.icon_hosshin to mapOf("label" to R.string.icon_hosshin, "type" to 28),
            R.mipmap.icon_kega to mapOf("label" to R.string.icon_kega, "type" to 29)
        )

        /**
         * Maps the same icon ids to the round drawable shown in the header; an id missing here
         * leaves the header icon unchanged in initInsert and initUpdate.
         */
        val IdToIconResouce = mapOf(
                R.mipmap.icon_oshikko to R.drawable.icon_round_oshikko,
                R.mipmap.icon_unchi to R.drawable.icon_round_unchi,
                R.mipmap.icon_ryouhou to R.drawable.icon_round_ryouhou,
                R.mipmap.icon_mokuyoku to R.drawable.icon_round_mokuyoku,
                R.mipmap.icon_taion to R.drawable.icon_round_taion,
                R.mipmap.icon_odekake to R.drawable.icon_round_odekake,
                R.mipmap.icon_oyatsu to R.drawable.icon_round_oyatsu,
                R.mipmap.icon_nomimono to R.drawable.icon_round_nomimono,
                R.mipmap.icon_naku to R.drawable.icon_round_naku,
                R.mipmap.icon_byouin to R.drawable.icon_round_byouin,
                R.mipmap.icon_kusuri to R.drawable.icon_round_kusuri,
                R.mipmap.icon_hanamizu to R.drawable.icon_round_hanamizu,
                R.mipmap.icon_hatsunetsu to R.drawable.icon_round_hatsunetsu,
                R.mipmap.icon_seki to R.drawable.icon_round_seki,
                R.mipmap.icon_haku to R.drawable.icon_round_haku,
                R.mipmap.icon_hosshin to R.drawable.icon_round_hosshin,
                R.mipmap.icon_kega to R.drawable.icon_round_kega
        )

        /**
         * Stores all four values under the "RecordFragment." keys; dataType() reads the dataType
         * key back, and initInsert treats a date of 0 as "use the current time".
         */
        fun newInstance(
            recordId: Long,
            dataType: Int,
            count: Int,
            targetDate: Long): OtherFragment {
            val f = OtherFragment()
            val args = Bundle()
            args.putLong("RecordFragment.recordId", recordId)
            args.putInt("RecordFragment.dataType", dataType)
            args.putInt("RecordFragment.count", count)
            args.putLong("RecordFragment.date", targetDate)
            f.arguments = args
            return f
        }

        /**
         * Insert entry point: passes recordId -1 and count 0, since there is no stored row yet;
         * targetDate pre-fills the pickers, or 0 for now.
         */
        fun newInstance(dataType: Int, targetDate: Long): OtherFragment {
            return this.newInstance(-1, dataType, 0, targetDate)
        }
        /**
         * Update entry point: targetDate is 0, and initUpdate takes date and time from the stored
         * row instead.
         */
        fun newInstance(recordId: Long, dataType: Int, count: Int): OtherFragment {
            return this.newInstance(recordId, dataType, count, 0)
        }
    }

    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException, so the
     * init and write overrides work only once the view exists.
     */
    lateinit var binding: ReFragmentOtherBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentOtherBinding.inflate(layoutInflater)
        val view = binding.root
        setRootView(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialisation waits until onViewCreated so that binding, set in onCreateView, is ready
        // when the base init runs.
        otherInit()
    }

    private fun otherInit() {
        super.init()
    }

    // region RecordFragmentで絶対に定義が必要なメソッド
    override fun getAnalyticsName(): String =
            INFO[dataType()]?.get("label")?.let {
                // Falls back to "" when the icon id is not in INFO, so the analytics name is empty
                // rather than a lookup failure.
                getString(it)
            } ?: ""

    /**
     * 保存、更新時のGA送信
     * @param isSave 保存時=true, 更新時=false
     */
    private fun sendSaveOrUpdateEvent(isSave: Boolean) {
        // Pairs a fixed label per icon with Create or Update; for example icon_seki with
        // isSave=false gives "記録_せき_Update". An unknown icon id logs an error and still sends an
        // event with an empty name.
        val eventName = when(dataType()) {
            R.mipmap.icon_oshikko     -> if (isSave) "記録_おしっこ_Create" else "記録_おしっこ_Update"
            R.mipmap.icon_unchi       -> if (isSave) "記録_うんち_Create" else "記録_うんち_Update"
            R.mipmap.icon_ryouhou     -> if (isSave) "記録_両方_Create" else "記録_両方_Update"
            R.mipmap.icon_mokuyoku    -> if (isSave) "記録_沐浴_Create" else "記録_沐浴_Update"
            R.mipmap.icon_taion       -> if (isSave) "記録_体温_Create" else "記録_体温_Update"
            R.mipmap.icon_odekake     -> if (isSave) "記録_お散歩_Create" else "記録_お散歩_Update"
            R.mipmap.icon_oyatsu      -> if (isSave) "記録_おやつ_Create" else "記録_おやつ_Update"
            R.mipmap.icon_nomimono    -> if (isSave) "記録_のみもの_Create" else "記録_のみもの_Update"
            R.mipmap.icon_naku        -> if (isSave) "記録_泣く_Create" else "記録_泣く_Update"
            R.mipmap.icon_byouin      -> if (isSave) "記録_病院_Create" else "記録_病院_Update"
            R.mipmap.icon_kusuri      -> if (isSave) "記録_くすり_Create" else "記録_くすり_Update"
            R.mipmap.icon_hanamizu    -> if (isSave) "記録_鼻水_Create" else "記録_鼻水_Update"
            R.mipmap.icon_hatsunetsu  -> if (isSave) "記録_発熱_Create" else "記録_発熱_Update"
            R.mipmap.icon_seki        -> if (isSave) "記録_せき_Create" else "記録_せき_Update"
            R.mipmap.icon_haku        -> if (isSave) "記録_吐く_Create" else "記録_吐く_Update"
            R.mipmap.icon_hosshin     -> if (isSave) "記録_発疹_Create" else "記録_発疹_Update"
            R.mipmap.icon_kega        -> if (isSave) "記録_けが_Create" else "記録_けが_Update"
            else -> {
                Logger.e(RuntimeException("記録追加/更新時のGA用アクション取得失敗"))
                ""
            }
        }
        logWithModeCategory(eventName, "")
    }

    override fun insert(): List<Long> {
        // Two analytics calls per save, the per-icon event and the generic AddRecord event, both
        // sent before the row is built, so they fire even if a later step throws.
        sendSaveOrUpdateEvent(true)
        sendRecordEvent(RecordEvents.AddRecord)

        val record = RecordTbl()
        val db = AppDatabase(activity)
        val calendar = Calendar.getInstance()

        // The new id is taken from the database before insertion, and babyId is the currently
        // selected baby.
        record.recordId = db.getRecordId()
        record.babyId = Setting.selectedBabyId()

        // Date and time come from two separate pickers, each holding epoch millis; !! throws if a
        // picker has no value, and Calendars converts each into the row's recDate or recTime.
        calendar.timeInMillis = binding.date.value!!
        record.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = binding.time.value!!
        record.recTime = Calendars.recTime(calendar)

        // If the icon id is missing from INFO, dataType and value keep their RecordTbl() defaults.
        // Examples: icon_unchi gives type 6 and value 2; icon_nomimono gives type 20 with the ml
        // field as value; icon_mokuyoku gives type 13 and value 0.
        INFO[dataType()]?.let { info ->
            record.dataType = info["type"]!!

            record.value = if (info["kind"] != null) { info["kind"]!!.toLong() }
            else {
                when {
                    info["temperature"] != null -> { binding.temp.doubleValue.toLong() }
                    info["ml"] != null ->          { binding.ml.longValue }
                    else ->                        { 0 }
                }
            }
        }

        record.note = binding.note.text.toString()

        db.insertRecordTbl(record)
        // The database write comes first, then the same record object goes to Backup.
        Backup.insertRecord(activity, record)

        // Only icons with a "kind" reach this step; the stored type and that kind go through
        // getDataType, and AfterRecordDialogManager decides whether any dialog appears.
        INFO[dataType()]?.let { info ->
            info["kind"]?.toInt()?.let {
                AfterRecordDialogManager(
                    this,
                    getDataType(record.dataType, it),
                ).showSomethingDialogIfNeed()
            }
        }

        // Returns the day of the new record.
        return listOf(record.recDate)
    }

    override fun update(): List<Long> {
        sendSaveOrUpdateEvent(false)
        sendRecordEvent(RecordEvents.UpdateRecord)

        val db = AppDatabase(activity)
        // Starts from the stored row, so fields not set below, such as recordId and babyId, keep
        // their stored values.
        val record = db.selectRecordTblById(recordId())

        // Kept before being overwritten: if the record moves to another day, both days are
        // returned, e.g. moving from day A to day B yields [B, A].
        val beforeDate = record.recDate

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = binding.date.value!!
        record.recDate = Calendars.recDate(calendar)
        calendar.timeInMillis = binding.time.value!!
        record.recTime = Calendars.recTime(calendar)

        // Same mapping as insert: type and value are recomputed from the icon, so the stored value
        // is replaced by the current input or by the fixed kind.
        INFO[dataType()]?.let { info ->
            record.dataType = info["type"]!!

            record.value = if (info["kind"] != null) { info["kind"]!!.toLong() }
            else {
                when {
                    info["temperature"] != null -> { binding.temp.doubleValue.toLong() }
                    info["ml"] != null ->          { binding.ml.longValue }
                    else ->                        { 0 }
                }
            }
        }

        record.note = binding.note.text.toString()

        db.updateRecordTbl(record)
        Backup.updateRecord(activity, record)

        return listOf(record.recDate, beforeDate)
    }

    override fun delete(): List<Long> {
        // Deletion sends only the generic DeleteRecord event, with no per-icon event.
        sendRecordEvent(RecordEvents.DeleteRecord)

        val db = AppDatabase(activity)
        val record = db.selectRecordTblById(recordId())

        // The row is removed from the database and then from Backup; its day is returned.
        db.deleteRecordTbl(record)
        Backup.deleteRecord(activity, record)

        return listOf(record.recDate)
    }

    override fun initInsert() {
        IdToIconResouce[dataType()]?.let { binding.icon.setImageResource(it) }

        // The label and the visibility of the temperature and millilitre panels follow the flags
        // in INFO for this icon.
        INFO[dataType()]?.let { info ->
            binding.label.setText(info["label"]!!)

            if(info["temperature"] == null) {
                binding.tempPanel.visibility = View.GONE
            } else {
                binding.tempPanel.visibility = View.VISIBLE
            }

            if(info["ml"] == null) {
                binding.mlPanel.visibility = View.GONE
            } else {
                binding.mlPanel.visibility = View.VISIBLE
                // A new drink entry starts the millilitre input at 0.
                binding.ml.longValue = 0
            }

            // Only the temperature icon shows the extra message lines; icon_hatsunetsu, which also
            // has the temperature flag, shows the panel without them.
            if(dataType() == R.mipmap.icon_taion) {
                binding.tempMessageHead.visibility = View.VISIBLE
                binding.tempMessageBody.visibility = View.VISIBLE
            }
        }

        // A date argument of 0 means none was given, so both pickers start at the current time;
        // otherwise both start at the same passed millis.
        if(requireArguments().getLong("RecordFragment.date") == 0L) {
            val now = Calendar.getInstance()
            binding.date.value = now.timeInMillis
            binding.time.value = now.timeInMillis
        } else {
            binding.date.value = requireArguments().getLong("RecordFragment.date")
            binding.time.value = requireArguments().getLong("RecordFragment.date")
        }

        // A new entry shows the cancel image on this button, while initUpdate shows the delete
        // image.
        binding.cancel.setImageResource(R.drawable.button_cancel)
    }

    override fun initUpdate() {
        IdToIconResouce[dataType()]?.let { binding.icon.setImageResource(it) }

        val db = AppDatabase(activity)
        // Loads the row by recordId(); Calendars converts the stored recDate and recTime back into
        // picker millis.
        val record = db.selectRecordTblById(recordId())

        binding.date.value = Calendars.recDate(record.recDate)
        binding.time.value = Calendars.recTime(record.recTime)
        binding.note.setText(record.note)

        INFO[dataType()]?.let { info ->
            binding.label.setText(info["label"]!!)

            if(info["temperature"] == null) {
                binding.tempPanel.visibility = View.GONE
            } else {
                binding.tempPanel.visibility = View.VISIBLE
                // Both panels are filled from the same record.value field, whichever one the
                // icon's flag selects.
                binding.temp.doubleValue = record.value
            }

            if(info["ml"] == null) {
                binding.mlPanel.visibility = View.GONE
            } else {
                binding.mlPanel.visibility = View.VISIBLE
                binding.ml.longValue = record.value
            }
        }

        // For an existing record the same button shows the delete image.
        binding.cancel.setImageResource(R.drawable.button_delete)
    }
    // endregion

    private fun dataType() = requireArguments().getInt("RecordFragment.dataType")
}
