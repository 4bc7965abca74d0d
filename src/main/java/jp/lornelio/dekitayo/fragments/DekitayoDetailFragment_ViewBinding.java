/*
 * Binds a DekitayoDetailFragment to its inflated view. The constructor fills the fragment's widget
 * fields and gives six views debounced click listeners that call the matching click methods. Each
 * of those six views is kept in a field here so unbind can remove its listener. unbind nulls the
 * fragment fields and listeners and throws if it is called twice.
 */
package jp.lornelio.dekitayo.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class DekitayoDetailFragment_ViewBinding implements Unbinder {
  private DekitayoDetailFragment target;

  private View view7f090195;

  private View view7f0901ca;

  private View view7f0900b0;

  private View view7f090054;

  private View view7f0900b9;

  private View view7f090194;

  /**
   * Fields are assigned in layout order. Utils.findRequiredView and castView throw when an id is
   * missing or its view is not the expected type, so the fragment fails at bind time rather than
   * on first use.
   */
  public DekitayoDetailFragment_ViewBinding(final DekitayoDetailFragment target, View source) {
    this.target = target;

    View view;
    target.navCenter = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'navCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_right, "field 'navRight' and method 'clickNavRight'");
    target.navRight = Utils.castView(view, R.id.nav_right, "field 'navRight'", TextView.class);
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced listeners drop clicks that come in quick succession, so one tap calls the
        // fragment method once.
        target.clickNavRight();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.photo, "field 'photo' and method 'clickPhoto'");
    target.photo = Utils.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'clickDate'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only clickDate receives the clicked view; every other handler here takes no arguments.
        target.clickDate(p0);
      }
    });
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    // tools is bound as a plain View with no cast, so any widget type works for this id.
    target.tools = Utils.findRequiredView(source, R.id.tools, "field 'tools'");
    view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'clickBanner'");
    target.banner = Utils.castView(view, R.id.banner, "field 'banner'", ImageView.class);
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'clickDelete'");
    // delete is also kept as an uncast View, while its listener is stored like the others.
    target.delete = view;
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    // nav_left has a handler but no fragment field, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'clickNavLeft'");
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavLeft();
      }
    });
  }

  @Override
  public void unbind() {
    DekitayoDetailFragment target = this.target;
    // Guards against a double unbind. After this point the fragment's widget fields are null, and
    // any code touching them must run before unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navCenter = null;
    target.navRight = null;
    target.title = null;
    target.photo = null;
    target.date = null;
    target.note = null;
    target.tools = null;
    target.banner = null;
    target.delete = null;
    target.progress = null;

    // Removing the listeners stops views that outlive the binding from calling into a fragment
    // that has been unbound.
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
  }
}
