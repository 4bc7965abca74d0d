/*
 * Binds BabyListFragment's title, right nav button and list, and routes taps on the right and left
 * nav buttons to clickNavRight and clickNavLeft through debouncing listeners. unbind nulls the
 * fields and removes both listeners, and it may run only once.
 */
package jp.lornelio.babynote.fragments.settings;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class BabyListFragment_ViewBinding implements Unbinder {
  private BabyListFragment target;

  private View navRightView;

  private View navLeftView;

  public BabyListFragment_ViewBinding(final BabyListFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    // The single nav_right lookup serves both the TextView field and the click listener.
    view = Utils.findRequiredView(source, R.id.nav_right, "field 'navRight' and method 'clickNavRight'");
    target.navRight = Utils.castView(view, R.id.nav_right, "field 'navRight'", TextView.class);
    navRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavRight();
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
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
    BabyListFragment target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;
    target.navRight = null;
    target.list = null;

    navRightView.setOnClickListener(null);
    navRightView = null;
    navLeftView.setOnClickListener(null);
    navLeftView = null;
  }
}
