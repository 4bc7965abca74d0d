package jp.co.fenvelin.android.babynote.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.co.fenvelin.android.babynote.databinding.LibViewTimepickerButtonBinding;

/**
 * A labelled button showing the time of day of a moment (epoch ms); a tap opens a time picker,
 * which changes the hour and minute and keeps the date. The label is the layout's android:text.
 */
public class TimePickerButton extends LinearLayout {
    private final LibViewTimepickerButtonBinding binding;
    private long value;

    public TimePickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LibViewTimepickerButtonBinding.inflate(LayoutInflater.from(context), this);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        binding.libLabel.setText(a.getText(0));
        a.recycle();
        setValue(System.currentTimeMillis());
        setOnClickListener(v -> {
            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(value);
            new TimePickerDialog(context, (view, hour, minute) -> {
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minute);
                setValue(cal.getTimeInMillis());
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
        });
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
        binding.libValue.setText(new SimpleDateFormat("HH:mm", Locale.JAPAN).format(value));
    }
}
