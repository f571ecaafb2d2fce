/*
 * Shows one BudgetSuggestion as a row whose text view displays the suggestion's category name.
 * setBudget, directly or through setVariable, stores the suggestion and sets dirty bit 0x1, while
 * invalidateAll sets 0x2 for a full rebind. Either bit passes the 0x3 mask in executeBindings,
 * which reads budget.category.name and writes it to the text view. The dirty bits are guarded by
 * the lock on this, since setters and the rebind pass can run at different times.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.BR;

public class MintBudgetCategoryListRowBindingImpl extends MintBudgetCategoryListRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookup is needed; both slots are found through the binding tags on the root and
        // the text view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public MintBudgetCategoryListRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout that becomes container, 1 the text view that
        // shows the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MintBudgetCategoryListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it lies in the 0x3 mask, so the next pass rewrites
                // the text even before any budget is set.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.budget == variableId) {
            setBudget((com.lorlemex.budgets.ftu.data.model.BudgetSuggestion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBudget(@Nullable com.lorlemex.budgets.ftu.data.model.BudgetSuggestion Budget) {
        this.mBudget = Budget;
        synchronized(this) {
            // OR keeps a pending full-rebind bit; 0x1 on its own also passes the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change before the rebind is scheduled.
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
        // Reading the field once means the whole pass works from one budget even if setBudget runs
        // meanwhile.
        com.lorlemex.budgets.ftu.data.model.BudgetSuggestion budget = mBudget;
        com.lorlemex.budgets.ftu.data.model.Category budgetCategory = null;
        java.lang.String budgetCategoryName = null;

        // Walks budget then category and stops at the first null, so a null budget or category
        // leaves the name null instead of throwing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (budget != null) {
                    // read budget.category
                    budgetCategory = budget.getCategory();
                }


                // Example: a budget whose category is null keeps budgetCategoryName null, and the
                // text view is then set to null, which shows no text.
                if (budgetCategory != null) {
                    // read budget.category.name
                    budgetCategoryName = budgetCategory.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, budgetCategoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): budget
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
