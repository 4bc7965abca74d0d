/*
 * Lets the user export recorded baby-care data for a chosen date range as a CSV file and hand it
 * to a mail or sharing app. init reads how many records exist and their earliest and latest dates
 * to set the ranges of the two date pickers, and disables every control when there are none.
 * Tapping the right navigation button first goes through a permission check; once permission is
 * granted, goToSend shows a dialog to pick an output option. It then queries per-date, per-baby
 * summaries, builds the CSV in memory, writes it to a file and sends it through an ACTION_SEND
 * chooser. The start and end pickers are the state shared between init and goToSend: their values
 * are read only at send time.
 */
package jp.lornelio.babynote.fragments.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import butterknife.BindView
import butterknife.OnClick

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.core.AppConsts
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.entities.BabyTbl
import jp.co.fenvelin.android.babynote.entities.CSVData
import jp.co.fenvelin.android.babynote.views.DatePickerButton
import jp.co.fenvelin.android.babynote.utils.Permissions
import jp.co.fenvelin.android.babynote.utils.Timer
import jp.lornelio.dekitayo.fragments.CommonFragment

class MailFragment : CommonFragment() {

    @BindView(R.id.nav_right) lateinit var navRight: View
    @BindView(R.id.start) lateinit var start: DatePickerButton
    @BindView(R.id.end) lateinit var end: DatePickerButton

    override fun layoutId(): Int {
        return R.layout.re_fragment_mail
    }

    override fun init() {
        val db = AppDatabase(activity)

        // With no records there is nothing to export, so the send button and both pickers are
        // disabled and the method returns before the min and max queries run.
        val count = db.selectRecordTblAllCount(Timer.recordingId(), false)
        if (count == 0) {
            navRight.isEnabled = false
            start.isEnabled = false
            end.isEnabled = false
            return
        }

        navRight.isEnabled = true
        start.isEnabled = true
        end.isEnabled = true

        // min and max are dates packed as yyyyMMdd integers; the arithmetic below unpacks them,
        // e.g. 20200102 gives YEAR 2020, MONTH (0 - 0)/100... i.e. (102 - 2)/100 - 1 = 0, since
        // Calendar months start at 0, and DATE 2.
        val min = db.selectRecordTblAllMin(Timer.recordingId())
        val max = db.selectRecordTblAllMax(Timer.recordingId())

        //minとmaxの範囲を設定する
        var cal = Calendar.getInstance()

        // Hour, minute, second and millisecond are zeroed so the bound is midnight of that day,
        // and the picker values compare on whole days.
        cal.set(Calendar.YEAR, (min - min % 10000) / 10000)
        cal.set(Calendar.MONTH, (min % 10000 - min % 100) / 100 - 1)
        cal.set(Calendar.DATE, min % 100)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // The earliest record date is the lower bound of both pickers and the initial start value,
        // so the default range covers all records.
        start.min = cal.timeInMillis
        start.value = cal.timeInMillis
        end.min = cal.timeInMillis

        cal.set(Calendar.YEAR, (max - max % 10000) / 10000)
        cal.set(Calendar.MONTH, (max % 10000 - max % 100) / 100 - 1)
        cal.set(Calendar.DATE, max % 100)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // The latest record date is the upper bound of both pickers and the initial end value; the
        // same Calendar is reused, so every field is set again here.
        start.max = cal.timeInMillis
        end.value = cal.timeInMillis
        end.max = cal.timeInMillis
    }

    @OnClick(R.id.nav_left)
    fun clickNavLeft() {
        activity!!.supportFragmentManager.popBackStack()
    }

