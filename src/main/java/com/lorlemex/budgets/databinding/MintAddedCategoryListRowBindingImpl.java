/*
 * Concrete binding for the category row: it locates the row's views and stores the budget and
 * listener. On each rebind it shows the trimmed category name, and the budget amount formatted
 * without cents inside a time-frame string. setBudget sets dirty bit 0x2 and invalidateAll sets
 * 0x4; executeBindings recomputes only when either bit (mask 0x6) is set, and it clears all bits
 * under the lock before touching views. Changing only the click handler sets no bit, so that
 * change alone never updates the views.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;

public class MintAddedCategoryListRowBindingImpl extends MintAddedCategoryListRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the add text is found by id; the root and the two bound texts are found through
        // their binding tags, which fixes them at slots 0, 1 and 2.
        sViewsWithIds.put(R.id.txt_budget_add, 3);
    }

    public MintAddedCategoryListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MintAddedCategoryListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding marker tags that mapBindings matched, leaving those views' plain tags
        // free.
        this.layout_2.setTag(null);
        this.txtBudgetCategory.setTag(null);
        this.txtBudgetExpenseTimeFrame.setTag(null);
        setRootTag(root);
        // Leaves the dirty bits at 0x4, so the first executeBindings fills the views even if no
        // budget was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Routes by BR id; any other id returns false.
        if (BR.clickHandler == variableId) {
            setClickHandler((com.lorlemex.budgets.ui.base.listener.OnclickListener) variable);
        }
        else if (BR.budget == variableId) {
            setBudget((com.lorlemex.budgets.ftu.data.model.BudgetSuggestion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorlemex.budgets.ui.base.listener.OnclickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
    }

    public void setBudget(@Nullable com.lorlemex.budgets.ftu.data.model.BudgetSuggestion Budget) {
        this.mBudget = Budget;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a concurrent rebind cannot lose it.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the budget property before scheduling the rebind that applies it.
        notifyPropertyChanged(BR.budget);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int budgetAmountPositiveViewVISIBLEViewGONE = 0;
        boolean budgetBudgetTimeframeFlowableOne = false;
        double androidxDatabindingViewDataBindingSafeUnboxBudgetBudgetAmount = 0.0;
        java.lang.String budgetCategoryName = null;
        com.lorlemex.budgets.ftu.data.model.BudgetSuggestion budget = mBudget;
        double androidxDatabindingViewDataBindingSafeUnboxMathAbsandroidxDatabindingViewDataBindingSafeUnboxBudgetBudgetAmount = 0.0;
        java.lang.CharSequence androidxDatabindingViewDataBindingSafeUnboxBudgetCategoryNameTrim = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMintFormatUtilsFormatCurrencyNoCentsbudgetBudgetTimeframeValue = null;
        java.lang.String viewGetContextGetStringXml = null;
        com.lorlemex.budgets.ftu.data.model.Category budgetCategory = null;

        // Mask 0x6 covers the budget bit and the bit invalidateAll sets. With a null budget, the
        // amount stays 0.0 and the category stays null, so the category text is cleared and the
        // time-frame text is hidden.
        if ((dirtyFlags & 0x6L) != 0) {



                if (budget != null) {
                    // read budget.budgetAmount
                    androidxDatabindingViewDataBindingSafeUnboxBudgetBudgetAmount = budget.getBudgetAmount();
                    // read budget.category
                    budgetCategory = budget.getCategory();
                }
            // The sign is dropped before formatting and testing, so an amount of -150.0 becomes
            // 150.0, is passed to formatCurrencyNoCents and counts as positive.
            androidxDatabindingViewDataBindingSafeUnboxMathAbsandroidxDatabindingViewDataBindingSafeUnboxBudgetBudgetAmount = java.lang.Math.abs(androidxDatabindingViewDataBindingSafeUnboxBudgetBudgetAmount);


            if (budgetCategory != null) {
                // read budget.category.name
                budgetCategoryName = budgetCategory.getName();
            }


            // read MintFormatUtils.formatCurrencyNoCents(Math.abs(budget.budgetAmount))
            androidxDatabindingViewDataBindingSafeUnboxMintFormatUtilsFormatCurrencyNoCentsbudgetBudgetTimeframeValue = com.lorlemex.data.util.MintFormatUtils.formatCurrencyNoCents(androidxDatabindingViewDataBindingSafeUnboxMathAbsandroidxDatabindingViewDataBindingSafeUnboxBudgetBudgetAmount);
            // read Math.abs(budget.budgetAmount) > 0
            budgetBudgetTimeframeFlowableOne = (androidxDatabindingViewDataBindingSafeUnboxMathAbsandroidxDatabindingViewDataBindingSafeUnboxBudgetBudgetAmount > 0.0d);
            if((dirtyFlags & 0x6L) != 0) {
                if(budgetBudgetTimeframeFlowableOne) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // trim runs only on a non-null name, so a missing category or name leaves the category
            // text null.
            if (budgetCategoryName != null) {
                // read budget.category.name.trim()
                androidxDatabindingViewDataBindingSafeUnboxBudgetCategoryNameTrim = budgetCategoryName.trim();
            }


            // read context.getString(R.string.mint_budget_with_time_frame)
            viewGetContextGetStringXml = txtBudgetExpenseTimeFrame.getResources().getString(R.string.mint_budget_with_time_frame);
            // read context.getString(R.string.mint_budget_with_time_frame, MintFormatUtils.formatCurrencyNoCents(Math.abs(budget.budgetAmount)))
            viewGetContextGetStringXml = String.format(viewGetContextGetStringXml, androidxDatabindingViewDataBindingSafeUnboxMintFormatUtilsFormatCurrencyNoCentsbudgetBudgetTimeframeValue);
            // read Math.abs(budget.budgetAmount) > 0 ? View.VISIBLE : View.GONE
            budgetAmountPositiveViewVISIBLEViewGONE = budgetBudgetTimeframeFlowableOne ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Views are written only when a relevant bit was set, using the values computed in the
        // block above.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBudgetCategory, androidxDatabindingViewDataBindingSafeUnboxBudgetCategoryNameTrim);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBudgetExpenseTimeFrame, viewGetContextGetStringXml);
            this.txtBudgetExpenseTimeFrame.setVisibility(budgetAmountPositiveViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
