/*
 * Connects a CampaignDialog to its layout. The constructor finds each view in source, assigns it
 * to the dialog's fields and attaches debounced click listeners that forward to the dialog's click
 * methods. Each clickable view is also kept in a field here so unbind can detach its listener
 * later. unbind clears both the dialog fields and those listeners, and it may run only once per
 * binding.
 */
package jp.lornelio.dekitayo.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class CampaignDialog_ViewBinding implements Unbinder {
  private CampaignDialog target;

  /**
   * Holds the clickable views only so unbind can remove their listeners. The close view has no
   * field on the dialog, so this is its only reference.
   */
  private View view7f090137;

  private View view7f090046;

  private View view7f09008d;

  /**
   * The lookups come from the ButterKnife Utils class, which throws when a required id is missing
   * or has the wrong type. The listeners capture the final target, so clicks reach the dialog
   * until unbind runs.
   */
  public CampaignDialog_ViewBinding(final CampaignDialog target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.insta, "field 'insta' and method 'clickInsta'");
    target.insta = Utils.castView(view, R.id.insta, "field 'insta'", TextView.class);
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInsta();
      }
    });
    view = Utils.findRequiredView(source, R.id.again, "field 'again' and method 'clickAgain'");
    target.again = Utils.castView(view, R.id.again, "field 'again'", TextView.class);
    view7f090046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    view7f09008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignDialog target = this.target;
    // A second unbind call fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.info = null;
    target.insta = null;
    target.again = null;

    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
  }
}
