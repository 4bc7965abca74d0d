// Generated code from Butter Knife. Do not modify!
package jp.lornelio.dekitayo.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;
import jp.co.fenvelin.android.babynote.R;

/**
 * Sets DekitayoListSubFragment's grid and refresh fields from its inflated view, and nulls them
 * again on unbind.
 */
public final class DekitayoListSubFragment_ViewBinding implements Unbinder {
  private DekitayoListSubFragment target;

  @UiThread
  public DekitayoListSubFragment_ViewBinding(DekitayoListSubFragment target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DekitayoListSubFragment target = this.target;
    // Each binding unbinds once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after they are gone.
    target.grid = null;
    target.refresh = null;
  }
}
