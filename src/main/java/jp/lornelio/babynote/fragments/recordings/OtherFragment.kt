/*
 * Shows a form for adding, editing or deleting one record of a category chosen by the DATA_TYPE
 * argument, which must be a key of INFO and IdToIconResouce. newInstance packs the record id,
 * category, count and date into the arguments. initInsert or initUpdate then sets the icon, the
 * label and the visible panels from those maps, and fills the pickers. insert, update and delete
 * each write AppDatabase first, then pass the same RecordTbl to Backup, and return the recDate
 * values the change touched.
 */
package jp.lornelio.babynote.fragments.recordings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.backup.Backup
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.views.TextField
import jp.co.fenvelin.android.babynote.views.TimePickerButton
import jp.co.fenvelin.android.babynote.commons.RecordFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Setting

class OtherFragment : RecordFragment() {

  @BindView(R.id.count) lateinit var count: TextView
  @BindView(R.id.label) lateinit var dataType: TextView
  @BindView(R.id.date) lateinit var date: DatePickerButton
  @BindView(butterknife.R.id.time) lateinit var time: TimePickerButton
  @BindView(R.id.temp) lateinit var temp: TextField
  @BindView(R.id.ml) lateinit var ml: TextField
  @BindView(R.id.note) lateinit var note: TextField
  @BindView(R.id.temp_message_head) lateinit var tempMessageHead: View
  @BindView(R.id.temp_message_body) lateinit var tempMessageBody: View
  @BindView(butterknife.R.id.icon) lateinit var icon: ImageView
  @BindView(R.id.cancel) lateinit var cancel: ImageView
  @BindView(R.id.temp_panel) lateinit var tempPanel: View
  @BindView(R.id.ml_panel) lateinit var mlPanel: View

  /**
   * Throws if the fragment has no arguments, so instances must come from newInstance; a missing
   * key reads as 0, which is no key of INFO.
   */
  private fun dataType(): Int {
    return arguments!!.getInt(RecordFragment.DATA_TYPE)
  }

  override fun layoutId(): Int {
    return R.layout.re_fragment_other
  }

  /**
   * Builds a new row whose recordId is taken from AppDatabase before the row is inserted.
   */
  override fun insert(): List<Long> {
    val tbl = RecordTbl()
    val appDatabase = AppDatabase(activity)
    val calendar = Calendar.getInstance()

    tbl.recordId = appDatabase.recordId
    tbl.babyId = Setting.selectedBabyId()
    // One Calendar is reused: recDate is taken from the date picker's millis, then recTime from
    // the time picker's millis.
    calendar.timeInMillis = date.value
    tbl.recDate = Calendars.recDate(calendar)
    calendar.timeInMillis = time.value
    tbl.recTime = Calendars.recTime(calendar)

    // If the category is not in INFO, dataType and value keep the defaults of a new RecordTbl.
    val dataTypeMap = INFO[dataType()]
    if (dataTypeMap != null) {
      tbl.dataType = dataTypeMap["type"]!!

      // Keys are checked in order kind, temperature, ml: icon_unchi stores its kind 2, icon_taion
      // stores the temperature field, icon_nomimono stores the ml field, and icon_kega stores 0.
      tbl.value = if (dataTypeMap["kind"] != null)
        dataTypeMap["kind"]!!.toLong()
      else if (dataTypeMap["temperature"] != null)
        temp.getDoubleValue()
      else if (dataTypeMap["ml"] != null)
        ml.getLongValue()
      else
        0
    }

    tbl.note = note.getText().toString()

    // The database insert comes first, so Backup receives the same tbl, including its recordId.
    appDatabase.insertRecordTbl(tbl)

    Backup.insertRecord(activity, tbl)

    return listOf(tbl.recDate)
  }

