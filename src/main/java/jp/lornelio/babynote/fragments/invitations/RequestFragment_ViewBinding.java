/*
 * Wires a RequestFragment to its layout. The back arrow (navLeft), the title, and the name and
 * code inputs are stored in the fragment's fields. Taps on navLeft and on the request button go to
 * clickNavCenter and clickRequest. Both clickable views are also held here so that unbind can
 * remove their listeners. unbind nulls the four fields and throws if it is called again.
 */
package jp.lornelio.babynote.fragments.invitations;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public class RequestFragment_ViewBinding implements Unbinder {
  private RequestFragment target;

  private View navLeftView;

  private View requestView;

  public RequestFragment_ViewBinding(final jp.lornelio.babynote.fragments.invitations.RequestFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_left, "field 'navLeft' and method 'clickNavCenter'");
    target.navLeft = view;
    navLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavCenter();
      }
    });
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The request button is bound by method only. The tapped view is passed on as p0 so that
    // clickRequest can take its window token to hide the keyboard.
    view = Utils.findRequiredView(source, R.id.request, "method 'clickRequest'");
    requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRequest(p0);
      }
    });
  }

  @Override
  public void unbind() {
    jp.lornelio.babynote.fragments.invitations.RequestFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeat call is caught here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navLeft = null;
    target.navCenter = null;
    target.name = null;
    target.code = null;

    navLeftView.setOnClickListener(null);
    navLeftView = null;
    requestView.setOnClickListener(null);
    requestView = null;
  }
}
