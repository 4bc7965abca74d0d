/*
 * Declares the data-binding type for R.layout.re_fragment_magonote_guest_relationship: the header
 * binding, progress bar and recycler view are fixed at construction, and a MagonoteGuestViewModel
 * variable is held for a subclass to bind. Callers get an instance either by inflating the layout
 * or by binding an already inflated view. In both paths the layout id tells data binding which
 * binding to build. The three-argument inflate and the one-argument bind fall back to the default
 * binding component. The view model starts null and is changed through setViewModel in a subclass,
 * which stores it in mViewModel.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenvelin.android.babynote.R;
import jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel;

public abstract class ReFragmentMagonoteGuestRelationshipBinding extends ViewDataBinding {
  @NonNull
  public final ReViewHeaderMamabBinding header;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected so the subclass setter can write it; getViewModel returns it as stored, or null
   * before any set.
   */
  @Bindable
  protected MagonoteGuestViewModel mViewModel;

  protected ReFragmentMagonoteGuestRelationshipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ReViewHeaderMamabBinding header, ProgressBar progressBar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable MagonoteGuestViewModel viewModel);

  @Nullable
  public MagonoteGuestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ReFragmentMagonoteGuestRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReFragmentMagonoteGuestRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReFragmentMagonoteGuestRelationshipBinding>inflateInternal(inflater, R.layout.re_fragment_magonote_guest_relationship, root, attachToRoot, component);
  }

  public static ReFragmentMagonoteGuestRelationshipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReFragmentMagonoteGuestRelationshipBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ReFragmentMagonoteGuestRelationshipBinding)bind(component, view, R.layout.re_fragment_magonote_guest_relationship);
  }
}