  /**
   * Loads the stored row by recordId() and overwrites its fields, so any column not set below
   * keeps its stored value.
   */
  override fun update(): List<Long> {
    val appDatabase = AppDatabase(activity)
    val tbl = appDatabase.selectRecordTblById(recordId())
    // Captured before recDate is overwritten, so moving a record from one day to another returns
    // both the new day and the old one.
    val originalRecDate = tbl.recDate
    val calendar = Calendar.getInstance()

    calendar.timeInMillis = date.value
    tbl.recDate = Calendars.recDate(calendar)
    calendar.timeInMillis = time.value
    tbl.recTime = Calendars.recTime(calendar)

    // Same value rules as insert; the two blocks must be changed together.
    val dataTypeMap = INFO[dataType()]
    if (dataTypeMap != null) {
      tbl.dataType = dataTypeMap["type"]!!

      tbl.value = if (dataTypeMap["kind"] != null)
        dataTypeMap["kind"]!!.toLong()
      else if (dataTypeMap["temperature"] != null)
        temp.getDoubleValue()
      else if (dataTypeMap["ml"] != null)
        ml.getLongValue()
      else
        0
    }

    tbl.note = note.getText().toString()

    appDatabase.updateRecordTbl(tbl)

    Backup.updateRecord(activity, tbl)

    return listOf(tbl.recDate, originalRecDate)
  }

  /**
   * The row is read before deletion so Backup and the returned recDate still have its data.
   */
  override fun delete(): List<Long> {
    val appDatabase = AppDatabase(activity)
    val tbl = appDatabase.selectRecordTblById(recordId())

    appDatabase.deleteRecordTbl(tbl)

    Backup.deleteRecord(activity, tbl)

    return listOf(tbl.recDate)
  }

  /**
   * Prepares an empty form: only the ml field is preset, and note and temperature keep their
   * layout defaults.
   */
  override fun initInsert() {
    // アイコン
    val iconResId = IdToIconResouce[dataType()]
    if (iconResId != null) {
      icon.setImageResource(iconResId)
    }

    // 体温・ミリリットル関係はレイアウトを操作
    val dataTypeMap = INFO[dataType()]
    if (dataTypeMap != null) {
      dataType.setText(dataTypeMap["label"]!!)

      if (dataTypeMap["temperature"] == null) {
        tempPanel.visibility = View.GONE
      } else {
        tempPanel.visibility = View.VISIBLE
      }

      if (dataTypeMap["ml"] == null) {
        mlPanel.visibility = View.GONE
      } else {
        mlPanel.visibility = View.VISIBLE
        // A new drink entry starts at 0.
        ml.setLongValue(0)
      }
    }

    // 体温の場合、注意文言を表示
    if (dataType() == R.mipmap.icon_taion) {
      tempMessageHead.visibility = View.VISIBLE
      tempMessageBody.visibility = View.VISIBLE
    }

    // 日時の指定がなければ現在日時をセット
    if (arguments!!.getLong(RecordFragment.DATE, 0) == 0L) {
      val calendar = Calendar.getInstance()
      date.setValue(calendar.timeInMillis)
      time.setValue(calendar.timeInMillis)
    } else {
      date.setValue(arguments!!.getLong(RecordFragment.DATE, 0))
      time.setValue(arguments!!.getLong(RecordFragment.DATE, 0))
    }

    // The same button shows button_cancel when adding and button_delete when editing.
    cancel.setImageResource(R.drawable.button_cancel)
  }

  /**
   * Fills the form from the stored row, turning recDate and recTime back into millis for the
   * pickers.
   */
  override fun initUpdate() {
    val iconResId = IdToIconResouce[dataType()]
    if (iconResId != null) {
      icon.setImageResource(iconResId)
    }

    val appDatabase = AppDatabase(activity)
    val tbl = appDatabase.selectRecordTblById(recordId())

    date.setValue(Calendars.recDate(tbl.recDate))
    time.setValue(Calendars.recTime(tbl.recTime))

    note.setText(tbl.note)

    val dataTypeMap = INFO[dataType()]
    if (dataTypeMap != null) {
      dataType.setText(dataTypeMap["label"]!!)

      if (dataTypeMap["temperature"] == null) {
        tempPanel.visibility = View.GONE
      } else {
        tempPanel.visibility = View.VISIBLE
        // tbl.value goes only to the visible panel; no INFO entry has both temperature and ml, so
        // at most one field is filled.
        temp.setDoubleValue(tbl.value)
      }

      if (dataTypeMap["ml"] == null) {
        mlPanel.visibility = View.GONE
      } else {
        mlPanel.visibility = View.VISIBLE
        ml.setLongValue(tbl.value)
      }
    }


    cancel.setImageResource(R.drawable.button_delete)
  }

