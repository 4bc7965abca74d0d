/*
 * Shows a label, a date text and a time text for one epoch-millisecond value, and lets the user
 * change that value through date and time picker dialogs. The XML constructor inflates the layout,
 * applies the text, colour, size and padding attributes, wires the two texts to showDatePicker and
 * showTImePicker, and calls refresh. Both pickers edit a Calendar seeded from value, write it
 * back, set isDateTimeUpdate and refresh the texts. updateValue sets value from code and does not
 * touch that flag.
 */
package jp.co.fenvelin.android.babynote.views

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import jp.co.fenvelin.android.babynote.R

/**
 * 日付・時間ボタン
 */
class DateTimePickerButton : LinearLayout {

    /**
     * Epoch milliseconds, where 0 means no date yet. The pickers then open at the current time,
     * but the texts show the epoch itself, e.g. 1970年01月01日 09時00分 in a UTC+9 zone.
     */
    var value :Long = 0

    /**
     * True once the user has picked a date or time (updateValue leaves it as it is).
     */
    var isDateTimeUpdate = false


    /**
     * Only the two-argument constructor inflates the layout and wires the listeners, so views
     * built through this one or the three-argument one have no label or value texts of their own.
     */
    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        //横並びするLinearLayoutであることを明示
        orientation = HORIZONTAL

        // With attachToRoot true the layout's children go straight into this LinearLayout, so
        // findViewById on this view reaches lib_label, lib_date_value and lib_time_value.
        LayoutInflater.from(getContext()).inflate(R.layout.lib_view_datetimepicker_button, this, true)


        // The row itself takes no clicks; only the date and time texts get listeners.
        isClickable = false

        //事前に適当値を設定
        run {

            //属性取得
            for (i in 0..attrs!!.attributeCount - 1) {

                // Attributes are matched by local name only and their values are read as resource
                // ids, e.g. text="@string/x"; when a value is not a reference, the -1 fallback is
                // passed on.
                if (attrs.getAttributeName(i) == "text") {
                    findViewById<TextView>(R.id.lib_label)!!.setText(attrs.getAttributeResourceValue(i, -1))

                } else if (attrs.getAttributeName(i) == "textColor") {
                    findViewById<TextView>(R.id.lib_label)!!.setTextColor(context!!.resources.getColor(attrs.getAttributeResourceValue(i, -1)))
                    findViewById<TextView>(R.id.lib_date_value)!!.setTextColor(context.resources.getColor(attrs.getAttributeResourceValue(i, -1)))
                    findViewById<TextView>(R.id.lib_time_value)!!.setTextColor(context.resources.getColor(attrs.getAttributeResourceValue(i, -1)))


                } else if (attrs.getAttributeName(i) == "textSize") {
                    findViewById<TextView>(R.id.lib_label)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimensionPixelSize(attrs.getAttributeResourceValue(i, -1)).toFloat())
                    findViewById<TextView>(R.id.lib_date_value)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(attrs.getAttributeResourceValue(i, -1)).toFloat())
                    findViewById<TextView>(R.id.lib_time_value)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(attrs.getAttributeResourceValue(i, -1)).toFloat())

                } else if (attrs.getAttributeName(i) == "padding") {
                        context!!.resources.getDimensionPixelSize(attrs.getAttributeResourceValue(i, -1)).let {
                            setPadding(it, it, it, it)
                        }

                }

                //日付クリック
                findViewById<TextView>(R.id.lib_date_value)!!.setOnClickListener(object : View.OnClickListener{
                    // These listeners and the refresh below sit inside the attribute loop, so they
                    // are set once per attribute, and not at all when attrs holds no attributes.
                    override fun onClick(p0: View?) {
                        showDatePicker()
                    }
                })

                //時間クリック
                findViewById<TextView>(R.id.lib_time_value)!!.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {

                        showTImePicker()
                    }
                })

                //初回リフレッシュ
                refresh()

            }

        }
    }

    private fun refresh(){
        // SimpleDateFormat uses the device's default time zone and locale, so the same value can
        // show a different day or hour on another device.
        findViewById<TextView>(R.id.lib_date_value)!!.setText(SimpleDateFormat("yyyy年MM月dd日").format(Date(value)))
        findViewById<TextView>(R.id.lib_time_value)!!.setText(SimpleDateFormat("HH時mm分").format(Date(value)))

    }

    fun updateValue(newValue: Long){

        value = newValue

        //ビューの更新
        findViewById<TextView>(R.id.lib_date_value)!!.setText(SimpleDateFormat("yyyy年MM月dd日").format(Date(value)))
        findViewById<TextView>(R.id.lib_time_value)!!.setText(SimpleDateFormat("HH時mm分").format(Date(value)))
    }

    /**
     * 日を選択
     */
    private fun showDatePicker(){

        //カレンダーを作る
                val cal = Calendar.getInstance()

                //もし日を既に選択している場合は元の値で更新
                if(value!=0L){
                    // Seeding from value keeps its hour, minute, seconds and milliseconds, because
                    // onDateSet replaces only year, month and day; with value 0 those parts come
                    // from now.
                    cal.timeInMillis = value
                }

                //日付選択ピッカーを表示
                DatePickerDialog(context, R.style.PickerStyle, object: DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                        cal.set(Calendar.YEAR, year)
                        // DatePicker months are zero-based like Calendar.MONTH, so month goes in
                        // unchanged: March arrives as 2.
                        cal.set(Calendar.MONTH, month)
                        cal.set(Calendar.DATE, dayOfMonth)

                        value = cal.timeInMillis
                        isDateTimeUpdate = true
                        refresh()
                    }
                },
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * 時間を選択
     */
    private fun showTImePicker(){
                val cal = Calendar.getInstance()

                //もし日を既に選択している場合は元の値で更新
                if(value!=0L){
                    // Likewise the time picker keeps the stored date, seconds and milliseconds,
                    // and replaces only hour and minute.
                    cal.timeInMillis = value
                }

                //時刻選択ピッカーを表示
                TimePickerDialog(context, R.style.PickerStyle, object: TimePickerDialog.OnTimeSetListener {
                    // The dialog opens in 24-hour mode, so the hour runs from 0 to 23 and maps
                    // straight onto HOUR_OF_DAY.
                    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                        cal.set(Calendar.HOUR_OF_DAY, view.currentHour)
                        cal.set(Calendar.MINUTE, view.currentMinute)

                        value = cal.timeInMillis
                        isDateTimeUpdate = true
                        refresh()
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show()
    }
}
