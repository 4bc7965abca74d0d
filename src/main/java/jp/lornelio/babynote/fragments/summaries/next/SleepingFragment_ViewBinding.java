/*
 * Binds a SleepingFragment's canvas field to the required ImageView sleeping_summary_canvas in the
 * given view, and fails at construction if that view is missing. Unbind clears the field once and
 * throws on a second call.
 */
package jp.lornelio.babynote.fragments.summaries.next;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class SleepingFragment_ViewBinding implements Unbinder {
  private SleepingFragment target;

  public SleepingFragment_ViewBinding(SleepingFragment target, View source) {
    this.target = target;

    target.canvas = Utils.findRequiredViewAsType(source, R.id.sleeping_summary_canvas, "field 'canvas'", ImageView.class);
  }

  @Override
  public void unbind() {
    SleepingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canvas = null;
  }
}
