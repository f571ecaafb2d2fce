/*
 * Keeps the three amount text views of the review layout in step with the view model's spend
 * summary. Setting the view model, or a change in the observed LiveData, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later reads and clears those bits under the object lock,
 * re-registers on the current LiveData and formats the income, expense and leftover totals. The
 * lock only guards the flag word.
 */
package com.lorlemex.budgets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.data.model.SpendSummary;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.data.util.MintFormatUtils;

public class MintBudgetFtuReviewBindingImpl extends MintBudgetFtuReviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to binding slots 4 to 17. Slots 0 to 3 are the root and the three amount views,
   * which are resolved through their tags; that is why those tags are cleared in the constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_content, 4);
    sViewsWithIds.put(R.id.screen_navigation, 5);
    sViewsWithIds.put(R.id.introduction_image, 6);
    sViewsWithIds.put(R.id.review_title, 7);
    sViewsWithIds.put(R.id.view_budgets, 8);
    sViewsWithIds.put(R.id.scroll_area, 9);
    sViewsWithIds.put(R.id.review_content, 10);
    sViewsWithIds.put(R.id.income_image, 11);
    sViewsWithIds.put(R.id.budget_income_text, 12);
    sViewsWithIds.put(R.id.expense_image, 13);
    sViewsWithIds.put(R.id.budget_expense_text, 14);
    sViewsWithIds.put(R.id.line_separator, 15);
    sViewsWithIds.put(R.id.budget_savings_image, 16);
    sViewsWithIds.put(R.id.budget_leftover, 17);
  }

  // Dirty flags: 0x1 spend summary, 0x2 view model, 0x4 invalidate all
  private long mDirtyFlags = -1;

  public MintBudgetFtuReviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Resolves all 18 slots in one walk of the view tree before delegating.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private MintBudgetFtuReviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observable slot, local field 0, for the spend summary LiveData. Each
    // bindings index must match the table above; for example, review_title is mapped to 7 and is
    // read from bindings[7].
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (com.intuit.mint.designsystem.navigation.ScreenNavigation) bindings[5]
        , (android.widget.ScrollView) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatButton) bindings[8]
        );
    // Drops the tags that were only needed to find these views during mapping.
    this.budgetExpenseAmount.setTag(null);
    this.budgetIncomeAmount.setTag(null);
    this.budgetLeftoverAmount.setTag(null);
    this.introductionView.setTag(null);
    // Links the root view back to this binding.
    setRootTag(root);
    // Schedules the first bind, so the amounts are filled even before any view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, because the single 0x4 bit is enough for executeBindings,
        // which tests the whole 0x7 mask.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The initial -1 keeps this true from construction until the first executeBindings clears
        // the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is handled; any other id returns false so the caller knows it was not
    // applied.
    if (BR.viewModel == variableId) {
      setViewModel((CUDExpenseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable CUDExpenseViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies observers of this binding's own viewModel property, which is separate from
    // refreshing the views.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only slot registered in executeBindings, so any other id falls through to
        // false.
        return onChangeViewModelSpendSummary((androidx.lifecycle.LiveData<com.lorlemex.budgets.ftu.data.model.SpendSummary>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSpendSummary(androidx.lifecycle.LiveData<com.lorlemex.budgets.ftu.data.model.SpendSummary> ViewModelSpendSummary, int fieldId) {
    // Only a whole-object change counts. Returning true tells the base class that a rebind is
    // needed.
    if (fieldId == BR._all) {
      synchronized(this) {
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
      // Takes a snapshot of the flags and resets them in one locked step, so a flag set during
      // this pass triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CUDExpenseViewModel viewModel = mViewModel;
    SpendSummary spendSummaryValue = null;
    String expenseAmountText = null;
    String incomeAmountText = null;
    String leftoverAmountText = null;

    // Any of the three bits reformats all the amounts, since each one comes from the same summary.
    if ((dirtyFlags & 0x7L) != 0) {
        LiveData<SpendSummary> spendSummary = null;
        if (viewModel != null) {
            spendSummary = viewModel.getSpendSummary();
        }
        // Moves the observer to whatever LiveData the current view model exposes. Passing null
        // removes it, so a replaced view model stops updating these views.
        updateLiveDataRegistration(0, spendSummary);
        if (spendSummary != null) {
            spendSummaryValue = spendSummary.getValue();
        }

        // With no view model or no value yet, both totals stay 0.
        double totalIncomeBudget = 0.0;
        double totalExpensesBudget = 0.0;
        if (spendSummaryValue != null) {
            totalIncomeBudget = spendSummaryValue.getTotalIncomeBudget();
            totalExpensesBudget = spendSummaryValue.getTotalExpensesBudget();
        }
        // Example: income 3000 and expenses 2500 format as 3000, leftover 500 and expense -2500.
        // Expenses of 3500 would give a leftover of -500, which is not made absolute. Income goes
        // through Math.abs, so -3000 would show as 3000.
        incomeAmountText = MintFormatUtils.formatCurrencyNoCents(Math.abs(totalIncomeBudget));
        leftoverAmountText = MintFormatUtils.formatCurrencyNoCents(totalIncomeBudget - totalExpensesBudget);
        // expenses are shown as a negative amount
        expenseAmountText = MintFormatUtils.formatCurrencyNoCents(totalExpensesBudget * -1.0);
    }
    // All three text views are written in the same pass, so they never show totals from different
    // summaries.
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.budgetExpenseAmount, expenseAmountText);
        TextViewBindingAdapter.setText(this.budgetIncomeAmount, incomeAmountText);
        TextViewBindingAdapter.setText(this.budgetLeftoverAmount, leftoverAmountText);
    }
  }
}
