/*
 * Declares the data-binding class for d_fragment_keirou_frame, exposing a nested header binding,
 * an image, a progress bar and a text view as fields set once in the constructor. Concrete
 * instances come from ViewDataBinding's inflateInternal or its static bind, both keyed by the
 * layout id, and the result is cast to this type. Every overload without a component argument
 * resolves DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin that takes
 * one.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;

public abstract class DFragmentKeirouFrameBinding extends ViewDataBinding {
  @NonNull
  public final ReViewHeaderKeirouFramelBinding header;

  @NonNull
  public final ImageView keirouFrame;

  @NonNull
  public final ProgressBar keirouProgressBar;

  @NonNull
  public final TextView retryDescription;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observed fields by
   * it; the Impl subclass passes 0.
   */
  protected DFragmentKeirouFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReViewHeaderKeirouFramelBinding header, ImageView keirouFrame, ProgressBar keirouProgressBar,
      TextView retryDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.keirouFrame = keirouFrame;
    this.keirouProgressBar = keirouProgressBar;
    this.retryDescription = retryDescription;
  }

  @NonNull
  public static DFragmentKeirouFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DFragmentKeirouFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, attachToRoot is passed straight through to inflation, so
    // root must be non-null whenever it is true.
    return ViewDataBinding.<DFragmentKeirouFrameBinding>inflateInternal(inflater, R.layout.d_fragment_keirou_frame, root, attachToRoot, component);
  }

  @NonNull
  public static DFragmentKeirouFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DFragmentKeirouFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DFragmentKeirouFrameBinding>inflateInternal(inflater, R.layout.d_fragment_keirou_frame, null, false, component);
  }

  @NonNull
  public static DFragmentKeirouFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DFragmentKeirouFrameBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind(Object, View, int), which resolves a binding for this layout
    // id. The cast assumes the view was inflated from d_fragment_keirou_frame.
    return (DFragmentKeirouFrameBinding)bind(component, view, R.layout.d_fragment_keirou_frame);
  }
}
