/*
 * Binds a StartFragment to its layout. The title, the name field and the birthday picker are
 * stored into the fragment's fields, while nav_left and save are looked up only to route their
 * taps to clickNavLeft and clickSave. unbind clears those fields and both listeners, and throws if
 * it is called a second time.
 */
package jp.co.fenvelin.android.babynote.fragments.invitations;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DatePickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;

public final class StartFragment_ViewBinding implements Unbinder {
  private StartFragment target;

  /**
   * The two clickable views are held here because the fragment has no fields for them, and unbind
   * needs them to remove the listeners.
   */
  private View viewNavLeft;

  private View viewSave;

  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextField.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", DatePickerButton.class);
    // Required even though no field receives it, so a layout without nav_left fails at binding
    // time.
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    viewNavLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'clickSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind() {
    StartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind hits the exception above.
    this.target = null;

    target.navCenter = null;
    target.name = null;
    target.birthday = null;

    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
