/*
 * Binds BabyDetailFragment's name field, birthday picker, progress bar and right nav button, and
 * routes taps on the right and left nav buttons to clickNavRight and clickNavLeft through
 * debouncing listeners. unbind nulls the fields, removes both listeners and throws if it is called
 * a second time.
 */
package jp.lornelio.babynote.fragments.settings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DatePickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;

public final class BabyDetailFragment_ViewBinding implements Unbinder {
  private BabyDetailFragment target;

  private View navRightView;

  private View navLeftView;

  public BabyDetailFragment_ViewBinding(final BabyDetailFragment target, View source) {
    this.target = target;

    View view;
    // nav_right is looked up once as a View, cast to TextView for the field, and the same view
    // takes the click listener, so the layout's nav_right must be a TextView.
    view = Utils.findRequiredView(source, R.id.nav_right, "field 'navRight' and method 'clickNavRight'");
    target.navRight = Utils.castView(view, R.id.nav_right, "field 'navRight'", TextView.class);
    navRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavRight();
      }
    });
    // All of these lookups are required, so a missing id fails as soon as the fragment binds.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextField.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", DatePickerButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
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
    BabyDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navRight = null;
    target.name = null;
    target.birthday = null;
    target.progressBar = null;

    // The listeners are cleared so the nav views no longer reference the fragment.
    navRightView.setOnClickListener(null);
    navRightView = null;
    navLeftView.setOnClickListener(null);
    navLeftView = null;
  }
}
