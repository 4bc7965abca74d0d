/*
 * Binds a TimelineDialog's layout, storing the nav_center TextView as the dialog's title. Three
 * views forward clicks to the dialog: nav_right to clickNavLeft, type_timeline to clickTimeline
 * and type_summary to clickSummary. Each of these three views is remembered here so unbind can
 * remove its listener, and unbind also leaves title null on the dialog. Calling unbind a second
 * time throws.
 */
package jp.lornelio.babynote.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class TimelineDialog_ViewBinding implements Unbinder {
  private TimelineDialog target;

  private View view2131362231;

  private View view2131362428;

  private View view2131362429;

  public TimelineDialog_ViewBinding(final TimelineDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_right, "method 'clickNavLeft'");
    view2131362231 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been posted
    // through the main thread, so a quick double tap calls clickNavLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_timeline, "method 'clickTimeline'");
    view2131362428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeline();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_summary, "method 'clickSummary'");
    view2131362429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSummary();
      }
    });
  }

  @Override
  public void unbind() {
    TimelineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view2131362231.setOnClickListener(null);
    view2131362231 = null;
    view2131362428.setOnClickListener(null);
    view2131362428 = null;
    view2131362429.setOnClickListener(null);
    view2131362429 = null;
  }
}
