/*
 * Turns a TransactionViewModel and an int view type into a row's texts, colours and icon
 * visibility. Each setter stores its input, sets its own dirty bit under the object's lock and
 * requests a rebind: 0x1 for the model, 0x2 for the view type, with 0x4 for a full invalidate.
 * executeBindings snapshots and clears those bits and derives every value from the snapshot. It
 * then writes only the views whose inputs changed: model texts and colours on 0x1, the split icon
 * on 0x2, and the icon container on either. Extra bits set in its local copy record branch
 * results, and some of them decide whether viewType must be read.
 */
package com.lorlemex.core.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.TransactionViewModel;

public class MercuryMintTxnOverviewRowBindingImpl extends MercuryMintTxnOverviewRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // categoryIconAndCheckBox and bulkUpdateCheckbox have no tag for mapBindings to find, so
        // they are located by id and stored at slots 9 and 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categoryIconAndCheckBox, 9);
        sViewsWithIds.put(R.id.bulkUpdateCheckbox, 10);
    }

    public MercuryMintTxnOverviewRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots: 0 to 8 for the tagged views and 9 and 10 for the two views found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MercuryMintTxnOverviewRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[10]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[9]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[2]
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Only the views found by tag are cleared; the two views found by id keep their tags.
        this.categoryIcon.setTag(null);
        this.categoryName.setTag(null);
        this.container.setTag(null);
        this.duplicateTransactionIcon.setTag(null);
        this.iconContainer.setTag(null);
        this.merchantName.setTag(null);
        this.splitIcon.setTag(null);
        this.transactionAmount.setTag(null);
        this.transactionDate.setTag(null);
        setRootTag(root);
        // Runs after the field initialisers, so it replaces the all-ones initial mask with the
        // single full-invalidate bit and the first pass still binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; every mask in executeBindings (0x5, 0x6, 0x7)
                // includes it, so assigning it alone still refreshes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter until the
            // next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.transactionViewModel == variableId) {
            setTransactionViewModel((TransactionViewModel) variable);
        }
        else if (BR.viewType == variableId) {
            // Unboxing throws NullPointerException for a null value and ClassCastException for a
            // non-Integer.
            setViewType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransactionViewModel(@Nullable TransactionViewModel TransactionViewModel) {
        this.mTransactionViewModel = TransactionViewModel;
        synchronized(this) {
            // Bit 0x1 flags a model change; it drives the texts, colours, category icon, duplicate
            // icon and icon container.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transactionViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewType(int ViewType) {
        this.mViewType = ViewType;
        synchronized(this) {
            // Bit 0x2 flags a view-type change; it drives the split icon and the icon container.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Atomic snapshot and clear; bits that a setter sets after this point wait for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransactionViewModel transactionViewModel = mTransactionViewModel;
        int viewType = mViewType;
        // These are the defaults kept when a branch is skipped or the model is null. A value left
        // at its default by a skipped branch is never written out, because each write block tests
        // the same mask as the block that computes its values.
        boolean transactionViewModelIsDuplicate = false;
        boolean transactionViewModelIsPending = false;
        java.lang.String transactionViewModelDollars = null;
        java.lang.String transactionViewModelCents = null;
        java.lang.String transactionViewModelCategoryName = null;
        java.lang.String transactionViewModelDay = null;
        java.lang.String transactionViewModelMonth = null;
        java.lang.String transactionViewModelMerchantDescription = null;
        Drawable transactionViewModelCategoryIcon = null;
        int transactionViewModelAmountColor = 0;
        boolean transactionViewModelCategoryNameNotNull = false;
        int merchantNameTextColor = 0;
        int transactionDateTextColor = 0;
        int categoryNameTextColor = 0;
        java.lang.String transactionAmountText = null;
        java.lang.String transactionDateText = null;
        java.lang.String categoryNameText = null;
        int duplicateTransactionIconVisibility = 0;
        boolean viewTypeSeven = false;
        boolean transactionViewModelIsDuplicateOrViewTypeSeven = false;
        boolean viewTypeEight = false;
        int splitIconVisibility = 0;
        int iconContainerVisibility = 0;

        // Any change re-reads isDuplicate, because the icon container depends on it even when only
        // the view type changed.
        if ((dirtyFlags & 0x7L) != 0) {
            if (transactionViewModel != null) {
                // read transactionViewModel.duplicate
                transactionViewModelIsDuplicate = transactionViewModel.isDuplicate();
            }
            // Bit 0x80 (not a duplicate) is read back below; only in that case does viewType == 7
            // matter for the icon container.
            if (transactionViewModelIsDuplicate) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            // Model values are computed only when the model changed or everything was invalidated;
            // a change to the view type alone leaves them at their defaults and their views
            // untouched.
            if ((dirtyFlags & 0x5L) != 0) {
                if (transactionViewModelIsDuplicate) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
                // read transactionViewModel.duplicate ? View.VISIBLE : View.GONE
                duplicateTransactionIconVisibility = transactionViewModelIsDuplicate ? View.VISIBLE : View.GONE;

                // With a null model these getters are skipped, so the strings stay null, isPending
                // stays false and the amount colour stays 0. The amount text then joins dollars
                // and cents with a dot, e.g. "12" and "34" give "12.34", and the date text joins
                // month and day with one space.
                if (transactionViewModel != null) {
                    transactionViewModelDollars = transactionViewModel.getDollars();
                    transactionViewModelIsPending = transactionViewModel.isPending();
                    transactionViewModelCategoryName = transactionViewModel.getCategoryName();
                    transactionViewModelDay = transactionViewModel.getDay();
                    transactionViewModelMonth = transactionViewModel.getMonth();
                    transactionViewModelAmountColor = transactionViewModel.getAmountColor(getRoot().getContext());
                    transactionViewModelCents = transactionViewModel.getCents();
                    transactionViewModelCategoryIcon = transactionViewModel.getCategoryIcon(getRoot().getContext());
                    transactionViewModelMerchantDescription = transactionViewModel.getMerchantDescription();
                }
                // isPending only picks text colours: spindle for the merchant, date and category
                // text when pending, otherwise light_black for the merchant and comet for the date
                // and category.
                if (transactionViewModelIsPending) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80000L;
                }
                // read (transactionViewModel.dollars + ".") + transactionViewModel.cents
                transactionAmountText = (transactionViewModelDollars + ".") + transactionViewModelCents;
                // read transactionViewModel.pending ? @color/spindle : @color/light_black
                merchantNameTextColor = ((transactionViewModelIsPending) ? (getColorFromResource(merchantName, R.color.spindle)) : (getColorFromResource(merchantName, R.color.light_black)));
                // read transactionViewModel.pending ? @color/spindle : @color/comet
                transactionDateTextColor = ((transactionViewModelIsPending) ? (getColorFromResource(transactionDate, R.color.spindle)) : (getColorFromResource(transactionDate, R.color.comet)));
                // read transactionViewModel.pending ? @color/spindle : @color/comet
                categoryNameTextColor = ((transactionViewModelIsPending) ? (getColorFromResource(categoryName, R.color.spindle)) : (getColorFromResource(categoryName, R.color.comet)));
                // read transactionViewModel.categoryName != null
                transactionViewModelCategoryNameNotNull = transactionViewModelCategoryName != null;
                // read (transactionViewModel.month + " ") + transactionViewModel.day
                transactionDateText = (transactionViewModelMonth + " ") + transactionViewModelDay;
                // Whether the category name is null decides, further down, between showing the
                // name and showing the mint_unknown_label string.
                if (transactionViewModelCategoryNameNotNull) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        // viewType is read whenever it changed, so the split icon and icon container can be
        // recomputed; 0x8000 (not 7) is read back later to decide whether type 8 must be checked.
        if ((dirtyFlags & 0x6L) != 0) {
            // read (viewType) == (7)
            viewTypeSeven = viewType == 7;
            if (viewTypeSeven) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
        }
        // When only the model changed and it is not a duplicate, viewType == 7 is still needed for
        // the icon container, so it is read here too; the inner branch bits are set only when the
        // view type also changed.
        if ((dirtyFlags & 0x80L) != 0) {
            // read (viewType) == (7)
            viewTypeSeven = viewType == 7;
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewTypeSeven) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }

        // Uses the category name computed above, or the mint_unknown_label string when it is null,
        // which also covers a null model.
        if ((dirtyFlags & 0x5L) != 0) {
            // read transactionViewModel.categoryName != null ? transactionViewModel.categoryName : @string/mint_unknown_label
            categoryNameText = ((transactionViewModelCategoryNameNotNull) ? (transactionViewModelCategoryName) : (this.categoryName.getResources().getString(R.string.mint_unknown_label)));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // A duplicate row shows the icon container whatever the view type; otherwise the
            // container follows viewType == 7.
            transactionViewModelIsDuplicateOrViewTypeSeven = ((transactionViewModelIsDuplicate) ? (true) : (viewTypeSeven));
            if (transactionViewModelIsDuplicateOrViewTypeSeven) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
        }
        // viewType == 8 is evaluated only when the type is not 7 (0x8000) or the row is neither a
        // duplicate nor type 7 (0x20000). In every other case the type 7 or duplicate result
        // already decides both visibilities, so leaving viewTypeEight false changes nothing. E.g.
        // type 8 with no duplicate sets 0x8000, so viewTypeEight becomes true and both icons show.
        if ((dirtyFlags & 0x28000L) != 0) {
            // read (viewType) == (8)
            viewTypeEight = viewType == 8;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The split icon is VISIBLE for view type 7 or 8 and GONE for any other type; the
            // model plays no part.
            boolean viewTypeSevenOrViewTypeEight = ((viewTypeSeven) ? (true) : (viewTypeEight));
            if (viewTypeSevenOrViewTypeEight) {
                dirtyFlags |= 0x400000L;
            }
            else {
                dirtyFlags |= 0x200000L;
            }
            splitIconVisibility = viewTypeSevenOrViewTypeEight ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The icon container is VISIBLE for a duplicate or for view type 7 or 8; e.g. a row
            // that is not a duplicate, with type 3, gives GONE, while the same row marked
            // duplicate gives VISIBLE.
            boolean showIconContainer = ((transactionViewModelIsDuplicateOrViewTypeSeven) ? (true) : (viewTypeEight));
            if (showIconContainer) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            iconContainerVisibility = showIconContainer ? View.VISIBLE : View.GONE;
        }

        // Model-driven writes happen only on 0x1 or 0x4, the same mask under which their values
        // were computed, so defaults are never written after a change to the view type alone.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.categoryIcon, transactionViewModelCategoryIcon);
            TextViewBindingAdapter.setText(this.categoryName, categoryNameText);
            this.categoryName.setTextColor(categoryNameTextColor);
            this.duplicateTransactionIcon.setVisibility(duplicateTransactionIconVisibility);
            TextViewBindingAdapter.setText(this.merchantName, transactionViewModelMerchantDescription);
            this.merchantName.setTextColor(merchantNameTextColor);
            TextViewBindingAdapter.setText(this.transactionAmount, transactionAmountText);
            this.transactionAmount.setTextColor(transactionViewModelAmountColor);
            TextViewBindingAdapter.setText(this.transactionDate, transactionDateText);
            this.transactionDate.setTextColor(transactionDateTextColor);
        }
        // The icon container depends on both inputs, so a change to either one rewrites it.
        if ((dirtyFlags & 0x7L) != 0) {
            this.iconContainer.setVisibility(iconContainerVisibility);
        }
        // The split icon follows only the view type, so a change to the model alone leaves it as
        // it is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.splitIcon.setVisibility(splitIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
