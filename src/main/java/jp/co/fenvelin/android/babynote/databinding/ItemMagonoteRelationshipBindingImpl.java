/*
 * Binds one relationship row: a clickable root layout plus a text that shows the view model's
 * relationship-list entry at the row's index. setIndex and setViewModel set dirty bits 0x1 and 0x2
 * and request a rebind. invalidateAll sets 0x4. executeBindings takes and clears these bits under
 * the lock, rewrites the text when any bit is set, and attaches the click listener only on 0x4. A
 * click sends the index current at that moment to onRelationshipClick.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMagonoteRelationshipBindingImpl extends ItemMagonoteRelationshipBinding implements jp.co.fenvelin.android.babynote.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemMagonoteRelationshipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots with no included layouts: slot 0 is the root ConstraintLayout and slot 1 is
        // relativeText, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMagonoteRelationshipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relativeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new jp.co.fenvelin.android.babynote.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing because 0x4 already satisfies the 0x7 text check
                // and is the only bit that attaches the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 maps to the index and id 3 to the view model; other ids return false untouched. A
        // null value for id 2 fails the int unboxing.
        boolean variableSet = true;
        // 2: index, 3: viewModel
        if (2 == variableId) {
            setIndex((int) variable);
        }
        else if (3 == variableId) {
            setViewModel((jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bit 0x1 marks the index as changed, and notifyPropertyChanged(2) reports it under
            // the same id setVariable uses.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that races with this pass
        // schedules a new one rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int index = mIndex;
        jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel viewModel = mViewModel;
        java.lang.String viewModelGetRelationshipListIndex = null;
        java.lang.String[] viewModelGetRelationshipList = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model or a null list, the entry stays null and the row's text
                // is cleared.
                if (viewModel != null) {
                    // read viewModel.getRelationshipList()
                    viewModelGetRelationshipList = viewModel.getRelationshipList();
                }

                if(viewModelGetRelationshipList != null) {
                    // read viewModel.getRelationshipList()[index]
                    viewModelGetRelationshipListIndex = getFromArray(viewModelGetRelationshipList, index);
                }
        }
        // Only a full invalidation reattaches the listener; the setters alone leave it as it was.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.relativeText, viewModelGetRelationshipListIndex);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // index
        int index = mIndex;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel viewModel = mViewModel;


        // The index and view model are read at click time, so an index set but not yet bound is
        // the one passed. A null view model ignores the click.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onRelationshipClick(index);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
