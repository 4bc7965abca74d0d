/*
 * Shows the platform date picker set to the date held as epoch milliseconds in a view's tag, then
 * writes the chosen date back to that tag.
 */
package jp.lornelio.dekitayo.dialogs

import android.view.View
import android.widget.DatePicker
import java.util.Calendar
import jp.co.fenvelin.android.babynote.R

class DatePickerDialog {

    companion object {

        /**
         * DatePickerDialogを表示し、選択した日付をviewのtagに保存します。
         */
        fun showDatePicker(view: View, listener: () -> Unit) {
            val calendar = Calendar.getInstance()
            // If the tag is not a non-null Long, this cast throws.
            calendar.timeInMillis = view.tag as Long
            android.app.DatePickerDialog(view.context, R.style.PickerStyle, object : android.app.DatePickerDialog.OnDateSetListener {
                override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                    // Only the date fields change, so the old time of day is kept. The month is
                    // zero-based in both the picker and Calendar.
                    calendar.set(year, month, dayOfMonth)
                    view.tag = calendar.timeInMillis

                    // The listener runs after the tag is updated, so it reads the new date.
                    listener()
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show()
        }

    }
}
