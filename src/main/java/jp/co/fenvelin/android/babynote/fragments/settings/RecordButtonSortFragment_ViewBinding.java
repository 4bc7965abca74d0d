/*
 * Binds a RecordButtonSortFragment to its layout: the RecyclerView goes into the fragment's list
 * field, and the left and right navigation views forward debounced clicks to clickNavLeft and
 * clickNavRight. The constructor throws unless all three ids are present in the source view.
 * unbind clears the list field and both listeners, and may run only once.
 */
package jp.co.fenvelin.android.babynote.fragments.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class RecordButtonSortFragment_ViewBinding implements Unbinder {
  private RecordButtonSortFragment target;

  private View navLeftView;

  private View navRightView;

  public RecordButtonSortFragment_ViewBinding(final RecordButtonSortFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, and
    // names the field in the message.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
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
    RecordButtonSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes any later unbind throw at the check above.
    this.target = null;

    target.list = null;

    navLeftView.setOnClickListener(null);
    navLeftView = null;
    navRightView.setOnClickListener(null);
    navRightView = null;
  }
}
