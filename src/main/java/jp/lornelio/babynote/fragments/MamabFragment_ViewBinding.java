/*
 * Binds the web page fragment's back button, title and web view by id. It routes back taps to
 * clickLeft through a debouncing listener. unbind nulls the fields and detaches the listener, and
 * works only once.
 */
package jp.lornelio.babynote.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.PRWebView;

public class MamabFragment_ViewBinding implements Unbinder {
    private MamabFragment target;

    private View view7f0a08ab;

    public MamabFragment_ViewBinding(final MamabFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.nav_left, "field 'navLeft' and method 'clickLeft'");
        target.navLeft = view;
        // Kept so unbind can detach the listener, which holds the fragment.
        view7f0a08ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLeft();
            }
        });
        target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", PRWebView.class);
    }

    @Override
    public void unbind() {
        MamabFragment target = this.target;
        // target doubles as the once-only flag: it is nulled at once, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navLeft = null;
        target.navCenter = null;
        target.webView = null;

        view7f0a08ab.setOnClickListener(null);
        view7f0a08ab = null;
    }
}
