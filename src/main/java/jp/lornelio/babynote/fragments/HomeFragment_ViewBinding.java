/*
 * Binds a fragment's layout views to its fields and routes taps on eight of them to its click
 * methods, then undoes all of it in unbind. The constructor looks up each view in the given root
 * and fails at once if one is absent or of the wrong type. Every view with a click handler is also
 * held in its own view7f0a... field, so unbind can remove the listener later, even for views the
 * fragment keeps no field for. The constructor must run before unbind, and unbind works only once.
 */
package jp.lornelio.babynote.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DateViewPagerView;
import jp.co.fenvelin.android.babynote.views.RecordBarView;

public final class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by the first unbind call, which is how a second
     * call is detected.
     */
    private HomeFragment target;

    /**
     * Each view7f0a... field holds one view that got a click listener. unbind uses it to remove
     * that listener.
     */
    private View view7f0a0816;

    private View view7f0a0844;

    private View view7f0a0a7b;

    private View view7f0a0a98;

    private View view7f0a0aef;

    private View view7f0a08a3;

    private View view7f0a0860;

    private View view7f0a08ca;

    /**
     * Assigns every field in layout order. Each lookup throws IllegalStateException, with the
     * quoted description, if the id is missing from source. Later bindings are then never reached.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
        target.navCenter2 = Utils.findRequiredViewAsType(source, R.id.nav_center2, "field 'navCenter2'", TextView.class);
        View view;
        // Fetched as a plain View rather than a typed one, because the same reference becomes the
        // field, the stored view for unbind, and the click source.
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'clickNext'");
        target.next = view;
        view7f0a0a98 = view;
        // The debouncing listener drops a repeated click that arrives before the main thread
        // re-enables clicks. A fast double tap therefore calls clickNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNext();
            }
        });
        // The field needs a TextView but the listener only needs a View. So the view is found
        // untyped first, then castView checks the type and throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'clickDate'");
        target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
        view7f0a0844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDate();
            }
        });
        // Views bound only as fields get no listener and no stored copy, so unbind only has to
        // null them.
        target.countPanel = Utils.findRequiredView(source, R.id.count_panel, "field 'countPanel'");
        target.lactationCountIcon = Utils.findRequiredViewAsType(source, R.id.lactation_count_icon, "field 'lactationCountIcon'", ImageView.class);
        target.lactationCountType = Utils.findRequiredViewAsType(source, R.id.lactation_count_type, "field 'lactationCountType'", TextView.class);
        target.lactationCount = Utils.findRequiredViewAsType(source, R.id.lactation_count, "field 'lactationCount'", AppCompatTextView.class);
        target.eliminationCountIcon = Utils.findRequiredViewAsType(source, R.id.elimination_count_icon, "field 'eliminationCountIcon'", ImageView.class);
        target.eliminationCountType = Utils.findRequiredViewAsType(source, R.id.elimination_count_type, "field 'eliminationCountType'", TextView.class);
        target.eliminationCount = Utils.findRequiredViewAsType(source, R.id.elimination_count, "field 'eliminationCount'", AppCompatTextView.class);
        target.sleepCountIcon = Utils.findRequiredViewAsType(source, R.id.sleep_count_icon, "field 'sleepCountIcon'", ImageView.class);
        target.sleepCountType = Utils.findRequiredViewAsType(source, R.id.sleep_count_type, "field 'sleepCountType'", TextView.class);
        target.sleepCount = Utils.findRequiredViewAsType(source, R.id.sleep_count, "field 'sleepCount'", AppCompatTextView.class);
        // The whole timer panel is clickable. The label and time TextViews bound after it are
        // display fields only.
        view = Utils.findRequiredView(source, R.id.timer_panel, "field 'timerPanel' and method 'clickTimerPanel'");
        target.timerPanel = view;
        view7f0a0aef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTimerPanel();
            }
        });
        target.timerLeftLabel = Utils.findRequiredViewAsType(source, R.id.timer_left_label, "field 'timerLeftLabel'", TextView.class);
        target.timerLeftTime = Utils.findRequiredViewAsType(source, R.id.timer_left_time, "field 'timerLeftTime'", TextView.class);
        target.timerSep1 = Utils.findRequiredViewAsType(source, R.id.timer_sep_1, "field 'timerSep1'", TextView.class);
        target.timerRightLabel = Utils.findRequiredViewAsType(source, R.id.timer_right_label, "field 'timerRightLabel'", TextView.class);
        target.timerRightTime = Utils.findRequiredViewAsType(source, R.id.timer_right_time, "field 'timerRightTime'", TextView.class);
        target.timerSep2 = Utils.findRequiredViewAsType(source, R.id.timer_sep_2, "field 'timerSep2'", TextView.class);
        target.timerTotalLabel = Utils.findRequiredViewAsType(source, R.id.timer_total_label, "field 'timerTotalLabel'", TextView.class);
        target.timerTotalTime = Utils.findRequiredViewAsType(source, R.id.timer_total_time, "field 'timerTotalTime'", TextView.class);
        target.timerTotalLabel2 = Utils.findRequiredViewAsType(source, R.id.timer_total_label2, "field 'timerTotalLabel2'", TextView.class);
        target.timerTotalTime2 = Utils.findRequiredViewAsType(source, R.id.timer_total_time2, "field 'timerTotalTime2'", TextView.class);
        target.coronavirus = Utils.findRequiredView(source, R.id.coronavirus, "field 'coronavirus'");
        // Bound like date: an untyped lookup for the listener, then a checked cast to TextView for
        // the field.
        view = Utils.findRequiredView(source, R.id.suggest, "field 'suggest' and method 'clickSuggest'");
        target.suggest = Utils.castView(view, R.id.suggest, "field 'suggest'", TextView.class);
        view7f0a0a7b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSuggest();
            }
        });
        target.suggestDate = Utils.findRequiredViewAsType(source, R.id.suggest_date, "field 'suggestDate'", TextView.class);
        target.suggestIcon = Utils.findRequiredView(source, R.id.suggest_icon, "field 'suggestIcon'");
        target.suggestValue = Utils.findRequiredViewAsType(source, R.id.suggest_value, "field 'suggestValue'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", DateViewPagerView.class);
        target.recordingBar = Utils.findRequiredView(source, R.id.recording_bar, "field 'recordingBar'");
        target.recordButtons = Utils.findRequiredViewAsType(source, R.id.recording_buttons, "field 'recordButtons'", RecordBarView.class);
        // The fragment field is named toolTip, though the layout id is tooltip.
        view = Utils.findRequiredView(source, R.id.tooltip, "field 'toolTip' and method 'clickTooltip'");
        target.toolTip = view;
        view7f0a08ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTooltip();
            }
        });
        // Bound only for its click. The fragment has no field for it, so the stored view7f0a0816
        // is the only reference unbind can use to detach the listener.
        view = Utils.findRequiredView(source, R.id.nav_center_layout, "method 'clickNavRight'");
        view7f0a0816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNavRight();
            }
        });
        // Bound only for clickPrev, with no fragment field, while next has both a field and a
        // handler.
        view = Utils.findRequiredView(source, R.id.prev, "method 'clickPrev'");
        view7f0a08a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPrev();
            }
        });
        // Bound only for clickHelp, like prev and nav_center_layout.
        view = Utils.findRequiredView(source, R.id.help, "method 'clickHelp'");
        view7f0a0860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHelp();
            }
        });
    }

    /**
     * Releases everything the constructor attached. Fields are nulled first, then each stored
     * view's listener is removed.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws rather than touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work. That way even a failure further down leaves
        // this binder marked as used.
        this.target = null;

        // Nulling these drops the fragment's references to the view tree after its view is
        // destroyed.
        target.navCenter = null;
        target.navCenter2 = null;
        target.next = null;
        target.date = null;
        target.countPanel = null;
        target.lactationCountIcon = null;
        target.lactationCountType = null;
        target.lactationCount = null;
        target.eliminationCountIcon = null;
        target.eliminationCountType = null;
        target.eliminationCount = null;
        target.sleepCountIcon = null;
        target.sleepCountType = null;
        target.sleepCount = null;
        target.timerPanel = null;
        target.timerLeftLabel = null;
        target.timerLeftTime = null;
        target.timerSep1 = null;
        target.timerRightLabel = null;
        target.timerRightTime = null;
        target.timerSep2 = null;
        target.timerTotalLabel = null;
        target.timerTotalTime = null;
        target.timerTotalLabel2 = null;
        target.timerTotalTime2 = null;
        target.coronavirus = null;
        target.suggest = null;
        target.suggestDate = null;
        target.suggestIcon = null;
        target.suggestValue = null;
        target.viewPager = null;
        target.recordingBar = null;
        target.recordButtons = null;
        target.toolTip = null;

        // Each listener captures target. Removing it stops the view from keeping the fragment
        // reachable, and nulling the field drops the binder's own reference.
        view7f0a0a98.setOnClickListener(null);
        view7f0a0a98 = null;
        view7f0a0844.setOnClickListener(null);
        view7f0a0844 = null;
        view7f0a0aef.setOnClickListener(null);
        view7f0a0aef = null;
        view7f0a0a7b.setOnClickListener(null);
        view7f0a0a7b = null;
        view7f0a08ca.setOnClickListener(null);
        view7f0a08ca = null;
        view7f0a0816.setOnClickListener(null);
        view7f0a0816 = null;
        view7f0a08a3.setOnClickListener(null);
        view7f0a08a3 = null;
        view7f0a0860.setOnClickListener(null);
        view7f0a0860 = null;
    }
}
