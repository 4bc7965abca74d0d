/*
 * Concrete binding for d_fragment_keirou_frame that maps views by id into an array once, then
 * passes them to the parent class's fields. The layout declares no variables or observed fields,
 * so the dirty-flag cycle only records that a rebind was requested. invalidateAll sets a flag and
 * calls requestRebind, and executeBindings clears that flag without touching any view.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;

public class DFragmentKeirouFrameBindingImpl extends DFragmentKeirouFrameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so mapBindings
        // is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.keirou_frame, 2);
        sViewsWithIds.put(R.id.retry_description, 3);
        sViewsWithIds.put(R.id.keirou_progress_bar, 4);
    }
    @NonNull
    private final ConstraintLayout rootView;

    public DFragmentKeirouFrameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DFragmentKeirouFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by the numbers set above, which is why the progress bar comes from slot 4
        // and the text view from slot 3 despite the argument order. header is wrapped in its own
        // binding only when it was found, and is passed as null otherwise.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ReViewHeaderKeirouFramelBinding.bind((View) bindings[1]) : null
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings reports true until executeBindings
        // first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // This layout has no variables, so any id is accepted, nothing is stored and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; there are no binding expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, but field initializers run before the constructor body, so the
     * constructor's invalidateAll replaces this with 0x1 before the instance is used.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
