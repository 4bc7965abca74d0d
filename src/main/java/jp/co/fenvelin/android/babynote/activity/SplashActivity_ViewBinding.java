/*
 * Puts the views of a SplashActivity's layout into the activity's fields and sends clicks on five
 * tab views to the activity's clickTab method; unbind undoes all of it. The constructor looks up
 * every view by id and fails with the quoted field description if any is absent. It also keeps its
 * own reference to each tab so that the tab's listener can be removed later. unbind may be called
 * only once, and afterwards every view field it touched on the activity is null.
 */
package jp.co.fenvelin.android.babynote.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class SplashActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null in unbind, which is how a second
     * unbind call is detected.
     */
    private SplashActivity target;

    /**
     * These are separate copies of the tab views because unbind nulls the activity's fields first
     * and still needs these views to remove the click listeners.
     */
    private View tab1ClickView;
    private View tab2ClickView;
    private View tab3ClickView;
    private View tab4ClickView;
    private View tab5ClickView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as the search root, so every id looked up below must exist
        // somewhere in the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted description when the id is absent, so a layout
        // missing any of these views makes construction fail instead of leaving a field null.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.splash = Utils.findRequiredView(source, R.id.splash, "field 'splash'");
        target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
        // The typed lookup also requires the found view to be an ImageView.
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
        target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
        target.icon5 = Utils.findRequiredViewAsType(source, R.id.icon5, "field 'icon5'", ImageView.class);
        // For each tab, the one local view is stored in the activity, kept here for unbind and
        // given a click listener.
        View view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'clickTab'");
        target.tab1 = view;
        tab1ClickView = view;
        // All five tabs call the same clickTab and pass the clicked view, so the activity must
        // tell the tabs apart by that view. The debouncing listener ignores further clicks until
        // the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'clickTab'");
        target.tab2 = view;
        tab2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'clickTab'");
        target.tab3 = view;
        tab3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'clickTab'");
        target.tab4 = view;
        tab4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab5, "field 'tab5' and method 'clickTab'");
        target.tab5 = view;
        tab5ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.tab1Canvas = Utils.findRequiredView(source, R.id.tab1_canvas, "field 'tab1Canvas'");
        target.tab2Canvas = Utils.findRequiredView(source, R.id.tab2_canvas, "field 'tab2Canvas'");
        target.tab3Canvas = Utils.findRequiredView(source, R.id.tab3_canvas, "field 'tab3Canvas'");
        target.tab4Canvas = Utils.findRequiredView(source, R.id.tab4_canvas, "field 'tab4Canvas'");
        target.tab5Canvas = Utils.findRequiredView(source, R.id.tab5_canvas, "field 'tab5Canvas'");
        target.batch = Utils.findRequiredView(source, R.id.batch, "field 'batch'");
        target.icon3_new = Utils.findRequiredView(source, R.id.icon3_new, "field 'icon3_new'");
        target.bottomSheet = Utils.findRequiredView(source, R.id.bottomSheet, "field 'bottomSheet'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.splash = null;
        target.bottomBar = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.icon4 = null;
        target.icon5 = null;
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.tab5 = null;
        target.tab1Canvas = null;
        target.tab2Canvas = null;
        target.tab3Canvas = null;
        target.tab4Canvas = null;
        target.tab5Canvas = null;
        target.batch = null;
        target.icon3_new = null;
        target.bottomSheet = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity, which each
        // of them captured as target.
        tab1ClickView.setOnClickListener(null);
        tab1ClickView = null;
        tab2ClickView.setOnClickListener(null);
        tab2ClickView = null;
        tab3ClickView.setOnClickListener(null);
        tab3ClickView = null;
        tab4ClickView.setOnClickListener(null);
        tab4ClickView = null;
        tab5ClickView.setOnClickListener(null);
        tab5ClickView = null;
    }
}
