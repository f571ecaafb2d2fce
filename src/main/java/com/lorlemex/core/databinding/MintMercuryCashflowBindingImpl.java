/*
 * Keeps the cash-flow views in step with three LiveData values of CashFlowMercuryViewModel: month,
 * amount and transaction count. setViewModel sets a bit in mDirtyFlags and requests a rebind, and
 * so does a LiveData change arriving through onFieldChange. executeBindings then takes and clears
 * the bits and re-reads only the values whose masks match. It re-registers observers in slots 0 to
 * 2 and writes the month text, the transaction label and its visibility, and the amount's text
 * color.
 */
package com.lorlemex.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;

public class MintMercuryCashflowBindingImpl extends MintMercuryCashflowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the three views without expressions are placed by id. Slot 0 is the root, and slots 1
     * to 3 (month, amount and label text views) are found by mapBindings through their binding
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.transaction_click, 4);
        sViewsWithIds.put(R.id.view_divider, 5);
        sViewsWithIds.put(R.id.bar_chart, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MintMercuryCashflowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed on is the number of LiveData slots that updateLiveDataRegistration and
     * onFieldChange use.
     */
    private MintMercuryCashflowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.intuit.mint.designsystem.charts.BarChart) bindings[6]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // The parent declares no field for the root container, so it is kept here. Tags on the
        // root and on the three bound text views are cleared once mapping has read them.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtAmount.setTag(null);
        this.txtMonth.setTag(null);
        this.txtTxnLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask in executeBindings (0x19, 0x1a, 0x1c), so a full
                // invalidation re-reads and re-applies all three values.
                mDirtyFlags = 0x10L;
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
        // Only the viewModel variable is recognized. Any other id changes nothing and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lorlemex.core.trends.mercury.CashFlowMercuryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorlemex.core.trends.mercury.CashFlowMercuryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 alone makes all three blocks in executeBindings run. A new view model can
            // carry different LiveData objects, and each needs a fresh observer.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for month, 1 for amount,
        // 2 for transaction count. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMonthValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAmountValue((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeViewModelTransactionCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMonthValue(androidx.lifecycle.LiveData<java.lang.String> ViewModelMonthValue, int fieldId) {
        // Only a whole-value notification (BR._all) marks the month dirty. Returning true lets the
        // base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmountValue(androidx.lifecycle.LiveData<java.lang.Double> ViewModelAmountValue, int fieldId) {
        // Follows the same rule as the month handler, setting bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransactionCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTransactionCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives while views
            // are being written sets new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMonthValueGetValue = null;
        int txtAmountAndroidColorGreen200TxtAmountAndroidColorPink200 = 0;
        java.lang.Integer viewModelTransactionCountGetValue = null;
        com.lorlemex.core.trends.mercury.CashFlowMercuryViewModel viewModel = mViewModel;
        java.lang.Double viewModelAmountValueGetValue = null;
        boolean viewModelAmountValueGetValueLongDouble00 = false;
        boolean viewModelTransactionCountGetValueIntZero = false;
        int viewModelTransactionCountGetValueInt0 = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTransactionCount = null;
        int viewModelTransactionCountGetValueIntZeroInt4 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMonthValue = null;
        androidx.lifecycle.LiveData<java.lang.Double> viewModelAmountValue = null;
        java.lang.String txtTxnLabelAndroidStringCashFlowTransactionsTitleViewModelTransactionCountGetValue = null;

        // 0x1f covers bits 0 to 4; any one of them means at least one value must be recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines month (0x1), view model (0x8) and invalidate all (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.monthValue
                        viewModelMonthValue = viewModel.getMonthValue();
                    }
                    // Runs even when viewModel is null. Passing null drops the observer from
                    // whatever LiveData was registered in slot 0 before.
                    updateLiveDataRegistration(0, viewModelMonthValue);


                if (viewModelMonthValue != null) {
                    // read viewModel.monthValue.getValue()
                    viewModelMonthValueGetValue = viewModelMonthValue.getValue();
                }
            }
            // 0x1a combines amount (0x2), view model and invalidate all.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amountValue
                        viewModelAmountValue = viewModel.getAmountValue();
                    }
                    updateLiveDataRegistration(1, viewModelAmountValue);


                // A missing value stays null and safeUnbox turns it into 0.0, which counts as
                // non-negative and gives green. The amount is rounded before the sign test: -0.4
                // and -0.5 round to 0 and show green, while -0.6 rounds to -1 and shows pink.
                if (viewModelAmountValue != null) {
                    // read viewModel.amountValue.getValue()
                    viewModelAmountValueGetValue = viewModelAmountValue.getValue();
                }


                // read Math.round(viewModel.amountValue.getValue()) >= 0
                viewModelAmountValueGetValueLongDouble00 = (java.lang.Math.round(androidx.databinding.ViewDataBinding.safeUnbox(viewModelAmountValueGetValue)) >= 0L);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelAmountValueGetValueLongDouble00) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read Math.round(viewModel.amountValue.getValue()) >= 0 ? @color/green_200 : @color/pink_200
                txtAmountAndroidColorGreen200TxtAmountAndroidColorPink200 = ((viewModelAmountValueGetValueLongDouble00) ? (getColorFromResource(txtAmount, R.color.green_200)) : (getColorFromResource(txtAmount, R.color.pink_200)));
            }
            // 0x1c combines transaction count (0x4), view model and invalidate all.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.transactionCount
                        viewModelTransactionCount = viewModel.getTransactionCount();
                    }
                    updateLiveDataRegistration(2, viewModelTransactionCount);


                // A missing count unboxes to 0, which selects the zero quantity for the plural
                // lookup and hides the label. For a count of 3, quantity 3 picks the plural form
                // and visibility becomes 0.
                if (viewModelTransactionCount != null) {
                    // read viewModel.transactionCount.getValue()
                    viewModelTransactionCountGetValue = viewModelTransactionCount.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.transactionCount.getValue())
                viewModelTransactionCountGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTransactionCountGetValue);
                // read txtTxnLabel.getResources().getQuantityString(@plurals/cash_flow_transactions_title, count, viewModel.transactionCount.getValue())
                txtTxnLabelAndroidStringCashFlowTransactionsTitleViewModelTransactionCountGetValue = txtTxnLabel.getResources().getQuantityString(R.plurals.cash_flow_transactions_title, viewModelTransactionCountGetValueInt0, viewModelTransactionCountGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.transactionCount.getValue()) > 0
                viewModelTransactionCountGetValueIntZero = (viewModelTransactionCountGetValueInt0) > (0);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelTransactionCountGetValueIntZero) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.transactionCount.getValue()) > 0 ? 0 : 4
                viewModelTransactionCountGetValueIntZeroInt4 = ((viewModelTransactionCountGetValueIntZero) ? (0) : (4));
            }
        }
        // Each view is written only when its own mask matches. An amount change alone (0x2) leaves
        // the month and the label untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtMonth, viewModelMonthValueGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTxnLabel, txtTxnLabelAndroidStringCashFlowTransactionsTitleViewModelTransactionCountGetValue);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so with no transactions the label still
            // keeps its space in the layout.
            this.txtTxnLabel.setVisibility(viewModelTransactionCountGetValueIntZeroInt4);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Only the text color of txtAmount is set here, resolved through the view's own
            // context.
            this.txtAmount.setTextColor(txtAmountAndroidColorGreen200TxtAmountAndroidColorPink200);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.monthValue
        flag 1 (0x2L): viewModel.amountValue
        flag 2 (0x4L): viewModel.transactionCount
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.transactionCount.getValue() > 0 ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): viewModel.transactionCount.getValue() > 0 ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): Math.round(viewModel.amountValue.getValue()) >= 0 ? @color/green_200 : @color/pink_200
        flag 8 (0x100L): Math.round(viewModel.amountValue.getValue()) >= 0 ? @color/green_200 : @color/pink_200
    flag mapping end*/
}
