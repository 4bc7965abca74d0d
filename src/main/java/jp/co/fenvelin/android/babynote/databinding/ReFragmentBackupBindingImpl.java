/*
 * Keeps the backup screen's text views in step with a BackupViewModel through two observed
 * LiveData values. The restore info fills the code, expire date and password texts, and the button
 * text fills the restore-info button. Changes arrive as bits in mDirtyFlags: setViewModel,
 * invalidateAll and onFieldChange set bits and request a rebind, and executeBindings later takes
 * and clears the bits and rewrites only the views whose inputs changed. executeBindings also
 * re-registers both LiveData observers, so after a view model swap the new model's values are the
 * ones watched. After construction, reads and writes of mDirtyFlags happen while synchronized on
 * the binding.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;

public class ReFragmentBackupBindingImpl extends ReFragmentBackupBinding {

    /**
     * No included layouts are mapped through the base class; the header include is bound directly
     * from its view in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Views without an entry here, namely the root
     * and the four bound text views, occupy slots 0 to 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.subtitle_code, 7);
        sViewsWithIds.put(R.id.subtitle_pass, 8);
        sViewsWithIds.put(R.id.send_button_description, 9);
        sViewsWithIds.put(R.id.send_button, 10);
        sViewsWithIds.put(R.id.description_support, 11);
        sViewsWithIds.put(R.id.support, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root into a 13-slot array, one slot for each index from 0 to 12 that
     * the constructor below reads.
     */
    public ReFragmentBackupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ReFragmentBackupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed fields, matching local field ids 0 and 1 in onFieldChange and
        // executeBindings. Slot 5 becomes the nested header binding only when it is present;
        // otherwise null is passed.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (bindings[5] != null) ? jp.co.fenvelin.android.babynote.databinding.ReViewHeaderMamabBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        // The tags on the views with expressions are cleared once those views have been mapped.
        this.code.setTag(null);
        this.expireDate.setTag(null);
        this.getRestoreInfoButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pass.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Forces a first full bind. invalidateAll replaces the all-ones starting value with 0x8,
        // and 0x8 falls in both masks used in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. It is assigned rather than OR-ed in, which loses
                // nothing, because 0x8 alone already selects every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still shows stale data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel) variable);
        }
        else {
            // Unknown variable ids are reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the view model itself as changed. It falls in both 0xd and 0xe, so the
            // next pass rereads the restore info and the button text.
            mDirtyFlags |= 0x4L;
        }
        // 2 is the viewModel variable id, the same one setVariable checks.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which registration fired: 0 for restoreInfo and 1 for buttonText,
        // matching the updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRestoreInfo((jp.co.fenvelin.android.babynote.core.BaseLiveData<jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel.RestoreInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonText((jp.co.fenvelin.android.babynote.core.BaseLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRestoreInfo(jp.co.fenvelin.android.babynote.core.BaseLiveData<jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel.RestoreInfo> ViewModelRestoreInfo, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in 0xd but not in 0xe, so a restore-info change on its own rewrites
                    // the three restore texts and leaves the button text untouched.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(jp.co.fenvelin.android.babynote.core.BaseLiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 & 0xd is 0, so a button-text change rewrites only getRestoreInfoButton.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A change that arrives while the views
            // are being written sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelRestoreInfoPassword = null;
        java.lang.String ViewModelRestoreInfoExpireDate = null;
        jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel.RestoreInfo ViewModelRestoreInfoValue = null;
        jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel viewModel = mViewModel;
        jp.co.fenvelin.android.babynote.core.BaseLiveData<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelButtonTextValue = null;
        jp.co.fenvelin.android.babynote.core.BaseLiveData<jp.co.fenvelin.android.babynote.viewmodels.BackupViewModel.RestoreInfo> viewModelRestoreInfo = null;
        java.lang.String viewModelRestoreInfoRestoreToken = null;

        // 0xf covers all four bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.restoreInfo
                        viewModelRestoreInfo = viewModel.getRestoreInfo();
                    }
                    // Called even with null, so slot 0 follows the current view model's LiveData,
                    // or none.
                    updateLiveDataRegistration(0, viewModelRestoreInfo);


                    if (viewModelRestoreInfo != null) {
                        // read viewModel.restoreInfo.getValue()
                        ViewModelRestoreInfoValue = viewModelRestoreInfo.getValue();
                    }


                    // With no value, the three strings stay null and the views are given null
                    // text.
                    if (ViewModelRestoreInfoValue != null) {
                        // read viewModel.restoreInfo.getValue().getRestoreToken()
                        viewModelRestoreInfoRestoreToken = ViewModelRestoreInfoValue.getRestoreToken();
                        // read viewModel.restoreInfo.getValue().getExpireDate()
                        ViewModelRestoreInfoExpireDate = ViewModelRestoreInfoValue.getExpireDate();
                        // read viewModel.restoreInfo.getValue().getPassword()
                        ViewModelRestoreInfoPassword = ViewModelRestoreInfoValue.getPassword();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    // Slot 1 is re-registered the same way, following the current view model's
                    // buttonText.
                    updateLiveDataRegistration(1, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.getValue()
                        viewModelButtonTextValue = viewModelButtonText.getValue();
                    }
            }
        }
        // For example, after setViewModel the flags are 0x4, and 0x4 & 0xd = 0x4, so code,
        // expireDate and pass are all written.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.code, viewModelRestoreInfoRestoreToken);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expireDate, ViewModelRestoreInfoExpireDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pass, ViewModelRestoreInfoPassword);
        }
        // 0xe = 0x2 | 0x4 | 0x8, which covers a button-text change, a new view model or a full
        // invalidate.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.getRestoreInfoButton, viewModelButtonTextValue);
        }
    }
}
