/*
 * Binds SleepingTimerFragment's elapsed-time text, note field and stop button on top of the shared
 * RecordFragment bindings, and routes clicks on stop, cancel and delete to the fragment's handlers
 * through debouncing listeners, which drop rapid repeat taps. The three clicked views are kept in
 * fields so unbind can detach their listeners before the superclass unbinds.
 */
package jp.lornelio.babynote.fragments.recordings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.TextField;
import jp.co.fenvelin.android.babynote.commons.RecordFragment_ViewBinding;

public final class SleepingTimerFragment_ViewBinding extends RecordFragment_ViewBinding {
  private SleepingTimerFragment target;

  private View stopView;

  private View cancelView;

  private View deleteView;

  public SleepingTimerFragment_ViewBinding(final SleepingTimerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The field timeBoth is filled from the pass_time view.
    target.timeBoth = Utils.findRequiredViewAsType(source, R.id.pass_time, "field 'timeBoth'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextField.class);
    // stop is looked up once as a plain View; the cast copy fills the field, and the same view
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.stop, "field 'stop' and method 'clickStop$app_productionRelease'");
    target.stop = Utils.castView(view, R.id.stop, "field 'stop'", Button.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStop$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    // The delete button calls clickSave and passes it the tapped view.
    view = Utils.findRequiredView(source, R.id.delete, "method 'clickSave'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SleepingTimerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBoth = null;
    target.note = null;
    target.stop = null;

    // Removing the listeners drops the views' references to the fragment.
    stopView.setOnClickListener(null);
    stopView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    super.unbind();
  }
}
