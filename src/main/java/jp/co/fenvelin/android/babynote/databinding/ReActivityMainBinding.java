/*
 * Binds the views of the re_activity_main layout: a CoordinatorLayout root holding a footer bar, a
 * NestedScrollView sheet, a main canvas, five tab canvases and a nested splash binding. inflate
 * builds the view tree and passes it to bind. bind looks up each required child by ID in a fixed
 * order and either returns a binding with every field set or throws, naming the first view that is
 * absent. Callers then reach the children through the public final fields, and getRoot returns the
 * same object as root.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.FooterView;

public final class ReActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FooterView bottomBar;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final FrameLayout canvas;

  /**
   * Set by casting rootView itself, not by a lookup, so it is always the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  /**
   * Nested binding built by passing the view found under R.id.splash to ViewSplashBinding.bind, so
   * the splash view's own children are reached through this field.
   */
  @NonNull
  public final ViewSplashBinding splash;

  @NonNull
  public final FrameLayout tab1Canvas;

  @NonNull
  public final FrameLayout tab2Canvas;

  @NonNull
  public final FrameLayout tab3Canvas;

  @NonNull
  public final FrameLayout tab4Canvas;

  @NonNull
  public final FrameLayout tab5Canvas;

  private ReActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull FooterView bottomBar,
      @NonNull NestedScrollView bottomSheet, @NonNull FrameLayout canvas,
      @NonNull CoordinatorLayout root, @NonNull ViewSplashBinding splash,
      @NonNull FrameLayout tab1Canvas, @NonNull FrameLayout tab2Canvas,
      @NonNull FrameLayout tab3Canvas, @NonNull FrameLayout tab4Canvas,
      @NonNull FrameLayout tab5Canvas) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomSheet = bottomSheet;
    this.canvas = canvas;
    this.root = root;
    this.splash = splash;
    this.tab1Canvas = tab1Canvas;
    this.tab2Canvas = tab2Canvas;
    this.tab3Canvas = tab3Canvas;
    this.tab4Canvas = tab4Canvas;
    this.tab5Canvas = tab5Canvas;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.re_activity_main, parent, false);
    // The view was inflated without attaching, so it is added here only on request; this requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // failed. For example, if bottom_bar through tab2_canvas are found but tab3_canvas is not, id
    // is left at R.id.tab3_canvas.
    int id;
    // Each lookup that returns null breaks out of this labeled block, which skips the return and
    // falls through to the exception below; lookups stop at the first absent view.
    missingId: {
      id = R.id.bottom_bar;
      FooterView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.canvas;
      FrameLayout canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check; a root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.splash;
      View splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }
      // The splash view is wrapped only after its null check, so a missing splash is reported
      // under its own ID.
      ViewSplashBinding binding_splash = ViewSplashBinding.bind(splash);

      id = R.id.tab1_canvas;
      FrameLayout tab1Canvas = ViewBindings.findChildViewById(rootView, id);
      if (tab1Canvas == null) {
        break missingId;
      }

      id = R.id.tab2_canvas;
      FrameLayout tab2Canvas = ViewBindings.findChildViewById(rootView, id);
      if (tab2Canvas == null) {
        break missingId;
      }

      id = R.id.tab3_canvas;
      FrameLayout tab3Canvas = ViewBindings.findChildViewById(rootView, id);
      if (tab3Canvas == null) {
        break missingId;
      }

      id = R.id.tab4_canvas;
      FrameLayout tab4Canvas = ViewBindings.findChildViewById(rootView, id);
      if (tab4Canvas == null) {
        break missingId;
      }

      id = R.id.tab5_canvas;
      FrameLayout tab5Canvas = ViewBindings.findChildViewById(rootView, id);
      if (tab5Canvas == null) {
        break missingId;
      }

      return new ReActivityMainBinding((CoordinatorLayout) rootView, bottomBar, bottomSheet, canvas,
          root, binding_splash, tab1Canvas, tab2Canvas, tab3Canvas, tab4Canvas, tab5Canvas);
    }
    // The integer ID is turned into its resource name for the message, e.g.
    // "jp.co.fenvelin.android.babynote:id/tab3_canvas".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
