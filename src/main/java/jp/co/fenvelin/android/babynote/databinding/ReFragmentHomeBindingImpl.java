/*
 * Concrete binding for re_fragment_home. It finds the layout's views once, hands them to the
 * parent constructor and tracks one dirty flag. A static table maps view ids to slot numbers.
 * mapBindings walks the view tree and fills a 44-slot array, with slot 0 holding the root. The
 * private constructor casts the slots to the parent's field types, in the parent's argument order.
 * It then registers the binding on the root and schedules a first pass. With no variables or
 * observed fields, setVariable, onFieldChange and executeBindings do nothing beyond managing
 * mDirtyFlags.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;

public class ReFragmentHomeBindingImpl extends ReFragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 43 without gaps, and slot 0 is kept for the root. For example,
        // R.id.date goes to slot 4, so the constructor passes bindings[4] as the Button date.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.date_panel, 2);
        sViewsWithIds.put(R.id.prev, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.next, 5);
        sViewsWithIds.put(R.id.coronavirus, 6);
        sViewsWithIds.put(R.id.suggest, 7);
        sViewsWithIds.put(R.id.help, 8);
        sViewsWithIds.put(R.id.suggest_icon, 9);
        sViewsWithIds.put(R.id.suggest_date, 10);
        sViewsWithIds.put(R.id.suggest_value, 11);
        sViewsWithIds.put(R.id.count_panel, 12);
        sViewsWithIds.put(R.id.lactation, 13);
        sViewsWithIds.put(R.id.lactation_count_icon, 14);
        sViewsWithIds.put(R.id.lactation_count_type, 15);
        sViewsWithIds.put(R.id.lactation_count, 16);
        sViewsWithIds.put(R.id.elimination, 17);
        sViewsWithIds.put(R.id.elimination_count_icon, 18);
        sViewsWithIds.put(R.id.elimination_count_type, 19);
        sViewsWithIds.put(R.id.elimination_count, 20);
        sViewsWithIds.put(R.id.border_start, 21);
        sViewsWithIds.put(R.id.border_end, 22);
        sViewsWithIds.put(R.id.sleep, 23);
        sViewsWithIds.put(R.id.sleep_count_icon, 24);
        sViewsWithIds.put(R.id.sleep_count_type, 25);
        sViewsWithIds.put(R.id.sleep_count, 26);
        sViewsWithIds.put(R.id.view_pager, 27);
        sViewsWithIds.put(R.id.timer_panel, 28);
        sViewsWithIds.put(R.id.timer_total_label2, 29);
        sViewsWithIds.put(R.id.timer_total_time2, 30);
        sViewsWithIds.put(R.id.timer_left_label, 31);
        sViewsWithIds.put(R.id.timer_left_time, 32);
        sViewsWithIds.put(R.id.timer_sep_1, 33);
        sViewsWithIds.put(R.id.timer_right_label, 34);
        sViewsWithIds.put(R.id.timer_right_time, 35);
        sViewsWithIds.put(R.id.timer_sep_2, 36);
        sViewsWithIds.put(R.id.timer_total_label, 37);
        sViewsWithIds.put(R.id.timer_total_time, 38);
        sViewsWithIds.put(R.id.recording_bar, 39);
        sViewsWithIds.put(R.id.recording_buttons, 40);
        sViewsWithIds.put(R.id.progress_bar_layout, 41);
        sViewsWithIds.put(R.id.progress_bar_text, 42);
        sViewsWithIds.put(R.id.horizontal_progress_bar, 43);
    }

    /**
     * -1 sets every bit, so the binding counts as having pending work from construction until
     * executeBindings clears it. Zero means nothing is waiting.
     */
    private long mDirtyFlags = -1L;

    public ReFragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the slot count: the root in slot 0 plus the 43 ids above. mapBindings must fill
        // the array before the private constructor can pass the views to super, which is why
        // construction goes through a second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ReFragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are tracked. The view arguments follow the parent's parameter order,
        // not slot order: borderEnd comes first but lives in slot 22. The header argument is
        // ReViewHeaderHomeBinding.bind on slot 1, or null if that slot is empty.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[21]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , bindings[1] != null ? ReViewHeaderHomeBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.HorizontalScrollView) bindings[39]
            , (jp.co.fenvelin.android.babynote.views.RecordBarView) bindings[40]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[30]
            , (jp.co.fenvelin.android.babynote.views.DateViewPagerView) bindings[27]
            );
        // this.root is the RelativeLayout from slot 0, and its plain view tag is cleared once the
        // views have been mapped.
        this.root.setTag(null);
        // Stores this binding on the root view, so the binding can be found later from that view.
        setRootTag(root);
        // Sets the dirty flag again and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of mDirtyFlags are synchronized on this, so a call here and a binding
        // pass cannot interleave on the flag.
        synchronized(this) {
                // Only bit 0 is used, since there are no variables that would each need a bit of
                // their own.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction and after invalidateAll, until executeBindings resets the
            // flag to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and stores nothing. Returning true reports the variable as
        // handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No change to an observed field leads to a rebind, because none are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag. There are no expressions to evaluate, so the views keep what
            // the layout set.
            mDirtyFlags = 0;
        }
    }
}
