/*
 * Fills the base binding's fields from the mapped layout and keeps the screen in step with the
 * view model through dirty bits. setViewModel, changes to the expenseBudget LiveData and changes
 * in the included binding each set a bit and request a rebind. executeBindings then reads the bits
 * once and updates the amount field and navigation title only when the model or its budget
 * changed. The included binding is bound on every pass and shares this binding's lifecycle owner.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;
import com.lorlemex.data.util.MintFormatUtils;

/**
 * Binds the edit-expense screen. It shows the budget amount and category from
 * viewModel.expenseBudget, and it drives the included no-transaction view.
 */
public class MintBudgetFtuEditExpenseBindingImpl extends MintBudgetFtuEditExpenseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 7 slots: 0 is the root, 1 the screen navigation, 2 the amount field, 3 the included
        // binding, and 4 to 6 views found only by id. The include sits directly under root view 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"mint_budget_no_transaction_view"},
            new int[] {3},
            new int[] {R.layout.mint_budget_no_transaction_view});
        // Views that carry no binding expressions are found by their id and placed in the slot
        // given here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txn_list, 4);
        sViewsWithIds.put(R.id.save_budget, 5);
        sViewsWithIds.put(R.id.delete_budget, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public MintBudgetFtuEditExpenseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a seven-slot array following sIncludes
        // and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MintBudgetFtuEditExpenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the superclass constructor expects (6 delete button, 2
        // amount field, 3 include, 5 save button, 1 navigation, 4 transaction list), and 2 is the
        // number of local observable fields used by onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (com.lorlemex.budgets.databinding.MintBudgetNoTransactionViewBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.intuit.mint.designsystem.navigation.ScreenNavigation) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            );
        // Clears the tags the layout used to mark bound views, now that those views have been
        // mapped.
        this.expenseAmountView.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.screenNavigation.setTag(null);
        // Stores this binding on the root view, so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, because a full rebind covers every other
                // bit.
                mDirtyFlags = 0x8L;
        }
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
        // A change waiting only in the included binding still counts as pending here.
        if (nullTransactionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel) variable);
        }
        else {
            // Unknown variable ids are reported as not set, and a value of the wrong type for
            // viewModel fails the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only marks the model as changed; the new model's expenseBudget is registered for
            // observation in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData registered by either binding is observed only while a lifecycle owner is set.
        nullTransactionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the expenseBudget LiveData registered in executeBindings, and id 1 is the
        // included binding. Returning true marks this binding as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpenseBudget((androidx.lifecycle.LiveData<com.lorlemex.budgets.ftu.data.model.RegularBudget>) object, fieldId);
            case 1 :
                return onChangeNullTransactionView((com.lorlemex.budgets.databinding.MintBudgetNoTransactionViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelExpenseBudget(androidx.lifecycle.LiveData<com.lorlemex.budgets.ftu.data.model.RegularBudget> ViewModelExpenseBudget, int fieldId) {
        // Only whole-object changes (BR._all) are tracked, and any other field id is ignored.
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelExpenseBudgetFormattedBudgetAmount = null;
        com.lorlemex.budgets.ftu.data.model.RegularBudget viewModelExpenseBudgetGet = null;
        java.lang.String viewModelExpenseBudgetCategoryName = null;
        double viewModelExpenseBudgetBudgetAmount = 0;
        androidx.lifecycle.LiveData<com.lorlemex.budgets.ftu.data.model.RegularBudget> viewModelExpenseBudget = null;
        com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel viewModel = mViewModel;

        // 0xd is bits 0x1, 0x4 and 0x8. For example, after setViewModel the flags are 0x4, and 0x4
        // & 0xd = 0x4 ≠ 0, so the values are read again. A change only in the included binding
        // (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.expenseBudget
                    viewModelExpenseBudget = viewModel.getExpenseBudget();
                }
            // Moves observation to the current LiveData, or drops it when the model is null, so a
            // replaced model's budget stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelExpenseBudget);


                if (viewModelExpenseBudget != null) {
                    // read viewModel.expenseBudget.getValue()
                    viewModelExpenseBudgetGet = viewModelExpenseBudget.getValue();
                }


                // If the model, its LiveData or the value is null, the amount stays 0 and the
                // category stays null.
                if (viewModelExpenseBudgetGet != null) {
                    // read viewModel.expenseBudget.getValue().budgetAmount
                    viewModelExpenseBudgetBudgetAmount = viewModelExpenseBudgetGet.getBudgetAmount();
                    // read viewModel.expenseBudget.getValue().categoryName
                    viewModelExpenseBudgetCategoryName = viewModelExpenseBudgetGet.getCategoryName();
                }
            // The absolute value is shown, so a budget of -250.0 is formatted the same as 250.0.
            viewModelExpenseBudgetFormattedBudgetAmount = MintFormatUtils.formatCurrencyNoCents((java.lang.Math.abs(viewModelExpenseBudgetBudgetAmount)));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expenseAmountView, viewModelExpenseBudgetFormattedBudgetAmount);
            com.intuit.mint.designsystem.utils.BindingAdaptersKt.setNavigationScreenText(this.screenNavigation, viewModelExpenseBudgetCategoryName);
        }
        // Runs on every pass, so the included view applies its own pending changes even when this
        // binding's values did not change.
        executeBindingsOn(nullTransactionView);
    }
    /**
     * The constructor's invalidateAll sets this to 0x8 before the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty bits:
        0x1L: viewModel.expenseBudget
        0x2L: nullTransactionView
        0x4L: viewModel
        0x8L: full rebind
    */
}
