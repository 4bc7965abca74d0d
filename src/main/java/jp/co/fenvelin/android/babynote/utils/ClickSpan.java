/*
 * Makes part of a TextView's text clickable. clickify finds the first occurrence of a substring,
 * attaches a ClickSpan over it and makes sure the view has a LinkMovementMethod so taps reach the
 * span. The span passes clicks to an optional listener and turns underlining on or off according
 * to its flag.
 */
package jp.co.fenvelin.android.babynote.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClickSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Shortcut that always underlines the clickable text.
     */
    public static void clickify(TextView view, final String clickableText, @Nullable OnClickListener listener) {
        clickify(view, clickableText, true, listener);
    }

    public static void clickify(TextView view, final String clickableText, final boolean withUnderline, @Nullable OnClickListener listener) {
        CharSequence text = view.getText();
        String string = text.toString();
        ClickSpan span = new ClickSpan(withUnderline, listener);

        // Only the first occurrence is linked; for the text "Read terms" and "terms", start is 5
        // and end is 10. If the substring is missing, the method returns without touching the
        // view.
        int start = string.indexOf(clickableText);
        int end = start + clickableText.length();
        if (start == -1) return;

        // Text that is already spannable is changed in place; otherwise a spannable copy gets the
        // span and is set back on the view.
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(s);
        }

        MovementMethod m = view.getMovementMethod();
        // Without a LinkMovementMethod, touches never reach ClickableSpan.onClick, so one is
        // installed unless the view already has one.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private boolean withUnderline;
    private OnClickListener listener;

    public ClickSpan(boolean withUnderline, @Nullable OnClickListener listener) {
        this.withUnderline = withUnderline;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener, clicks are silently ignored.
        if (listener != null)
            listener.onClick();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the default link color and underline, and the next line then replaces the
        // underline setting with the flag.
        super.updateDrawState(ds);
        ds.setUnderlineText(withUnderline);
    }
}
