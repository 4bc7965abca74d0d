/*
 * Binds AlarmFragment's title and the milk and junyu alarm fields with their on/off switches, and
 * routes taps on the left and right nav buttons to clickNavLeft and clickNavRight. This class
 * implements Unbinder directly, so there is no superclass to unbind. unbind nulls the fields,
 * detaches both listeners and may run only once.
 */
package jp.lornelio.babynote.fragments.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class AlarmFragment_ViewBinding implements Unbinder {
  private AlarmFragment target;

  private View navLeftView;

  private View navRightView;

  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails at bind time.
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    target.milkAlarm = Utils.findRequiredViewAsType(source, R.id.milkAlarm, "field 'milkAlarm'", EditText.class);
    target.milkAlarmEnabled = Utils.findRequiredViewAsType(source, R.id.milkAlarmEnabled, "field 'milkAlarmEnabled'", Switch.class);
    target.junyuAlarm = Utils.findRequiredViewAsType(source, R.id.junyuAlarm, "field 'junyuAlarm'", EditText.class);
    target.junyuAlarmEnabled = Utils.findRequiredViewAsType(source, R.id.junyuAlarmEnabled, "field 'junyuAlarmEnabled'", Switch.class);
    // The nav views are kept in fields only so unbind can remove their listeners.
    View view;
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
    AlarmFragment target = this.target;
    // A second call throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;
    target.milkAlarm = null;
    target.milkAlarmEnabled = null;
    target.junyuAlarm = null;
    target.junyuAlarmEnabled = null;

    // Detaching the listeners stops the nav views from holding the fragment after unbind.
    navLeftView.setOnClickListener(null);
    navLeftView = null;
    navRightView.setOnClickListener(null);
    navRightView = null;
  }
}
