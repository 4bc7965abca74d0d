/*
 * Declares the data-binding class for item_magonote_guest, holding one TextView, nameText, plus
 * two bindable variables: an int index and a MagonoteGuestViewModel. Subclasses implement the
 * setters, and the getters here return the protected fields. Instances come from inflateInternal
 * or the inherited static bind, keyed by the layout id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ItemMagonoteGuestBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  /**
   * Is 0 until set, so getIndex cannot tell an unset index from index 0.
   */
  @Bindable
  protected int mIndex;

  /**
   * Null until setViewModel has filled it; getViewModel returns it as is.
   */
  @Bindable
  protected MagonoteGuestViewModel mViewModel;

  protected ItemMagonoteGuestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setViewModel(MagonoteGuestViewModel viewModel);

  public MagonoteGuestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMagonoteGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMagonoteGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMagonoteGuestBinding>inflateInternal(inflater, R.layout.item_magonote_guest, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMagonoteGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMagonoteGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMagonoteGuestBinding>inflateInternal(inflater, R.layout.item_magonote_guest, null, false, component);
  }

  @NonNull
  public static ItemMagonoteGuestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMagonoteGuestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_magonote_guest, since the inherited bind resolves
    // the binding class through that layout id.
    return (ItemMagonoteGuestBinding)bind(component, view, R.layout.item_magonote_guest);
  }
}
