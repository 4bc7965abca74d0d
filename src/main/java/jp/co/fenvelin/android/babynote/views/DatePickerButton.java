/*
 * A LinearLayout that inflates its label and value views, takes android:text as the label, and
 * starts at the current time. value is its only state: setValue stores it and redraws the shown
 * date. The click handler seeds the picker from value and writes the chosen day back through
 * setValue. min and max only bound the picker; setValue accepts any time.
 */
package jp.co.fenvelin.android.babynote.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.co.fenvelin.android.babynote.databinding.LibViewDatepickerButtonBinding;

/**
 * A labelled button showing a date (epoch ms); a tap opens a date picker. The label is the
 * layout's android:text.
 */
public class DatePickerButton extends LinearLayout {
    private final LibViewDatepickerButtonBinding binding;
    private long value;
    private long min = 0;
    private long max = 0;

    public DatePickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LibViewDatepickerButtonBinding.inflate(LayoutInflater.from(context), this);
        // Only android.R.attr.text is requested, so index 0 is that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        binding.libLabel.setText(a.getText(0));
        a.recycle();
        setValue(System.currentTimeMillis());
        setOnClickListener(v -> {
            final Calendar cal = Calendar.getInstance();
            // The time of day in value is kept, because cal.set(year, month, day) changes only the
            // date. For example, picking 5 March from a value at 14:30 gives 5 March 14:30.
            cal.setTimeInMillis(value);
            DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                // The picker's month is zero-based like Calendar's, so it passes through
                // unchanged.
                cal.set(year, month, day);
                setValue(cal.getTimeInMillis());
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            // 0 は範囲の指定なし
            if (min != 0) dialog.getDatePicker().setMinDate(min);
            if (max != 0) dialog.getDatePicker().setMaxDate(max);
            dialog.show();
        });
    }

    public long getValue() {
        return value;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setValue(long value) {
        this.value = value;
        binding.libValue.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(value));
    }
}
