/*
 * Binds SleepingOkitaFragment's count, date, time, note and cancel views after the superclass has
 * bound the shared RecordFragment fields, and nulls them on unbind. Each lookup is required, so a
 * missing id fails when the fragment binds. The superclass unbind runs last, after this class's
 * fields are cleared.
 */
package jp.lornelio.babynote.fragments.recordings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DatePickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;
import jp.co.fenvelin.android.babynote.views.TimePickerButton;
import jp.co.fenvelin.android.babynote.commons.RecordFragment_ViewBinding;

public final class SleepingOkitaFragment_ViewBinding extends RecordFragment_ViewBinding {
  private SleepingOkitaFragment target;

  public SleepingOkitaFragment_ViewBinding(SleepingOkitaFragment target, View source) {
    super(target, source);

    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", DatePickerButton.class);
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TimePickerButton.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextField.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    SleepingOkitaFragment target = this.target;
    // A second unbind throws here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.date = null;
    target.time = null;
    target.note = null;
    target.cancel = null;

    super.unbind();
  }
}
