/*
 * Declares the typed binding for the re_dialog_share_campaign layout and exposes its close text
 * view and image view as public fields. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those inflate the layout, or
 * wrap an existing view, through ViewDataBinding and return the layout-specific binding object.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;

public abstract class ReDialogShareCampaignBinding extends ViewDataBinding {
  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView image;

  /**
   * _localFieldCount is the number of observed slots the subclass needs; the two views are stored
   * exactly as given.
   */
  protected ReDialogShareCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView close, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.image = image;
  }

  @NonNull
  public static ReDialogShareCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReDialogShareCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as in LayoutInflater: when it is true, the inflated view is added to
    // root.
    return ViewDataBinding.<ReDialogShareCampaignBinding>inflateInternal(inflater, R.layout.re_dialog_share_campaign, root, attachToRoot, component);
  }

  public static ReDialogShareCampaignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReDialogShareCampaignBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the re_dialog_share_campaign layout, because the result is cast to
    // this type.
    return (ReDialogShareCampaignBinding)bind(component, view, R.layout.re_dialog_share_campaign);
  }
}
