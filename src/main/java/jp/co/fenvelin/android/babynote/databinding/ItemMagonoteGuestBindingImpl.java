/*
 * Binds one guest row: a clickable root layout plus a name text whose content and color come from
 * the view model's guest name at the row's index. setIndex and setViewModel store their value, set
 * a dirty bit (0x1 for the index, 0x2 for the view model) and request a rebind. invalidateAll sets
 * 0x4, which also attaches the click listener. executeBindings takes and clears the bits under the
 * lock, then recomputes the text and color whenever any of the three bits is set. A click reads
 * the index and view model current at that moment and passes the index to onGuestRegisterClick.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.fenvelin.android.babynote.R;

public class ItemMagonoteGuestBindingImpl extends ItemMagonoteGuestBinding implements jp.co.fenvelin.android.babynote.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback2;

    public ItemMagonoteGuestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for two slots with no included layouts and no extra id list; the
        // private constructor then treats slot 0 as the root ConstraintLayout and slot 1 as the
        // name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemMagonoteGuestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags served only to locate these views during mapping, so they are cleared once the
        // views are held in fields.
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new jp.co.fenvelin.android.babynote.generated.callback.OnClickListener(this, 1);
        // The constructor's call replaces the all-ones start value with 0x4, so the first
        // executeBindings writes the text, the color and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x4 alone already passes every 0x7 check,
                // so pending index or view model bits add nothing to a full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter or by invalidateAll counts as outstanding work until
            // executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 is the index and id 3 the view model. Any other id changes nothing and returns
        // false. The (int) cast unboxes, so a null or non-Integer value for id 2 throws.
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
            // Bit 0x1 marks the index as changed, and notifyPropertyChanged uses the same id 2
            // that setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed; the old model's values stay on screen until
            // the requested rebind runs.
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
        // The flags are copied and zeroed inside the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works from one index and one
        // view model.
        int index = mIndex;
        jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel viewModel = mViewModel;
        java.lang.String viewModelGetMagonoteGuestNameIndex = null;
        int colorFromResourceNameTextAndroidColorColor488fffFontColorFontDefault = 0;
        java.lang.String viewModelGetMagonoteGuestNameIndex1 = null;
        boolean viewModelGetMagonoteGuestNameIndexGetIndexIsEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {

                // A null view model leaves the name null and isEmpty false, so the row gets null
                // text in the font_default color.
                if (viewModel != null) {
                    // read viewModel.getMagonoteGuestName(index)
                    viewModelGetMagonoteGuestNameIndex = viewModel.getMagonoteGuestName(index);
                }


                // Example: name "" makes isEmpty true, so the text becomes the
                // setting_magonote_list_add string in color_488FFF. Name "abc" keeps the text
                // "abc" in font_default.
                if (viewModelGetMagonoteGuestNameIndex != null) {
                    // read viewModel.getMagonoteGuestName(index).isEmpty()
                    viewModelGetMagonoteGuestNameIndexGetIndexIsEmpty = viewModelGetMagonoteGuestNameIndex.isEmpty();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelGetMagonoteGuestNameIndexGetIndexIsEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.getMagonoteGuestName(index).isEmpty() ? @color/color_488FFF : @color/font_default
                colorFromResourceNameTextAndroidColorColor488fffFontColorFontDefault = viewModelGetMagonoteGuestNameIndexGetIndexIsEmpty ? getColorFromResource(nameText, R.color.color_488FFF) : getColorFromResource(nameText, R.color.font_default);
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.getMagonoteGuestName(index).isEmpty() ? @string/setting_magonote_list_add : viewModel.getMagonoteGuestName(index)
                viewModelGetMagonoteGuestNameIndex1 = viewModelGetMagonoteGuestNameIndexGetIndexIsEmpty ? nameText.getResources().getString(R.string.setting_magonote_list_add) : viewModelGetMagonoteGuestNameIndex;
        }
        // Only a full invalidation attaches the listener; setIndex and setViewModel never reattach
        // it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelGetMagonoteGuestNameIndex1);
            // Text and color are written in the same pass, so the color always matches the text
            // that was chosen.
            this.nameText.setTextColor(colorFromResourceNameTextAndroidColorColor488fffFontColorFontDefault);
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


        // The handler uses mIndex and mViewModel as they are at click time, not as of the last
        // bind, so an index set but not yet bound is still the one sent. A null view model drops
        // the click.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onGuestRegisterClick(index);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
