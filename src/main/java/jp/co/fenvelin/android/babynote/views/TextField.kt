package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A one-line text entry of the record and baby screens.
 */
class TextField(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    /**
     * The text as a whole number (amounts in ml or g); 0 when empty.
     */
    var longValue: Long
        get() = text.toString().toLongOrNull() ?: 0
        set(value) = setText(value.toString())

    /**
     * A decimal entry (temperature) held as hundredths, as the records store it: "36.75" is 3675.
     */
    var doubleValue: Long
        get() = text.toString().toDoubleOrNull()?.let { Math.round(it * 100) } ?: 0
        set(value) = setText(String.format("%d.%02d", value / 100, value % 100))
}
