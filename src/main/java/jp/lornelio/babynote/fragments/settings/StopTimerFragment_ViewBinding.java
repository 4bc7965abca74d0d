/*
 * Binds a StopTimerFragment to its layout. The title TextView, the stopTimer Button and the
 * stopTimerEnabled Switch become fragment fields. The stopTimer button and the left and right
 * navigation views forward debounced clicks to the fragment. The constructor throws at the first
 * missing or mistyped view, and unbind undoes every assignment and listener but throws if run
 * twice.
 */
package jp.lornelio.babynote.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class StopTimerFragment_ViewBinding implements Unbinder {
  private StopTimerFragment target;

  private View stopTimerView;

  private View navLeftView;

  private View navRightView;

  public StopTimerFragment_ViewBinding(final StopTimerFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    // stopTimer needs both a click listener and a typed field, so the view is found once and
    // castView then checks that it is a Button, throwing with the field name if not.
    view = Utils.findRequiredView(source, R.id.stopTimer, "field 'stopTimer' and method 'clickStopTimer'");
    target.stopTimer = Utils.castView(view, R.id.stopTimer, "field 'stopTimer'", Button.class);
    stopTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStopTimer();
      }
    });
    target.stopTimerEnabled = Utils.findRequiredViewAsType(source, R.id.stopTimerEnabled, "field 'stopTimerEnabled'", Switch.class);
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    navLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_right, "method 'clickNavRight'");
    navRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavRight();
      }
    });
  }

  @Override
  public void unbind() {
    StopTimerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;
    target.stopTimer = null;
    target.stopTimerEnabled = null;

    // The listener is removed through the kept View reference because target.stopTimer has already
    // been nulled above.
    stopTimerView.setOnClickListener(null);
    stopTimerView = null;
    navLeftView.setOnClickListener(null);
    navLeftView = null;
    navRightView.setOnClickListener(null);
    navRightView = null;
  }
}
