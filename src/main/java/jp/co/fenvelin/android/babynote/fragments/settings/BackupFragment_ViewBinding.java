/*
 * Wires a BackupFragment to its inflated layout: four text views are looked up and stored on the
 * fragment, and four views get click listeners that forward to the fragment's click methods. The
 * constructor does every lookup at once and fails at the first absent id. unbind reverses this by
 * clearing the fragment's fields and detaching the listeners. The private View fields exist only
 * so unbind can reach those listeners.
 */
package jp.co.fenvelin.android.babynote.fragments.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public class BackupFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private BackupFragment target;

  private View step1View;

  private View navLeftView;

  private View step2View;

  private View supportView;

  public BackupFragment_ViewBinding(final BackupFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.expireDate = Utils.findRequiredViewAsType(source, R.id.expire_date, "field 'expireDate'", TextView.class);
    // step1 is both a fragment field and a click target, so one lookup is stored on the fragment
    // and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.step1, "field 'step1' and method 'clickStep1'");
    target.step1 = view;
    step1View = view;
    // The debouncing listener ignores further taps arriving before the first has been handled, so
    // a rapid double tap calls clickStep1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStep1();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    navLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.step2, "method 'clickStep2'");
    step2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStep2();
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "method 'clickSupport'");
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSupport();
      }
    });
  }

  @Override
  public void unbind() {
    BackupFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;
    target.code = null;
    target.pass = null;
    target.expireDate = null;
    target.step1 = null;

    step1View.setOnClickListener(null);
    step1View = null;
    navLeftView.setOnClickListener(null);
    navLeftView = null;
    step2View.setOnClickListener(null);
    step2View = null;
    supportView.setOnClickListener(null);
    supportView = null;
  }
}
