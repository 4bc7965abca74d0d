/*
 * Declares the typed binding for the re_fragment_magonote_guest_detail layout. It holds the
 * included header's own binding and two bindable variables, a MagonoteGuestViewModel and a
 * MagonoteGuest. The getters return the protected fields that the subclass setters write. The
 * static inflate and bind overloads resolve the layout resource and use DataBindingUtil's default
 * component when none is passed.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuest;
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel;

public abstract class ReFragmentMagonoteGuestDetailBinding extends ViewDataBinding {
  /**
   * The binding of the included header layout, built by the subclass, which passes null when no
   * view was mapped to the header id.
   */
  @NonNull
  public final ReViewHeaderMamabBinding header;

  @Bindable
  protected MagonoteGuestViewModel mViewModel;

  @Bindable
  protected MagonoteGuest mGuest;

  protected ReFragmentMagonoteGuestDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ReViewHeaderMamabBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  /**
   * Abstract, so the concrete binding decides what a new value triggers.
   */
  public abstract void setViewModel(@Nullable MagonoteGuestViewModel viewModel);

  @Nullable
  public MagonoteGuestViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setGuest(@Nullable MagonoteGuest guest);

  @Nullable
  public MagonoteGuest getGuest() {
    return mGuest;
  }

  @NonNull
  public static ReFragmentMagonoteGuestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReFragmentMagonoteGuestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout through ViewDataBinding and returns the binding created for it.
    return ViewDataBinding.<ReFragmentMagonoteGuestDetailBinding>inflateInternal(inflater, R.layout.re_fragment_magonote_guest_detail, root, attachToRoot, component);
  }

  public static ReFragmentMagonoteGuestDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReFragmentMagonoteGuestDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the re_fragment_magonote_guest_detail layout, because the result is
    // cast to this type.
    return (ReFragmentMagonoteGuestDetailBinding)bind(component, view, R.layout.re_fragment_magonote_guest_detail);
  }
}
