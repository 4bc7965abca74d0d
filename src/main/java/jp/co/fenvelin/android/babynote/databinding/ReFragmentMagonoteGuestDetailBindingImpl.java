/*
 * Shows a MagonoteGuest's nickname, relatives and publication type in three text views of the
 * guest detail layout. setGuest stores the guest, sets bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the bits under the lock. When the guest or full-refresh
 * bit is set, it reads the three guest properties and writes them out, turning the publication
 * type into one of two string resources. setViewModel only stores the view model and triggers
 * nothing, and executeBindings never reads it.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;

public class ReFragmentMagonoteGuestDetailBindingImpl extends ReFragmentMagonoteGuestDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header is the only view placed by id, in slot 4; slots 1 to 3 hold the bound text
        // views and slot 0 the root.
        sViewsWithIds.put(R.id.header, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ReFragmentMagonoteGuestDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, three text views and the header.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReFragmentMagonoteGuestDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: the guest is read as a plain object, so changes inside it show only
        // after setGuest or invalidateAll runs again.
        super(bindingComponent, root, 0
            , bindings[4] != null ? ReViewHeaderMamabBinding.bind((android.view.View) bindings[4]) : null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit in the flag mapping below, and it is part of the 0x5
                // tests in executeBindings.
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
        boolean variableSet = true;
        // Ids 1 and 3 are guest and viewModel; any other id returns false.
        if (1 == variableId) {
            setGuest((jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuest) variable);
        }
        else if (3 == variableId) {
            setViewModel((jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGuest(@Nullable jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuest Guest) {
        this.mGuest = Guest;
        synchronized(this) {
            // 0x1 is the guest bit; together with 0x4 it forms the 0x5 mask that triggers the text
            // update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuestViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind, so a new view model alone leaves the views as
        // they are.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this callback never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guestMagoNickname = null;
        java.lang.String guestRelatives = null;
        java.lang.Integer guestPublicationType = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxGuestPublicationTypeInt1 = false;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxGuestPublicationTypeInt1MboundView3AndroidStringMagonotePublicationWriteMboundView3AndroidStringMagonotePublicationRead = null;
        jp.lornelio.babynote.fragments.settings.magonote.MagonoteGuest guest = mGuest;

        // 0x5 is 0x1|0x4; the viewModel bit 0x2 is not in it, so setting only the view model
        // changes nothing on screen.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null guest, all three reads are skipped: the nickname and relatives texts
                // become null, and the publication text falls to the read string because the null
                // type unboxes to 0.
                if (guest != null) {
                    // read guest.magoNickname
                    guestMagoNickname = guest.getMagoNickname();
                    // read guest.relatives
                    guestRelatives = guest.getRelatives();
                    // read guest.publicationType
                    guestPublicationType = guest.getPublicationType();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(guest.publicationType) == 1
                androidxDatabindingViewDataBindingSafeUnboxGuestPublicationTypeInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(guestPublicationType)) == (1);


                // read androidx.databinding.ViewDataBinding.safeUnbox(guest.publicationType) == 1 ? @string/magonote_publication_write : @string/magonote_publication_read
                androidxDatabindingViewDataBindingSafeUnboxGuestPublicationTypeInt1MboundView3AndroidStringMagonotePublicationWriteMboundView3AndroidStringMagonotePublicationRead = ((androidxDatabindingViewDataBindingSafeUnboxGuestPublicationTypeInt1) ? (mboundView3.getResources().getString(R.string.magonote_publication_write)) : (mboundView3.getResources().getString(R.string.magonote_publication_read)));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, guestMagoNickname);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, guestRelatives);
            // Shows the write string when publicationType unboxes to 1 and the read string for any
            // other value; for example, 2 or null shows the read string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxGuestPublicationTypeInt1MboundView3AndroidStringMagonotePublicationWriteMboundView3AndroidStringMagonotePublicationRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guest
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
