/*
 * Connects a PraiseDialog to the views under a given root view. The constructor looks up each
 * required view by id, stores the image, line, twitter, insta and ads views in the dialog's
 * fields, and gives seven views click listeners that call the matching dialog methods. It keeps
 * those seven views in its own fields so that unbind can remove the listeners afterwards. unbind
 * works once; after the first call the target is null and the guard throws.
 */
package jp.lornelio.babynote.ads;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class PraiseDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; a null value marks the bindings as cleared.
   */
  private PraiseDialog target;

  private View lineView;

  private View twitterView;

  private View instaView;

  private View adsView;

  private View deleteView;

  private View othersView;

  private View closeView;

  /**
   * Every id looked up here is required: a missing view, or a cast view that is not an ImageView,
   * makes the helper throw, so the constructor fails.
   */
  public PraiseDialog_ViewBinding(final PraiseDialog target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    // The view is found once and used both for the line field and for the click listener, then
    // kept in lineView so unbind can reach it.
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.line, "field 'line' and method 'clickLine'");
    target.line = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.line, "field 'line'", ImageView.class);
    lineView = view;
    // Clicks arriving before the main thread has handled the previous one are dropped, so a quick
    // double tap calls clickLine only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLine();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.twitter, "field 'twitter' and method 'clickTwitter'");
    target.twitter = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.twitter, "field 'twitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTwitter();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.insta, "field 'insta' and method 'clickInsta'");
    target.insta = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.insta, "field 'insta'", ImageView.class);
    instaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInsta();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.ads, "field 'ads' and method 'clickAds'");
    target.ads = Utils.castView(view, jp.co.fenvelin.android.babynote.R.id.ads, "field 'ads'", ImageView.class);
    adsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAds();
      }
    });
    // The delete view gets no dialog field, only a listener, and tapping it calls clickSave.
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.delete, "method 'clickSave'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.others, "method 'clickOthers'");
    othersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOthers();
      }
    });
    view = Utils.findRequiredView(source, jp.co.fenvelin.android.babynote.R.id.close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    PraiseDialog target = this.target;
    // Guards against a second unbind, which would otherwise work on views whose references were
    // already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard trips on any call that comes after this one.
    this.target = null;

    // The dialog's fields stop pointing at views, so a dialog that outlives its layout does not
    // keep those views alive.
    target.image = null;
    target.line = null;
    target.twitter = null;
    target.insta = null;
    target.ads = null;

    // The anonymous listeners capture the dialog, so detaching them removes the view's route back
    // to it.
    lineView.setOnClickListener(null);
    lineView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    instaView.setOnClickListener(null);
    instaView = null;
    adsView.setOnClickListener(null);
    adsView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    othersView.setOnClickListener(null);
    othersView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
