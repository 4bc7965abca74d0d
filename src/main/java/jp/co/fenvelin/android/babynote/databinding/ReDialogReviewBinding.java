/*
 * Declares a data-binding class for the re_dialog_review layout, holding a FrameLayout, six
 * ImageViews, seven TextViews and one plain View, plus a bindable ReviewDialogViewModel. Unlike
 * the view bindings, it is abstract and extends ViewDataBinding. Every inflate and bind overload
 * ends in a ViewDataBinding helper that receives the layout ID and a binding component, and the
 * object that helper returns supplies setViewModel. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel;

public abstract class ReDialogReviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final View textView40;

  /**
   * Starts as null by Java default, and getViewModel returns it as is, so callers must handle null
   * before a model is set.
   */
  @Bindable
  protected ReviewDialogViewModel mViewModel;

  /**
   * Passes the binding component, the root view and the local field count straight to
   * ViewDataBinding, then stores each child view it receives.
   */
  protected ReDialogReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView imageView10, ImageView imageView11, ImageView imageView6,
      ImageView imageView7, ImageView imageView8, ImageView imageView9, TextView textView33,
      TextView textView34, TextView textView35, TextView textView36, TextView textView37,
      TextView textView38, TextView textView39, View textView40) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView40 = textView40;
  }

  /**
   * Abstract here, so what setting a model does is defined by the concrete object that inflate or
   * bind returns.
   */
  public abstract void setViewModel(@Nullable ReviewDialogViewModel viewModel);

  @Nullable
  public ReviewDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ReDialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReDialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.re_dialog_review into root, attaching it when attachToRoot
    // is true, and returns the binding made with the given component.
    return ViewDataBinding.<ReDialogReviewBinding>inflateInternal(inflater, R.layout.re_dialog_review, root, attachToRoot, component);
  }

  @NonNull
  public static ReDialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReDialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, but with no parent and no attaching.
    return ViewDataBinding.<ReDialogReviewBinding>inflateInternal(inflater, R.layout.re_dialog_review, null, false, component);
  }

  public static ReDialogReviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReDialogReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind is given the layout ID so that the existing view is bound as
    // re_dialog_review; its result is cast to this type.
    return (ReDialogReviewBinding)bind(component, view, R.layout.re_dialog_review);
  }
}
