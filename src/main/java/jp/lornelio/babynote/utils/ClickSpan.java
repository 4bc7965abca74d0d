/*
 * A ClickableSpan that passes clicks to a no-argument listener and draws its text with or without
 * an underline. The static clickify methods find a substring in a TextView's current text, attach
 * such a span to it, and make sure the view delivers link taps.
 */
package jp.lornelio.babynote.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ClickSpan extends ClickableSpan {

    private OnClickListener listener;
    private boolean withUnderline;

    /**
     * 指定したtextViewとテキストからclickableなテキストを生成
     * @param tv 対象TextView
     * @param clickableText リンクを設定するテキスト
     * @param listener クリック時のリスナー
     */
    public static void clickify(TextView tv, final String clickableText, final OnClickListener listener) {
        clickify(tv, clickableText, true, listener);
    }


    public static void clickify(TextView tv, final String clickableText, boolean withUnderline, final OnClickListener listener) {

        CharSequence text = tv.getText();
        String string = text.toString();

        ClickSpan span = new ClickSpan(withUnderline, listener);
        // Only the first occurrence gets the span. If the substring is not found, the method
        // returns and leaves the view unchanged.
        int start = string.indexOf(clickableText);
        int end = start + clickableText.length();
        if (start == -1) return;

        // Spannable text is marked in place. Other text is copied into a SpannableString, which
        // must be set back on the view for the span to show.
        if (text instanceof Spannable) {
            ((Spannable)text).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(s);
        }

        // Without LinkMovementMethod, taps on the span never reach onClick. An existing
        // LinkMovementMethod is kept as it is.
        if (!(tv.getMovementMethod() instanceof LinkMovementMethod))
        {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    public ClickSpan(boolean withUnderline, OnClickListener listener) {
        this.withUnderline = withUnderline;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {

        if (listener != null) {
            listener.onClick();
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the link color and a default underline, and this line then overrides only
        // the underline.
        ds.setUnderlineText(withUnderline);
    }

    public interface OnClickListener {
        void onClick();
    }
}
