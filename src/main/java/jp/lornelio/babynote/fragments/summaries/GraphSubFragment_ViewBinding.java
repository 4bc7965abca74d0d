/*
 * Fills twelve fields of the graph sub fragment from a source view: eight TextViews a1 through h1
 * and four ImageViews gridView to gridView4, and unbind clears them again. No click handlers are
 * set, so this class keeps no views of its own.
 */
package jp.lornelio.babynote.fragments.summaries;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class GraphSubFragment_ViewBinding implements Unbinder {
  private GraphSubFragment target;

  public GraphSubFragment_ViewBinding(GraphSubFragment target, View source) {
    this.target = target;

    // Each lookup both finds and casts, so a missing id or a view of the wrong class throws at
    // once, and the fields after it stay unset.
    target.a1 = Utils.findRequiredViewAsType(source, R.id.a1, "field 'a1'", TextView.class);
    target.b1 = Utils.findRequiredViewAsType(source, R.id.b1, "field 'b1'", TextView.class);
    target.c1 = Utils.findRequiredViewAsType(source, R.id.c1, "field 'c1'", TextView.class);
    target.d1 = Utils.findRequiredViewAsType(source, R.id.d1, "field 'd1'", TextView.class);
    target.e1 = Utils.findRequiredViewAsType(source, R.id.e1, "field 'e1'", TextView.class);
    target.f1 = Utils.findRequiredViewAsType(source, R.id.f1, "field 'f1'", TextView.class);
    target.g1 = Utils.findRequiredViewAsType(source, R.id.g1, "field 'g1'", TextView.class);
    target.h1 = Utils.findRequiredViewAsType(source, R.id.h1, "field 'h1'", TextView.class);
    // The four ImageView fields use the ids grid, grid2, grid3 and grid4, not their field names.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", ImageView.class);
    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.grid2, "field 'gridView2'", ImageView.class);
    target.gridView3 = Utils.findRequiredViewAsType(source, R.id.grid3, "field 'gridView3'", ImageView.class);
    target.gridView4 = Utils.findRequiredViewAsType(source, R.id.grid4, "field 'gridView4'", ImageView.class);
  }

  @Override
  public void unbind() {
    GraphSubFragment target = this.target;
    // Only one unbind is allowed: target is nulled before the fields, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.a1 = null;
    target.b1 = null;
    target.c1 = null;
    target.d1 = null;
    target.e1 = null;
    target.f1 = null;
    target.g1 = null;
    target.h1 = null;
    target.gridView = null;
    target.gridView2 = null;
    target.gridView3 = null;
    target.gridView4 = null;
  }
}
