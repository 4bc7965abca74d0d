/*
 * Binds a MailFragment's layout. nav_right is stored on the fragment and also forwards clicks to
 * clickNavRight, the start and end DatePickerButtons become fields, and nav_left forwards clicks
 * to clickNavLeft. Lookups run in that order, so a missing id stops binding at the first failure
 * with an IllegalStateException. unbind nulls the three fields and detaches both listeners, and
 * works only once.
 */
package jp.lornelio.babynote.fragments.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DatePickerButton;

public final class MailFragment_ViewBinding implements Unbinder {
  private MailFragment target;

  private View navRightView;

  private View navLeftView;

  public MailFragment_ViewBinding(final MailFragment target, View source) {
    this.target = target;

    View view;
    // The raw View is assigned to navRight without a cast, unlike the typed lookups for start and
    // end below.
    view = Utils.findRequiredView(source, R.id.nav_right, "field 'navRight' and method 'clickNavRight'");
    target.navRight = view;
    navRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavRight();
      }
    });
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", DatePickerButton.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", DatePickerButton.class);
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    navLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
  }

  @Override
  public void unbind() {
    MailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navRight = null;
    target.start = null;
    target.end = null;

    navRightView.setOnClickListener(null);
    navRightView = null;
    navLeftView.setOnClickListener(null);
    navLeftView = null;
  }
}
