/*
 * Declares the row binding for item_magonote_relationship. It holds the relativeText view plus an
 * index and a view model, which subclasses push to the views through setIndex and setViewModel.
 * Static inflate and bind overloads create instances. The overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated ones that take it.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel;

public abstract class ItemMagonoteRelationshipBinding extends ViewDataBinding {
  @NonNull
  public final TextView relativeText;

  /**
   * The getters return whatever the setters last stored, even before a rebind has shown that
   * value.
   */
  @Bindable
  protected int mIndex;

  @Bindable
  protected MagonoteGuestViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks.
   */
  protected ItemMagonoteRelationshipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView relativeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeText = relativeText;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setViewModel(@Nullable MagonoteGuestViewModel viewModel);

  @Nullable
  public MagonoteGuestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMagonoteRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMagonoteRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated layout is added to root; either way, the binding wraps
    // the inflated layout.
    return ViewDataBinding.<ItemMagonoteRelationshipBinding>inflateInternal(inflater, R.layout.item_magonote_relationship, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMagonoteRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMagonoteRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout parameters from the XML are not applied and the
    // view is not attached.
    return ViewDataBinding.<ItemMagonoteRelationshipBinding>inflateInternal(inflater, R.layout.item_magonote_relationship, null, false, component);
  }

  public static ItemMagonoteRelationshipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMagonoteRelationshipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from item_magonote_relationship, because
    // that layout id is what selects the binding to build.
    return (ItemMagonoteRelationshipBinding)bind(component, view, R.layout.item_magonote_relationship);
  }
}