    @OnClick(R.id.nav_right)
    fun clickNavRight() {
        // goToSend is passed as the callback for the permission path; if the system has to ask the
        // user, the answer comes back through onRequestPermissionsResult below instead.
        Permissions.requestPermission(this) {
            goToSend()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // Handles the user's answer to the permission request: on grant the export continues
        // exactly as from the button, on denial only a toast is shown and nothing is written.
        Permissions.onRequestPermissionsResult(requestCode, grantResults) {
            if (it) {
                goToSend()
            } else {
                Toast.makeText(context, R.string.permission_error_storage, Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * The label and value arrays are read by the same position, so they must stay the same length
     * and order. The listener receives the tapped position, the value at that position and its
     * label; goToSend uses the position to pick a line separator and the value to pick a character
     * encoding.
     */
    fun showSelectDialog(listener: (index: Int, value: Int, label: String) -> Unit) {
        val activity: FragmentActivity = activity!!

        AlertDialog.Builder(activity as Context)
                .setTitle(R.string.mail_dialog_title_send)
                .setItems(R.array.mail_code_label, DialogInterface.OnClickListener { dialog, which ->
                    val arrayLabel = getActivity()!!.resources.getStringArray(R.array.mail_code_label)
                    // The arrays are read when an item is tapped, not when the dialog is built, so
                    // getActivity() must still be non-null at that moment.
                    val arrayValue = getActivity()!!.resources.getIntArray(R.array.mail_code_value)
                    listener(which, arrayValue[which], arrayLabel[which])
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create()
                .show()
    }


    private fun goToSend() {
        showSelectDialog { index, value, label ->
            //書き出し
            val now: Calendar = Calendar.getInstance()
            // From Android Q the base is the app-specific documents directory, which can be null
            // when storage is unavailable; before Q it is the root of external storage. The
            // directory and file paths below both append the same Android/data/<package>/files
            // suffix to this base.
            val externalPath = if(Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ) context?.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            else { Environment.getExternalStorageDirectory() }

            val dir = String.format("%s/Android/data/%s/files", externalPath, activity!!.packageName)

            val file = File(dir)

            // mkdirs creates any missing parent directories; its result is not checked, so a
            // failure here only shows up when the file is opened for writing.
            if (!file.exists()) {
                file.mkdirs()
            }

            // The file name is the current time down to milliseconds, so each export writes a new
            // file.
            val path = String.format("%s/Android/data/%s/files/%s.csv", externalPath, activity!!.packageName, SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date(now.timeInMillis)))

            // The Calendar is reused to turn each picker value back into a yyyyMMdd number, the
            // same packed form as the database dates, for the query, and into a Japanese-style
            // date string for the header and mail text.
            now.timeInMillis = start.value
            val startDate = (now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DATE)).toLong()
            val startStr = SimpleDateFormat("yyyy年MM月dd日").format(now.time)
            now.timeInMillis = end.value
            val endDate = (now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DATE)).toLong()
            val endStr = SimpleDateFormat("yyyy年MM月dd日").format(now.time)

            val db = AppDatabase(activity!!as Context)
            val babys = db.selectBabyTblMap()
            // dataList maps a yyyyMMdd date to a map from baby id to that day's summary, and babys
            // maps baby id to its row.
            val dataList = db.selectCSVData(Timer.recordingId(), startDate, endDate)


            val tmpData = StringBuilder()

            // The first CSV line states the range and the second holds the column titles; each
            // line ends with the separator chosen in the dialog.
            tmpData.append(String.format("データ（%s-%s）", startStr, endStr))
            tmpData.append(AppConsts.MAIL_LF_CODE[index])
            tmpData.append("名前,日にち,哺乳瓶(ミルク)（合計時間）,哺乳瓶(ミルク)（量・ml）,哺乳瓶(ミルク)（回数),")
            tmpData.append(" 哺乳瓶(母乳)（合計時間）,哺乳瓶(母乳)（量・ml）,哺乳瓶(母乳)（回数),")
            tmpData.append(" 搾乳器（合計時間）,搾乳器（量・ml,")
            tmpData.append(" 搾乳器（回数）,左むね（合計時間）,左むね（回数）,右むね（合計時間）,右むね（回数）,")
            tmpData.append("母乳（合計時間,母乳（合計回数,おしっこ（回数）,うんち（回数）,おねんね（合計時間）,")
            tmpData.append("おねんね（回数）,離乳食（量）,離乳食（回数）,沐浴（回数）,体温（回数）,お出かけ（回数）,")
            tmpData.append("おやつ（回数）,のみもの（量・ml）,のみもの（回数）,泣く（回数）,病院（回数）,くすり（回数）,")
            tmpData.append("鼻水（回数）,発熱（発熱（回数）,せき（回数）,吐く（回数）,発疹（回数）,けが（回数）,その他の記録（回数）")
            tmpData.append(AppConsts.MAIL_LF_CODE[index])

            var key1: Long
            var key2: Long
            var babyRow: BabyTbl
            var dataRow: CSVData?

            for (iKey1 in dataList.keys.iterator()) {
                key1 = iKey1

                for (iKey2 in babys.keys.iterator()) {
                    key2 = iKey2

                    // The outer key comes from dataList, so the !! lookup always finds an inner
                    // map.
                    dataRow = dataList[key1]!![key2]

                    if (dataRow != null) {
                        babyRow = babys[key2]!!

                        tmpData.append(babyRow.babyName)
                        tmpData.append(",")
                        // Splits the packed date key back into year, month and day for the date
                        // column.
                        tmpData.append(String.format("%02d/%02d/%02d", (key1 - key1 % 10000) / 10000, (key1 % 10000 - key1 % 100) / 100, key1 % 100))
                        tmpData.append(",")
                        // Times are split by 3600 and 60 into hours, minutes and seconds, e.g.
                        // 3725 becomes 01:02:05; the same split is used for every hh:mm:ss column.
                        tmpData.append(String.format("%02d:%02d:%02d", (dataRow.milkTime - dataRow.milkTime % 3600) / 3600, (dataRow.milkTime % 3600 - dataRow.milkTime % 60) / 60, dataRow.milkTime % 60))
                        tmpData.append(",")
                        tmpData.append(dataRow.milkAmount)
                        tmpData.append(",")
                        tmpData.append(dataRow.milkCount)
                        tmpData.append(",")
                        tmpData.append(String.format("%02d:%02d:%02d", (dataRow.breastMilkTime - dataRow.breastMilkTime % 3600) / 3600, (dataRow.breastMilkTime % 3600 - dataRow.breastMilkTime % 60) / 60, dataRow.breastMilkTime % 60))
                        tmpData.append(",")
                        tmpData.append(dataRow.breastMilkAmount)
                        tmpData.append(",")
                        tmpData.append(dataRow.breastMilkCount)
                        tmpData.append(",")
                        tmpData.append(String.format("%02d:%02d:%02d", (dataRow.sakunyuuTime - dataRow.sakunyuuTime % 3600) / 3600, (dataRow.sakunyuuTime % 3600 - dataRow.sakunyuuTime % 60) / 60, dataRow.sakunyuuTime % 60))
                        tmpData.append(",")
                        tmpData.append(dataRow.sakunyuuAmount)
                        tmpData.append(",")
                        tmpData.append(dataRow.sakunyuuCount)
                        tmpData.append(",")
                        tmpData.append(String.format("%02d:%02d:%02d", (dataRow.jyunyuLeftTime - dataRow.jyunyuLeftTime % 3600) / 3600, (dataRow.jyunyuLeftTime % 3600 - dataRow.jyunyuLeftTime % 60) / 60, dataRow.jyunyuLeftTime % 60))
                        tmpData.append(",")
                        tmpData.append(dataRow.jyunyuLeftCount)
                        tmpData.append(",")
                        tmpData.append(String.format("%02d:%02d:%02d", (dataRow.jyunyuRightTime - dataRow.jyunyuRightTime % 3600) / 3600, (dataRow.jyunyuRightTime % 3600 - dataRow.jyunyuRightTime % 60) / 60, dataRow.jyunyuRightTime % 60))
                        tmpData.append(",")
                        tmpData.append(dataRow.jyunyuRightCount)
                        tmpData.append(",")
                        // The total breastfeeding time is the sum of the left and right times,
                        // while its count comes from jyunyuCount rather than from the left and
                        // right counts.
                        val sTimeCount = dataRow.jyunyuLeftTime + dataRow.jyunyuRightTime
                        tmpData.append(String.format("%02d:%02d:%02d", (sTimeCount - sTimeCount % 3600) / 3600, (sTimeCount % 3600 - sTimeCount % 60) / 60, sTimeCount % 60))
                        tmpData.append(",")
                        tmpData.append(dataRow.jyunyuCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.nyouCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.unchiCount)
                        tmpData.append(",")
                        // This column uses only two fields, splitting by 60, e.g. 125 becomes
                        // 02:05.
                        tmpData.append(String.format("%02d:%02d", (dataRow.onennneTime - dataRow.onennneTime % 60) / 60, dataRow.onennneTime % 60))
                        tmpData.append(",")
                        tmpData.append(dataRow.onennneCount)
                        tmpData.append(",")
                        tmpData.append(String.format("%dｇ\uf87f/%d杯分", dataRow.foodGram, dataRow.foodCup))
                        tmpData.append(",")
                        tmpData.append(dataRow.foodCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.mokuyokuCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.taionCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.odekakeCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.oyatsuCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.nomimonoValue)
                        tmpData.append(",")
                        tmpData.append(dataRow.nomimonoCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.nakuCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.byouinCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.kusuriCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.hanamizuCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.hatsunetsuCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.sekiCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.hakuCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.hosshinCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.kegaCount)
                        tmpData.append(",")
                        tmpData.append(dataRow.otherCount)
                        // Every data row ends with the chosen line separator, including the last.
                        tmpData.append(AppConsts.MAIL_LF_CODE[index])

                    }
                }
            }

            // On a write failure the user is told and no share intent is built.
            try {
                // The chosen encoding entry is passed as the charset name, so an entry the runtime
                // does not know ends in UnsupportedEncodingException. use closes the writer
                // whether the write succeeds or throws.
                OutputStreamWriter(FileOutputStream(path), AppConsts.MAIL_CODE[value]).use { out ->
                    out.write(tmpData.toString())
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Toast.makeText(context, "ファイルの書き出しに失敗しました。", Toast.LENGTH_SHORT).show()
                // The labelled return leaves only the lambda, so the share step below is skipped.
                return@showSelectDialog
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                Toast.makeText(context, "ファイルの書き出しに失敗しました。", Toast.LENGTH_SHORT).show()
                return@showSelectDialog
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(context, "ファイルの書き出しに失敗しました。", Toast.LENGTH_SHORT).show()
                return@showSelectDialog
            }

            //添付用ファイルオブジェクト取得
            val csvFile = File(path)

            // The subject and body both include the selected start and end dates.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.mail_subject, startStr, endStr))
            intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.mail_text, startStr, endStr))
            // getUriForFile throws if the authority does not match a provider declared in the
            // manifest or if the file lies outside that provider's configured paths. The content
            // URI lets the receiving app read the attachment through the provider.
            val uri = FileProvider.getUriForFile(activity!!, "com.example.android.fileprovider",csvFile)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // createChooser makes the system always show an app list, with the given title,
            // instead of opening a default handler.
            startActivity(Intent.createChooser(intent, "メーラーを選択してください。"))
        }

    }

    companion object {
        /**
         * Factory used to create the screen; it takes no arguments because init reads every value
         * it needs from the database.
         */
        fun newInstance(): MailFragment {
            return MailFragment()
        }
    }
}
