/*
 * Binds a TotalFragment's title TextView and ListView to fields on the fragment and makes nav_left
 * call clickNavLeft through a debouncing listener. unbind clears the two fields and the listener,
 * and a second call throws IllegalStateException because target is already null.
 */
package jp.lornelio.babynote.fragments.settings;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class TotalFragment_ViewBinding implements Unbinder {
  private TotalFragment target;

  private View navLeftView;

  public TotalFragment_ViewBinding(final TotalFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    // Throws if the list id is absent or if the view found there is not a ListView.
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
    TotalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;
    target.list = null;

    navLeftView.setOnClickListener(null);
    navLeftView = null;
  }
}
