/*
 * Shows a duration, held as whole seconds, as minutes and seconds beside a label taken from the
 * layout's android:text. A tap builds two NumberPickers seeded from the current value and shows
 * them in a dialog. OK stores minutes × 60 + seconds through setValue and then runs the listener.
 * Cancel leaves the value as it was. setValue called from code updates the text but never runs the
 * listener.
 */
package jp.co.fenvelin.android.babynote.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.databinding.LibViewTermpickerButtonBinding;

/**
 * A labelled button showing a duration in seconds as minutes and seconds; a tap opens a picker of
 * minutes and seconds. The listener runs after each pick.
 */
public class TermPickerButton extends LinearLayout {
    private final LibViewTermpickerButtonBinding binding;
    /**
     * The duration in seconds. The picker can give at most 999 × 60 + 59 = 59999.
     */
    private int value;
    private Runnable listener;

    public TermPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LibViewTermpickerButtonBinding.inflate(LayoutInflater.from(context), this);
        // Only one attribute is asked for, so index 0 is android:text. The TypedArray is recycled
        // once the label is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        binding.libLabel.setText(a.getText(0));
        a.recycle();
        // Starting at zero fills the value text as 0分00秒 before any pick.
        setValue(0);
        setOnClickListener(v -> {
            // The pickers are filled from the value at each tap, so they open at whatever setValue
            // last stored.
            NumberPicker minute = picker(context, 999, value / 60);
            NumberPicker second = picker(context, 59, value % 60);
            LinearLayout pickers = new LinearLayout(context);
            pickers.addView(minute);
            pickers.addView(second);
            new AlertDialog.Builder(context).setView(pickers)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        // For example, 3 minutes and 20 seconds are stored as 200.
                        setValue(minute.getValue() * 60 + second.getValue());
                        if (listener != null) listener.run();
                    })
                    .setNegativeButton(R.string.btn_cancel, null).show();
        });
    }

    private static NumberPicker picker(Context context, int max, int current) {
        NumberPicker picker = new NumberPicker(context);
        // The maximum is set before the value, so a current value up to max fits the range. The
        // minimum stays at NumberPicker's default of 0.
        picker.setMaxValue(max);
        picker.setValue(current);
        return picker;
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        // For example, 65 shows as 1分05秒, because %02d pads the seconds to two digits.
        binding.libValue.setText(String.format(Locale.JAPAN, "%d分%02d秒", value / 60, value % 60));
    }
}
