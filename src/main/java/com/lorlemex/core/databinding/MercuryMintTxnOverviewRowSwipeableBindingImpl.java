/*
 * Fills the swipeable transaction row from a TransactionViewModel and an int view type. It tracks
 * what changed in a bit set so that a pass touches only the affected views. The setters and
 * invalidateAll record bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later snapshots and clears those bits, reads the model, derives texts, colors
 * and visibilities, and writes them to the views. Bit 0x1 means the model changed, 0x2 the view
 * type, and 0x4 everything; masks 0x5, 0x6 and 0x7 select work that depends on the model, the view
 * type, or either.
 */
package com.lorlemex.core.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.TransactionViewModel;

public class MercuryMintTxnOverviewRowSwipeableBindingImpl extends MercuryMintTxnOverviewRowSwipeableBinding {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no binding expression are found by id and stored in slots 9 to 15 of the
        // 16-slot array. Slots 0 to 8 hold the root and the views whose values this class sets.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_view, 9);
        sViewsWithIds.put(R.id.recat_icon_and_text, 10);
        sViewsWithIds.put(R.id.recat_icon, 11);
        sViewsWithIds.put(R.id.recategorize, 12);
        sViewsWithIds.put(R.id.container, 13);
        sViewsWithIds.put(R.id.categoryIconAndCheckBox, 14);
        sViewsWithIds.put(R.id.bulkUpdateCheckbox, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root hierarchy once and returns the 16 views in slot order for the
     * private constructor.
     */
    public MercuryMintTxnOverviewRowSwipeableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index must match the static id table and the layout; a mismatch would hand a field
     * the wrong view or fail on the cast.
     */
    private MercuryMintTxnOverviewRowSwipeableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags of the slot 0 to 8 views, which were only needed to locate them during
        // mapping.
        this.categoryIcon.setTag(null);
        this.categoryName.setTag(null);
        this.duplicateTransactionIcon.setTag(null);
        this.iconContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.merchantName.setTag(null);
        this.splitIcon.setTag(null);
        this.transactionAmount.setTag(null);
        this.transactionDate.setTag(null);
        // setRootTag ties the root view to this binding so DataBindingUtil can find it from the
        // view. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them. 0x4 is part of each of the 0x5, 0x6 and 0x7
     * masks, so the next pass recomputes and writes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock the setters use. Returns true after a setter or invalidateAll has
     * run until executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * An id other than transactionViewModel or viewType returns false and stores nothing. For
     * viewType the Object is cast to int, which unboxes an Integer: a null value throws
     * NullPointerException and any other type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.transactionViewModel == variableId) {
            setTransactionViewModel((com.lorlemex.core.txn.TransactionViewModel) variable);
        }
        else if (BR.viewType == variableId) {
            setViewType((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 drives the model-derived texts and colors (mask 0x5) and the icon container (mask
     * 0x7), but not the split icon (mask 0x6). Property observers are notified before the rebind
     * is requested.
     */
    public void setTransactionViewModel(@Nullable com.lorlemex.core.txn.TransactionViewModel TransactionViewModel) {
        this.mTransactionViewModel = TransactionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transactionViewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x2 re-evaluates the split icon and the icon container, and re-reads isDuplicate. Texts
     * and colors are left untouched.
     */
    public void setViewType(int ViewType) {
        this.mViewType = ViewType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewType);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is nothing to
     * react to and the method reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setter that runs during this pass sets its bit
        // again and requests another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransactionViewModel transactionViewModel = mTransactionViewModel;
        int viewType = mViewType;
        boolean transactionvmIsDuplicate = false;
        int transactionvmIsDuplicateViewVISIBLEViewGONE = 0;
        boolean transactionvmIsPending = false;
        String transactionvmDollars = null;
        String transactionvmCents = null;
        String transactionvmDay = null;
        String transactionvmMonth = null;
        String transactionvmCategoryName = null;
        String transactionvmMerchantDescription = null;
        Drawable transactionvmCategoryIcon = null;
        int transactionvmAmountColor = 0;
        String transactionvmDollarsCents = null;
        String transactionvmMonthDay = null;
        int merchantNameTextColor = 0;
        int transactionDateTextColor = 0;
        int categoryNameTextColor = 0;
        boolean transactionvmCategoryNameNotNull = false;
        String categoryNameText = null;
        boolean viewTypeIsRecat = false;
        boolean viewTypeIsSplit = false;
        boolean transactionvmIsDuplicateOrViewTypeIsRecat = false;
        boolean viewTypeIsRecatOrViewTypeIsSplit = false;
        int splitIconVisibility = 0;
        boolean iconContainerShown = false;
        int iconContainerVisibility = 0;

        // isDuplicate is read for any change, including a view-type-only change, because the icon
        // container's visibility combines it with the view type.
        if ((dirtyFlags & 0x7L) != 0) {

                if (transactionViewModel != null) {
                    // read transactionViewModel.isDuplicate()
                    transactionvmIsDuplicate = transactionViewModel.isDuplicate();
                }
            // Records the duplicate branch in the local flags. Of these two bits, only 0x80 (not a
            // duplicate) is tested later, to decide whether the 7 comparison must run for a
            // model-only change.
            if((dirtyFlags & 0x7L) != 0) {
                if(transactionvmIsDuplicate) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(transactionvmIsDuplicate) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Model-derived values are recomputed only when the model changed or all bindings were
            // invalidated. With a null model, isDuplicate stays false, so the duplicate icon is
            // GONE.
            if ((dirtyFlags & 0x5L) != 0) {

                // read transactionViewModel.isDuplicate() ? View.VISIBLE : View.GONE
                transactionvmIsDuplicateViewVISIBLEViewGONE = ((transactionvmIsDuplicate) ? (View.VISIBLE) : (View.GONE));

                // Each getter runs once per pass. The strings are joined afterwards: dollars "12"
                // and cents "34" give the amount text "12.34", and month and day are joined with
                // one space.
                if (transactionViewModel != null) {
                    transactionvmDollars = transactionViewModel.getDollars();
                    transactionvmIsPending = transactionViewModel.isPending();
                    transactionvmCategoryName = transactionViewModel.getCategoryName();
                    transactionvmDay = transactionViewModel.getDay();
                    transactionvmMonth = transactionViewModel.getMonth();
                    // The color and icon lookups receive the root view's Context to resolve
                    // resources.
                    transactionvmAmountColor = transactionViewModel.getAmountColor(getRoot().getContext());
                    transactionvmCents = transactionViewModel.getCents();
                    transactionvmCategoryIcon = transactionViewModel.getCategoryIcon(getRoot().getContext());
                    transactionvmMerchantDescription = transactionViewModel.getMerchantDescription();
                }
                if(transactionvmIsPending) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80000L;
                }

                // pending rows are drawn in a muted color
                merchantNameTextColor = ((transactionvmIsPending) ? (getColorFromResource(merchantName, R.color.spindle)) : (getColorFromResource(merchantName, R.color.light_black)));
                // When not pending, the date and the category name use comet while the merchant
                // name uses light_black. Each color is resolved through the view it will be
                // applied to.
                transactionDateTextColor = ((transactionvmIsPending) ? (getColorFromResource(transactionDate, R.color.spindle)) : (getColorFromResource(transactionDate, R.color.comet)));
                categoryNameTextColor = ((transactionvmIsPending) ? (getColorFromResource(categoryName, R.color.spindle)) : (getColorFromResource(categoryName, R.color.comet)));
                // Kept in a local so the fallback text can be chosen in a later block under the
                // same 0x5 mask.
                transactionvmCategoryNameNotNull = transactionvmCategoryName != null;
                if(transactionvmCategoryNameNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }

                // read transactionViewModel.getDollars() + "." + transactionViewModel.getCents()
                transactionvmDollarsCents = transactionvmDollars + "." + transactionvmCents;
                // read transactionViewModel.getMonth() + " " + transactionViewModel.getDay()
                transactionvmMonthDay = transactionvmMonth + " " + transactionvmDay;
            }
        }
        // A view-type change or full invalidation compares viewType with 7. The result selects
        // local bit 0x10000 or 0x8000; 0x8000 later enables the 8 comparison.
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewType == 7
                viewTypeIsRecat = viewType == 7;
            if((dirtyFlags & 0x6L) != 0) {
                if(viewTypeIsRecat) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Also reached on a model-only change (bit 0x1) when the row is not a duplicate, so
        // viewTypeIsRecat is set before it feeds the OR below. In that case the inner 0x6 test
        // fails and no branch bit is recorded.
        if ((dirtyFlags & 0x80L) != 0) {

                // read viewType == 7
                viewTypeIsRecat = viewType == 7;
            if((dirtyFlags & 0x6L) != 0) {
                if(viewTypeIsRecat) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // When the model has no category name, including when the model is null, the unknown label
        // string is loaded through the category view's resources.
        if ((dirtyFlags & 0x5L) != 0) {

                // a missing category name falls back to the unknown label
                categoryNameText = ((transactionvmCategoryNameNotNull) ? (transactionvmCategoryName) : (categoryName.getResources().getString(R.string.mint_unknown_label)));
        }
        // A duplicate row shows the icon container whatever the view type; otherwise viewType 7
        // decides. Bit 0x20000 records that neither holds, so the 8 comparison must run next.
        if ((dirtyFlags & 0x7L) != 0) {

                transactionvmIsDuplicateOrViewTypeIsRecat = ((transactionvmIsDuplicate) ? (true) : (viewTypeIsRecat));
            if((dirtyFlags & 0x7L) != 0) {
                if(transactionvmIsDuplicateOrViewTypeIsRecat) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // Compares viewType with 8 only when an earlier step found it is not 7 (0x8000) or found
        // the row neither a duplicate nor 7 (0x20000). In every other case the ORs that use it are
        // already true.
        if ((dirtyFlags & 0x28000L) != 0) {

                // read viewType == 8
                viewTypeIsSplit = viewType == 8;
        }
        // Example: viewType 8 gives recat false and split true, so the split icon becomes VISIBLE.
        // Any value other than 7 or 8 makes it GONE. The duplicate state plays no part here.
        if ((dirtyFlags & 0x6L) != 0) {

                viewTypeIsRecatOrViewTypeIsSplit = ((viewTypeIsRecat) ? (true) : (viewTypeIsSplit));
            if((dirtyFlags & 0x6L) != 0) {
                if(viewTypeIsRecatOrViewTypeIsSplit) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

                splitIconVisibility = ((viewTypeIsRecatOrViewTypeIsSplit) ? (View.VISIBLE) : (View.GONE));
        }
        // The icon container shows when the row is a duplicate or viewType is 7 or 8. A model-only
        // change still reaches here through mask 0x7. For example, a non-duplicate row with
        // viewType 8 gets false from the first OR, then true from split, so the container is
        // VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

                iconContainerShown = ((transactionvmIsDuplicateOrViewTypeIsRecat) ? (true) : (viewTypeIsSplit));
            if((dirtyFlags & 0x7L) != 0) {
                if(iconContainerShown) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                iconContainerVisibility = ((iconContainerShown) ? (View.VISIBLE) : (View.GONE));
        }
        // Icon, text, color and duplicate-icon writes happen only for a model change or full
        // invalidation; a view-type change alone skips them.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.categoryIcon, transactionvmCategoryIcon);
            TextViewBindingAdapter.setText(this.categoryName, categoryNameText);
            this.categoryName.setTextColor(categoryNameTextColor);
            this.duplicateTransactionIcon.setVisibility(transactionvmIsDuplicateViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.merchantName, transactionvmMerchantDescription);
            this.merchantName.setTextColor(merchantNameTextColor);
            TextViewBindingAdapter.setText(this.transactionAmount, transactionvmDollarsCents);
            this.transactionAmount.setTextColor(transactionvmAmountColor);
            TextViewBindingAdapter.setText(this.transactionDate, transactionvmMonthDay);
            this.transactionDate.setTextColor(transactionDateTextColor);
        }
        // Each visibility write uses the same mask as the block that computed its value. A
        // mismatched mask would apply the initial 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.iconContainer.setVisibility(iconContainerVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.splitIcon.setVisibility(splitIconVisibility);
        }
    }

    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
