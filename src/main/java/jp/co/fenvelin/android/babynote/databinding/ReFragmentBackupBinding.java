/*
 * Declares the typed view fields and the view-model slot for the re_fragment_backup data-binding
 * layout; ReFragmentBackupBindingImpl supplies the binding logic. The static inflate and bind
 * methods go through ViewDataBinding, which either inflates the layout or maps an existing root
 * and returns its binding. The overloads that take no component pass DataBindingUtil's default
 * component. After creation, a caller sets a BackupViewModel through setViewModel, and the binding
 * keeps the bound text views in step with it.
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
import jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel;

public abstract class ReFragmentBackupBinding extends ViewDataBinding {
  @NonNull
  public final TextView code;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionSupport;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final TextView getRestoreInfoButton;

  /**
   * Binding of the included header layout, held as a nested binding rather than as a view.
   */
  @NonNull
  public final ReViewHeaderMamabBinding include;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView sendButtonDescription;

  @NonNull
  public final TextView subtitleCode;

  @NonNull
  public final TextView subtitlePass;

  @NonNull
  public final TextView support;

  /**
   * Stored by the subclass's setViewModel and read back by getViewModel. It is null until a view
   * model is set.
   */
  @Bindable
  protected BackupViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * ReFragmentBackupBindingImpl passes 2.
   */
  protected ReFragmentBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView code, TextView description, TextView descriptionSupport, TextView expireDate,
      TextView getRestoreInfoButton, ReViewHeaderMamabBinding include, TextView pass,
      TextView sendButton, TextView sendButtonDescription, TextView subtitleCode,
      TextView subtitlePass, TextView support) {
    super(_bindingComponent, _root, _localFieldCount);
    this.code = code;
    this.description = description;
    this.descriptionSupport = descriptionSupport;
    this.expireDate = expireDate;
    this.getRestoreInfoButton = getRestoreInfoButton;
    this.include = include;
    this.pass = pass;
    this.sendButton = sendButton;
    this.sendButtonDescription = sendButtonDescription;
    this.subtitleCode = subtitleCode;
    this.subtitlePass = subtitlePass;
    this.support = support;
  }

  /**
   * Abstract so that the implementation can also mark its state dirty and schedule a rebind when
   * the model changes.
   */
  public abstract void setViewModel(@Nullable BackupViewModel viewModel);

  @Nullable
  public BackupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ReFragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then takes the shared inflate path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReFragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflation and binding creation to ViewDataBinding for this layout id. When
    // attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ReFragmentBackupBinding>inflateInternal(inflater, R.layout.re_fragment_backup, root, attachToRoot, component);
  }

  @NonNull
  public static ReFragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReFragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent, so the result is detached.
    return ViewDataBinding.<ReFragmentBackupBinding>inflateInternal(inflater, R.layout.re_fragment_backup, null, false, component);
  }

  @NonNull
  public static ReFragmentBackupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReFragmentBackupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a re_fragment_backup layout.
    return (ReFragmentBackupBinding)bind(component, view, R.layout.re_fragment_backup);
  }
}
