/*
 * Binds a DekitayoListFragment to its layout. The constructor looks up tabs, pager, status
 * overlays and buttons, assigns the widgets the fragment reads to its fields and wires debounced
 * click listeners to the fragment's handlers. Eleven clickable views are also kept in fields here
 * so unbind can remove their listeners; three of them (nav right, close, banner) have handlers but
 * no fragment field. unbind nulls the fifteen fragment fields and all eleven listeners, and a
 * second call throws.
 */
package jp.lornelio.dekitayo.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.co.fenvelin.android.babynote.R;

public final class DekitayoListFragment_ViewBinding implements Unbinder {
  private DekitayoListFragment target;

  private View view7f0901ca;

  private View view7f09007d;

  private View view7f0901e8;

  private View view7f0902aa;

  private View view7f0902a9;

  private View view7f090164;

  private View view7f09020e;

  private View view7f09008e;

  private View view7f0900e8;

  private View view7f09008d;

  private View view7f090054;

  /**
   * Each required lookup fails at once if its id is absent from source or has an unexpected type.
   * Every listener captures the final target and forwards to one fragment method.
   */
  public DekitayoListFragment_ViewBinding(final DekitayoListFragment target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'clickPhoto'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoto();
      }
    });
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'clickChange'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
    view7f09007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChange();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", FrameLayout.class);
    // errorDialog is stored as a plain View, while its message text is bound separately as a
    // TextView.
    target.errorDialog = Utils.findRequiredView(source, R.id.errorDialog, "field 'errorDialog'");
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'clickRetry'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    view7f0901e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRetry();
      }
    });
    // toList and toGrid are two separate buttons, each with its own handler, so switching layouts
    // goes through the fragment rather than this binding.
    view = Utils.findRequiredView(source, R.id.toList, "field 'toList' and method 'clickToList'");
    target.toList = Utils.castView(view, R.id.toList, "field 'toList'", TextView.class);
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToList();
      }
    });
    view = Utils.findRequiredView(source, R.id.toGrid, "field 'toGrid' and method 'clickToGrid'");
    target.toGrid = Utils.castView(view, R.id.toGrid, "field 'toGrid'", TextView.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToGrid();
      }
    });
    view = Utils.findRequiredView(source, R.id.magonote, "field 'magonote' and method 'clickMagonote'");
    // magonote is kept as an uncast View, so the layout can use any widget for it.
    target.magonote = view;
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMagonote();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'clickShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // The field keeps the underscore name close_share, while its handler is clickCloseShare.
    view = Utils.findRequiredView(source, R.id.close_share, "field 'close_share' and method 'clickCloseShare'");
    target.close_share = Utils.castView(view, R.id.close_share, "field 'close_share'", TextView.class);
    view7f09008e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseShare();
      }
    });
    // This view is found by a raw integer id instead of an R.id field, and only clickNavRight is
    // wired to it.
    view = Utils.findRequiredView(source, 2131296488, "method 'clickNavRight'");
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavRight();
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
    // Here banner has only a click handler; unlike in the detail binding, no fragment field is
    // set.
    view = Utils.findRequiredView(source, R.id.banner, "method 'clickBanner'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBanner();
      }
    });
  }

  @Override
  public void unbind() {
    DekitayoListFragment target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.pager = null;
    target.photo = null;
    target.info = null;
    target.change = null;
    target.progress = null;
    target.notice = null;
    target.errorDialog = null;
    target.errorMessage = null;
    target.retry = null;
    target.toList = null;
    target.toGrid = null;
    target.magonote = null;
    target.share = null;
    target.close_share = null;

    // Every listener stored above is removed, so views that outlive the binding stop calling the
    // fragment.
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
    view7f0901e8.setOnClickListener(null);
    view7f0901e8 = null;
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f09008e.setOnClickListener(null);
    view7f09008e = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f09008d.setOnClickListener(null);
    view7f09008d = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
