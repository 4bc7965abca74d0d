/*
 * Binds a RestoreFragment to its layout. navCenter, code and pass are stored into the fragment,
 * and taps on nav_left and restore are routed to clickNavLeft and clickRestore. unbind clears the
 * fields and listeners, and throws if it runs twice.
 */
package jp.lornelio.babynote.fragments.invitations;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public class RestoreFragment_ViewBinding implements Unbinder {
  private RestoreFragment target;

  private View viewNavLeft;

  private View viewRestore;

  public RestoreFragment_ViewBinding(final RestoreFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    viewNavLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
    // clickRestore receives the tapped view, which it uses for the window token when hiding the
    // keyboard and for the application context.
    view = Utils.findRequiredView(source, R.id.restore, "method 'clickRestore'");
    viewRestore = view;
    // Debouncing drops a tap that comes right after another, so a double tap starts one restore
    // request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRestore(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RestoreFragment target = this.target;
    // After the first unbind target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;
    target.code = null;
    target.pass = null;

    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
  }
}
