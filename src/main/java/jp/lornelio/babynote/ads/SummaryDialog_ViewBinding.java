/*
 * Binds a SummaryDialog's layout. The image view and four clickable ImageViews (line, twitter,
 * insta, ads) are assigned to the dialog's fields. Clicks on those four, plus the delete, others
 * and close views, are routed to the dialog's click methods. Each clickable view is kept in a
 * field of this binder so unbind can remove its listener, and unbind also nulls the five view
 * fields on the dialog. Any missing view, or a view of the wrong type, makes the constructor throw
 * before binding finishes.
 */
package jp.lornelio.babynote.ads;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class SummaryDialog_ViewBinding implements Unbinder {
  private SummaryDialog target;

  private View view2131296437;

  private View view2131296467;

  private View view2131296473;

  private View view2131296360;

  private View view2131296399;

  private View view2131296454;

  private View view2131296442;

  public SummaryDialog_ViewBinding(final SummaryDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, failing with the quoted field text if
    // either step fails; image gets no click listener.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // Views that are both a field and a click target are found once as a plain View and then cast,
    // so the same instance is the field value and the listener host.
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.line, "field 'line' and method 'clickLine'");
    target.line = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.line, "field 'line'", ImageView.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLine();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.twitter, "field 'twitter' and method 'clickTwitter'");
    target.twitter = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.twitter, "field 'twitter'", ImageView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTwitter();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.insta, "field 'insta' and method 'clickInsta'");
    target.insta = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.insta, "field 'insta'", ImageView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInsta();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.ads, "field 'ads' and method 'clickAds'");
    target.ads = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.ads, "field 'ads'", ImageView.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAds();
      }
    });
    // The delete view is only a click target: it is kept here for unbind but never assigned to a
    // dialog field.
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.delete, "method 'clickSave'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.others, "method 'clickOthers'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOthers();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.close, "method 'clickClose'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five views assigned as fields are cleared on the dialog; delete, others and close
    // were never stored there.
    target.image = null;
    target.line = null;
    target.twitter = null;
    target.insta = null;
    target.ads = null;

    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
