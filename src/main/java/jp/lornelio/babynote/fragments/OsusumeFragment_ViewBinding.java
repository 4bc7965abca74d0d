/*
 * Binds a fragment's nav bar views and two tab views by id, failing at once if any is missing.
 * Both tabs also send taps to clickTab1 and clickTab2 through debouncing listeners, which drop
 * repeated taps arriving before clicks are re-enabled. unbind nulls every field and detaches both
 * listeners; it can run only once.
 */
package jp.lornelio.babynote.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class OsusumeFragment_ViewBinding implements Unbinder {
    private OsusumeFragment target;

    private View view7f0a0505;

    private View view7f0a0506;

    public OsusumeFragment_ViewBinding(final OsusumeFragment target, View source) {
        this.target = target;

        // navLeft gets no listener here, so unbind only has to null it.
        target.navLeft = Utils.findRequiredView(source, R.id.nav_left, "field 'navLeft'");
        target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
        View view;
        // The tab view is held both as a fragment field and in view7f0a0505, so unbind can reach
        // it after the field is nulled.
        view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'clickTab1'");
        target.tab1 = view;
        view7f0a0505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab1();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'clickTab2'");
        target.tab2 = view;
        view7f0a0506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab2();
            }
        });
    }

    @Override
    public void unbind() {
        OsusumeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second call finds target null and throws IllegalStateException.
        this.target = null;

        target.navLeft = null;
        target.navCenter = null;
        target.tab1 = null;
        target.tab2 = null;

        // Detaching stops each tab's listener, which captures the fragment, from keeping it
        // reachable through the view.
        view7f0a0505.setOnClickListener(null);
        view7f0a0505 = null;
        view7f0a0506.setOnClickListener(null);
        view7f0a0506 = null;
    }
}
