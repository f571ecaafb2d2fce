/*
 * Keeps the amount field of the budget screen in step with viewModel.budget and drives the
 * included no-transaction binding. invalidateAll, setViewModel and the LiveData change callback
 * each record a bit in mDirtyFlags and ask for a rebind. executeBindings then takes and clears the
 * bits under the lock, re-registers the LiveData observer in slot 0, formats the amount and writes
 * it to the EditText. The included binding shares the cycle: invalidateAll, hasPendingBindings and
 * setLifecycleOwner are forwarded to it, and each pass ends by running its bindings.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;
import com.lorlemex.data.util.MintFormatUtils;

/**
 * Binds the create/update/delete budget screen. It shows the amount of viewModel.budget, and it
 * drives the included no-transaction view.
 */
public class MintBudgetsCudOperationBindingImpl extends MintBudgetsCudOperationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 slots: 0 is the root, 1 the amount field, 2 the included binding, and 3 to 11 views
        // found only by id. The include sits directly under root view 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The three arrays are parallel: the include's layout name, its slot 2 and its layout
        // resource.
        sIncludes.setIncludes(0, 
            new String[] {"mint_budget_no_transaction_view"},
            new int[] {2},
            new int[] {R.layout.mint_budget_no_transaction_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor's casts use these slot numbers, so a change here must be mirrored there;
        // e.g. left_action at 3 becomes leftAction.
        sViewsWithIds.put(R.id.left_action, 3);
        sViewsWithIds.put(R.id.right_action, 4);
        sViewsWithIds.put(R.id.category_name, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.bar_chart, 7);
        sViewsWithIds.put(R.id.trend_data_description, 8);
        sViewsWithIds.put(R.id.minus_button, 9);
        sViewsWithIds.put(R.id.plus_button, 10);
        sViewsWithIds.put(R.id.txn_list, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public MintBudgetsCudOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MintBudgetsCudOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed slots are 0 for the budget LiveData and 1 for the included binding. These
        // numbers must match onFieldChange.
        super(bindingComponent, root, 2
            , (com.intuit.mint.designsystem.charts.LabeledGradientBarChart) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.lorlemex.budgets.databinding.MintBudgetNoTransactionViewBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            );
        // mapBindings has already found these views by tag, so the tags are cleared after mapping.
        this.expenseAmountView.setTag(null);
        // The root ConstraintLayout is held only so its mapping tag can be cleared; outside this
        // class it is reached through getRoot().
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees every view and field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 instead of ORing, because the full-rebind bit already makes
                // executeBindings do everything the other bits would; e.g. flags 0x5 become 0x8,
                // and 0x8 & 0xd is still nonzero.
                mDirtyFlags = 0x8L;
        }
        // Also resets the include's flags, so its own pass, run at the end of executeBindings,
        // does not find nothing to do.
        nullTransactionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because the include's pass only runs
        // inside this binding's executeBindings.
        if (nullTransactionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false, so callers know the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel ViewModel) {
        // executeBindings reads mViewModel outside the lock, so the reference is stored before the
        // bit that tells the pass to read it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 alone matches the 0xd mask, so replacing the model re-reads its budget LiveData
            // and re-registers slot 0.
            mDirtyFlags |= 0x4L;
        }
        // Tells property-change listeners on this binding that viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include observes with the same owner; slot 0's LiveData also needs an
        // owner set here to receive updates.
        nullTransactionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one passed to updateLiveDataRegistration in executeBindings; an unknown
        // slot falls through to false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBudget((androidx.lifecycle.LiveData<com.lorlemex.budgets.data.local.BudgetCatDto>) object, fieldId);
            case 1 :
                return onChangeNullTransactionView((com.lorlemex.budgets.databinding.MintBudgetNoTransactionViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBudget(androidx.lifecycle.LiveData<com.lorlemex.budgets.data.local.BudgetCatDto> ViewModelBudget, int fieldId) {
        // LiveData changes arrive with field id BR._all, so any new budget value sets 0x1, and
        // returning true asks the library to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNullTransactionView(com.lorlemex.budgets.databinding.MintBudgetNoTransactionViewBinding NullTransactionView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 is outside the 0xd mask, so a change in the include leaves the amount
                    // text alone and only leads to the include's own pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each link of the viewModel, budget, value and amount chain is null-checked separately; a
        // null at any link leaves the later locals at these defaults.
        java.lang.String viewModelBudgetFormattedBudgetAmount = null;
        com.lorlemex.budgets.data.local.BudgetCatDto viewModelBudgetGetValue = null;
        java.math.BigDecimal viewModelBudgetBudgetAmount = null;
        double viewModelBudgetBudgetAmountDoubleValue = 0;
        androidx.lifecycle.LiveData<com.lorlemex.budgets.data.local.BudgetCatDto> viewModelBudget = null;
        com.lorlemex.budgets.v2.presentation.viewModel.BudgetsViewModel viewModel = mViewModel;

        // 0xd is 0x1 | 0x4 | 0x8: the LiveData changed, the model changed, or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.budget
                    viewModelBudget = viewModel.getBudget();
                }
            // Called even when viewModelBudget is null, which drops the observer from the previous
            // LiveData, so a replaced or cleared model stops updating slot 0.
            updateLiveDataRegistration(0, viewModelBudget);

                if (viewModelBudget != null) {
                    // read viewModel.budget.getValue()
                    viewModelBudgetGetValue = viewModelBudget.getValue();
                }
                if (viewModelBudgetGetValue != null) {
                    // read viewModel.budget.getValue().budgetAmount
                    viewModelBudgetBudgetAmount = viewModelBudgetGetValue.getBudgetAmount();
                }
                if (viewModelBudgetBudgetAmount != null) {
                    // The BigDecimal becomes a double and is then passed through Math.abs, so
                    // amounts of -250 and 250 both reach the formatter as 250.0.
                    viewModelBudgetBudgetAmountDoubleValue = viewModelBudgetBudgetAmount.doubleValue();
                }
            // With no budget the amount stays 0, so zero is formatted rather than left blank.
            viewModelBudgetFormattedBudgetAmount = MintFormatUtils.formatCurrencyNoCents((java.lang.Math.abs(viewModelBudgetBudgetAmountDoubleValue)));
        }
        // Uses the same mask as the read block, so the text is written only on passes that
        // computed a value; on a pass with only 0x2 set the field keeps its text.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expenseAmountView, viewModelBudgetFormattedBudgetAmount);
        }
        // Runs on every pass whatever the bits, so the include's pending work is flushed together
        // with this binding's.
        executeBindingsOn(nullTransactionView);
    }
    /**
     * Starts as all ones, so every bit, 0x2 included, reads as dirty until the constructor's
     * invalidateAll narrows the field to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty bits:
        0x1L: viewModel.budget
        0x2L: nullTransactionView
        0x4L: viewModel
        0x8L: full rebind
    */
}
