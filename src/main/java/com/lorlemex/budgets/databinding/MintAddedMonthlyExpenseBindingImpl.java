/*
 * Shows the monthly expense total. It reads a LiveData of SpendSummary from the spending view
 * model, observes it, and writes the absolute total expenses budget into txtTotalExpenseAmount.
 * Setting spending sets bit 0x2, a LiveData change sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4; any of the three makes executeBindings recompute the text. Each pass
 * with a dirty bit re-registers the observer on whatever LiveData the current view model returns,
 * so swapping view models moves the observation with it.
 */
package com.lorlemex.budgets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.ftu.data.model.SpendSummary;
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel;
import com.lorlemex.data.util.MintFormatUtils;

public class MintAddedMonthlyExpenseBindingImpl extends MintAddedMonthlyExpenseBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 2 to 10 of the eleven-entry bindings array are found by these ids; slots 0 and 1 come
   * from binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.img_suggestions, 2);
    sViewsWithIds.put(R.id.top_placeholder, 3);
    sViewsWithIds.put(R.id.screen_navigation, 4);
    sViewsWithIds.put(R.id.txt_add_monthly_expense_title, 5);
    sViewsWithIds.put(R.id.txt_add_expense_title, 6);
    sViewsWithIds.put(R.id.budget_list, 7);
    sViewsWithIds.put(R.id.footer, 8);
    sViewsWithIds.put(R.id.btn_budget_continue, 9);
    sViewsWithIds.put(R.id.txt_total_expense_title, 10);
  }

  public MintAddedMonthlyExpenseBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private MintAddedMonthlyExpenseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observable local field, index 0, which holds the spendSummary LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatButton) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.view.View) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.intuit.mint.designsystem.navigation.ScreenNavigation) bindings[4]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[10]
        );
    this.introductionView.setTag(null);
    this.txtTotalExpenseAmount.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A full refresh is 0x4 alone, which the 0x7 mask in executeBindings covers.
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
    // Only BR.spending is known here; any other id returns false.
    if (BR.spending == variableId) {
      setSpending((com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSpending(@Nullable CUDExpenseViewModel spending) {
    this.mSpending = spending;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.spending);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only one registered, by updateLiveDataRegistration in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeSpendingSpendSummary((androidx.lifecycle.LiveData<com.lorlemex.budgets.ftu.data.model.SpendSummary>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSpendingSpendSummary(LiveData<SpendSummary> spending, int fieldId) {
    // Only a whole-object change (BR._all) marks the total dirty; returning true tells the base
    // class that a rebind is needed.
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
    // Reads and clears the flags in one locked step, so changes that arrive during the pass are
    // kept for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    double spendingSpendSummaryGetTotalExpensesBudget = 0;
    java.lang.String txtTotalExpenseAmountJavaLangStringComMintDataUtilMintFormatUtilsformatCurrencyNoCentsMathabsSpendingSpendSummaryGetTotalExpensesBudget = null;
    com.lorlemex.budgets.ftu.data.model.SpendSummary spendingSpendSummaryGetValue = null;
    com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel spending = mSpending;
    androidx.lifecycle.LiveData<com.lorlemex.budgets.ftu.data.model.SpendSummary> spendingSpendSummary = null;

    // All three bits share the 0x7 mask, so any change recomputes the whole chain from spending to
    // the formatted text.
    if ((dirtyFlags & 0x7L) != 0) {


                if (spending != null) {
                    // read spending.spendSummary
                    spendingSpendSummary = spending.getSpendSummary();
                }
        // Registers observation of the current LiveData at index 0, or drops it when the view
        // model or its LiveData is null.
        updateLiveDataRegistration(0, spendingSpendSummary);


                if (spendingSpendSummary != null) {
                    // read spending.spendSummary.getValue()
                    spendingSpendSummaryGetValue = spendingSpendSummary.getValue();
                }


                // Any null along the chain leaves the total at 0, so a missing view model or an
                // empty LiveData shows formatCurrencyNoCents(0.0).
                if (spendingSpendSummaryGetValue != null) {
                    // read spending.spendSummary.getValue().getTotalExpensesBudget()
                    spendingSpendSummaryGetTotalExpensesBudget = spendingSpendSummaryGetValue.getTotalExpensesBudget();
                }


                // read MintFormatUtils.formatCurrencyNoCents(java.lang.Math.abs(spending.spendSummary.getValue().getTotalExpensesBudget()))
                txtTotalExpenseAmountJavaLangStringComMintDataUtilMintFormatUtilsformatCurrencyNoCentsMathabsSpendingSpendSummaryGetTotalExpensesBudget = MintFormatUtils.formatCurrencyNoCents(java.lang.Math.abs(spendingSpendSummaryGetTotalExpensesBudget));
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Math.abs drops the sign, so a total of -1200.5 is written as
      // formatCurrencyNoCents(1200.5).
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTotalExpenseAmount, txtTotalExpenseAmountJavaLangStringComMintDataUtilMintFormatUtilsformatCurrencyNoCentsMathabsSpendingSpendSummaryGetTotalExpensesBudget);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): spending.spendSummary
      flag 1 (0x2L): spending
      flag 2 (0x4L): null
    flag mapping end*/
}