  companion object {

    /**
     * Maps each category key to its label string and stored type. The temperature and ml entries
     * are only tested for presence. The three entries with type 6 differ only by kind, which
     * insert and update store as the value.
     */
    val INFO = mapOf(
        R.mipmap.icon_oshikko to mapOf(Pair("label", R.string.icon_oshikko), Pair("type", 6), Pair("kind", 1)),
        R.mipmap.icon_unchi to mapOf(Pair("label", R.string.icon_unchi), Pair("type", 6), Pair("kind", 2)),
        R.mipmap.icon_ryouhou to mapOf(Pair("label", R.string.icon_ryouhou), Pair("type", 6), Pair("kind", 3)),
        R.mipmap.icon_mokuyoku to mapOf(Pair("label", R.string.icon_mokuyoku), Pair("type", 13)),
        R.mipmap.icon_taion to mapOf(Pair("label", R.string.icon_taion), Pair("type", 14), Pair("temperature", 1)),
        R.mipmap.icon_odekake to mapOf(Pair("label", R.string.icon_odekake), Pair("type", 15)),
        R.mipmap.icon_oyatsu to mapOf(Pair("label", R.string.icon_oyatsu), Pair("type", 19)),
        R.mipmap.icon_nomimono to mapOf(Pair("label", R.string.icon_nomimono), Pair("type", 20), Pair("ml", 1)),
        R.mipmap.icon_naku to mapOf(Pair("label", R.string.icon_naku), Pair("type", 21)),
        R.mipmap.icon_byouin to mapOf(Pair("label", R.string.icon_byouin), Pair("type", 22)),
        R.mipmap.icon_kusuri to mapOf(Pair("label", R.string.icon_kusuri), Pair("type", 23)),
        R.mipmap.icon_hanamizu to mapOf(Pair("label", R.string.icon_hanamizu), Pair("type", 24)),
        R.mipmap.icon_hatsunetsu to mapOf(Pair("label", R.string.icon_hatsunetsu), Pair("type", 25), Pair("temperature", 1)),
        R.mipmap.icon_seki to mapOf(Pair("label", R.string.icon_seki), Pair("type", 26)),
        R.mipmap.icon_haku to mapOf(Pair("label", R.string.icon_haku), Pair("type", 27)),
        R.mipmap.icon_hosshin to mapOf(Pair("label", R.string.icon_hosshin), Pair("type", 28)),
        R.mipmap.icon_kega to mapOf(Pair("label", R.string.icon_kega), Pair("type", 29)))

    /**
     * Round icon for each category key; a missing key leaves the icon from the layout unchanged.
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
        R.mipmap.icon_kega to R.drawable.icon_round_kega)

    /**
     * For a new record: recordId is -1 and count is 0.
     */
    fun newInstance(dataType: Int, date: Long): OtherFragment {
      return newInstance(-1, dataType, 0, date)
    }

    /**
     * Passes date 0, so if initInsert runs it falls back to the current time.
     */
    fun newInstance(recordId: Long, dataType: Int, count: Int): OtherFragment {
      return newInstance(recordId, dataType, count, 0)
    }

    /**
     * Every overload ends here, and all four values go into the arguments Bundle that dataType(),
     * recordId() and initInsert later read.
     */
    fun newInstance(recordId: Long, dataType: Int, count: Int, date: Long): OtherFragment {
      val fragment = OtherFragment()
      val args = Bundle()
      args.putLong(RECORD_ID, recordId)
      args.putInt(DATA_TYPE, dataType)
      args.putInt(COUNT, count)
      args.putLong(DATE, date)

      fragment.setArguments(args)
      return fragment
    }
  }
}
