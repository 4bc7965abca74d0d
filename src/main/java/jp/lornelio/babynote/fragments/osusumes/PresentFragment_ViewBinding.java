/*
 * Binds a PresentFragment's grid and the TextView with id noCampaign into its fields grid and
 * noCanpaign; no click handlers are set. unbind nulls both fields and throws on a second call.
 */
package jp.lornelio.babynote.fragments.osusumes;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class PresentFragment_ViewBinding implements Unbinder {
  private PresentFragment target;

  public PresentFragment_ViewBinding(PresentFragment target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    // Both lookups are required, so a layout lacking either id fails at binding.
    target.noCanpaign = Utils.findRequiredViewAsType(source, R.id.noCampaign, "field 'noCanpaign'", TextView.class);
  }

  @Override
  public void unbind() {
    PresentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.noCanpaign = null;
  }
}
