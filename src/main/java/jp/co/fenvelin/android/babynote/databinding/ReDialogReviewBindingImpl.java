/*
 * Binds the review dialog's five star images and four text buttons to a ReviewDialogViewModel.
 * Setting the view model, or a change in its star LiveData, marks dirty bits and asks for a
 * rebind. executeBindings then takes and clears those bits under the lock, reads the star value
 * once, derives every drawable and visibility from it through the view model, and writes them to
 * the views. The click listeners are cached wrapper objects pointed at the current view model, and
 * they are reassigned only when the view model changes or all bindings are refreshed.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;

/**
 * Dirty bits: 0x1 means star's value changed, 0x2 means a new view model was set, and 0x4 means
 * a full refresh.
 */
public class ReDialogReviewBindingImpl extends ReDialogReviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 hold the bound stars and buttons (binding_N tags); 10 to 15 are found by id.
        sIncludes = null;
        // mapBindings uses this map to place views that have an id but no binding expression;
        // index 0 of the resulting array is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 10);
        sViewsWithIds.put(R.id.imageView6, 11);
        sViewsWithIds.put(R.id.textView33, 12);
        sViewsWithIds.put(R.id.textView34, 13);
        sViewsWithIds.put(R.id.textView35, 14);
        sViewsWithIds.put(R.id.textView40, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelClickStarAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelClickRequestAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelClickReviewAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelClickAfterAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelClickStopAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReDialogReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 16-entry array, which the private
        // constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The views are passed in the superclass's parameter order, not slot order, so reordering
     * either list would put the wrong view into a field.
     */
    private ReDialogReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed LiveData slot: viewModel.star.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[15]
            );
        // The binding tags were needed only for mapBindings to find these views, so they are
        // cleared once the fields hold the views.
        this.imageView10.setTag(null);
        this.imageView11.setTag(null);
        this.imageView7.setTag(null);
        this.imageView8.setTag(null);
        this.imageView9.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView36.setTag(null);
        this.textView37.setTag(null);
        this.textView38.setTag(null);
        this.textView39.setTag(null);
        // Stores this binding on the root view so that a later bind on the same root can return
        // it.
        setRootTag(root);
        // Starts with the full-refresh bit, so the first executeBindings sets every image,
        // visibility and listener even before a view model exists; with none set, they become
        // null, 0 (visible) and null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, because both masks in executeBindings include 0x4,
                // which already covers the work that 0x1 and 0x2 would trigger.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings has not
            // yet applied the latest changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the viewModel id; any other id returns false, so the caller can tell
        // the variable was not taken.
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bits are guarded by it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read star from the new view model and reassign all the
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's viewModel property (id 2) that it has changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the star LiveData that executeBindings registers through
        // updateLiveDataRegistration; no other slot exists here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStar(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelStar, int fieldId) {
        // fieldId 0 means the whole LiveData value changed; returning true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only 0x1, so the next pass refreshes the images and visibilities but,
                    // because of the 0x6 tests, leaves the listeners as they are.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits in one locked step means a change that arrives during
            // the pass sets fresh bits for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelStar = null;
        // Stays 0 when there is no view model, no LiveData or a null value, since safeUnbox turns
        // null into 0.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue = 0;
        android.graphics.drawable.Drawable viewModelStarImage7 = null;
        android.graphics.drawable.Drawable viewModelStarImage8 = null;
        android.graphics.drawable.Drawable viewModelStarImage9 = null;
        android.graphics.drawable.Drawable viewModelStarImage10 = null;
        android.graphics.drawable.Drawable viewModelStarImage11 = null;
        // 0 equals View.VISIBLE, so without a view model both text views end up visible.
        int viewModelIsShowRequest = 0;
        int viewModelIsShowReview = 0;
        // Stay null unless the 0x6 branch runs; the listener writes below use the same mask, so
        // these nulls are never written after a change to star alone.
        android.view.View.OnClickListener viewModelClickStar = null;
        android.view.View.OnClickListener viewModelClickRequest = null;
        android.view.View.OnClickListener viewModelClickReview = null;
        android.view.View.OnClickListener viewModelClickAfter = null;
        android.view.View.OnClickListener viewModelClickStop = null;

        // Any of 0x1, 0x2 or 0x4 means the values derived from star must be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.star
                viewModelStar = viewModel.getStar();
            }
            // Called even when viewModelStar is null, so the previous LiveData stops being
            // observed once the view model goes away or changes; a non-null LiveData is observed
            // in slot 0 and reports back through onFieldChange.
            updateLiveDataRegistration(0, viewModelStar);

            if (viewModelStar != null) {
                // read safeUnbox(viewModel.star.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStar.getValue());
            }
            if (viewModel != null) {
                // All five images and both visibilities come from the same star value; for
                // example, a star LiveData holding null passes 0 to every call.
                viewModelStarImage7 = viewModel.starImage7(androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue);
                viewModelStarImage8 = viewModel.starImage8(androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue);
                viewModelStarImage9 = viewModel.starImage9(androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue);
                viewModelStarImage10 = viewModel.starImage10(androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue);
                viewModelStarImage11 = viewModel.starImage11(androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue);
                viewModelIsShowRequest = viewModel.isShowRequest(androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue);
                viewModelIsShowReview = viewModel.isShowReview(androidxDatabindingViewDataBindingSafeUnboxViewModelStarGetValue);
            }
            // 0x6 is 0x2|0x4: the listeners change only with the view model.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // Each listener object is created once and reused; setValue swaps in the current
                // view model and returns the listener itself. If the view model is null, this
                // branch is skipped and every listener stays null, so the writes below clear the
                // click handlers.
                viewModelClickStar = (((mViewModelClickStarAndroidViewViewOnClickListener == null) ? (mViewModelClickStarAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelClickStarAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelClickRequest = (((mViewModelClickRequestAndroidViewViewOnClickListener == null) ? (mViewModelClickRequestAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelClickRequestAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelClickReview = (((mViewModelClickReviewAndroidViewViewOnClickListener == null) ? (mViewModelClickReviewAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelClickReviewAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelClickAfter = (((mViewModelClickAfterAndroidViewViewOnClickListener == null) ? (mViewModelClickAfterAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelClickAfterAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelClickStop = (((mViewModelClickStopAndroidViewViewOnClickListener == null) ? (mViewModelClickStopAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelClickStopAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        // Same mask as the computation above, so the drawables and visibilities derived from star
        // are always written together.
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageView7.setImageDrawable(viewModelStarImage7);
            this.imageView8.setImageDrawable(viewModelStarImage8);
            this.imageView9.setImageDrawable(viewModelStarImage9);
            this.imageView10.setImageDrawable(viewModelStarImage10);
            this.imageView11.setImageDrawable(viewModelStarImage11);
            this.textView36.setVisibility(viewModelIsShowRequest);
            this.textView37.setVisibility(viewModelIsShowReview);
        }
        // All five star images share the clickStar listener, which receives the tapped view as its
        // argument.
        if ((dirtyFlags & 0x6L) != 0) {
            this.imageView7.setOnClickListener(viewModelClickStar);
            this.imageView8.setOnClickListener(viewModelClickStar);
            this.imageView9.setOnClickListener(viewModelClickStar);
            this.imageView10.setOnClickListener(viewModelClickStar);
            this.imageView11.setOnClickListener(viewModelClickStar);
            // Each of the four text views gets its own listener, which forwards to a different
            // view model method.
            this.textView36.setOnClickListener(viewModelClickRequest);
            this.textView37.setOnClickListener(viewModelClickReview);
            this.textView38.setOnClickListener(viewModelClickAfter);
            this.textView39.setOnClickListener(viewModelClickStop);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; executeBindings replaces it through
         * setValue whenever the listeners are reassigned.
         */
        private jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value;
        /**
         * Returns null for a null view model, so the caller attaches no listener rather than one
         * holding null.
         */
        public OnClickListenerImpl setValue(jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Listeners attached by executeBindings always hold a non-null view model, because
            // setValue(null) returns null and nothing is attached then.
            this.value.clickStar(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl, forwarding taps on textView36 to clickRequest.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value;
        public OnClickListenerImpl1 setValue(jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickRequest(arg0);
        }
    }
    /**
     * Same shape, forwarding taps on textView37 to clickReview.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value;
        public OnClickListenerImpl2 setValue(jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickReview(arg0);
        }
    }
    /**
     * Same shape, forwarding taps on textView38 to clickAfter.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value;
        public OnClickListenerImpl3 setValue(jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickAfter(arg0);
        }
    }
    /**
     * Same shape, forwarding taps on textView39 to clickStop.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value;
        public OnClickListenerImpl4 setValue(jp.co.fenvelin.android.babynote.ads.viewmodels.ReviewDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickStop(arg0);
        }
    }
}
