/*
 * Connects an InvitationFragment to its inflated layout. The constructor looks up the start,
 * restore and family buttons and the notice text, stores them in the fragment's fields, and sends
 * taps on the three buttons to clickStart, clickRestore and clickFamily. Each button view is also
 * kept here so that unbind can later detach its listener. unbind may run only once, and afterwards
 * the fragment's view fields are null.
 */
package jp.lornelio.babynote.fragments.invitations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

public final class InvitationFragment_ViewBinding implements Unbinder {
  private InvitationFragment target;

  private View startView;

  private View restoreView;

  private View familyView;

  public InvitationFragment_ViewBinding(final jp.lornelio.babynote.fragments.invitations.InvitationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that includes the given description when source has no
    // view with this id, so a layout missing any of these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'clickStart'");
    target.start = view;
    startView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the main loop's next pass,
    // so a double tap calls clickStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.restore, "field 'restore' and method 'clickRestore'");
    target.restore = view;
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRestore();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.family, "field 'family' and method 'clickFamily'");
    target.family = view;
    familyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFamily();
      }
    });
    target.notice = Utils.findRequiredViewAsType(source, jp.co.fenvelin.android.babynote.R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    jp.lornelio.babynote.fragments.invitations.InvitationFragment target = this.target;
    // target is read and then nulled before anything is cleared, so a second unbind call sees null
    // here and is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start = null;
    target.restore = null;
    target.family = null;
    target.notice = null;

    startView.setOnClickListener(null);
    startView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
    familyView.setOnClickListener(null);
    familyView = null;
  }
}
