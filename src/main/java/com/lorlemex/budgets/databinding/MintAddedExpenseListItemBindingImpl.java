/*
 * Binds one row of an expense list. It shows or hides a check icon and a divider from two nullable
 * Boolean variables, fills the category name and the absolute budget amount from a RegularBudget,
 * and routes row clicks to a click handler together with the current budget. Each setter stores
 * its value, sets one bit in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * The 0x10 bit set by invalidateAll means a full refresh and is part of every view mask, so the
 * first pass after construction writes every view and attaches the click callback.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.generated.callback.OnClickListener;
import com.lorlemex.data.util.MintFormatUtils;

public class MintAddedExpenseListItemBindingImpl extends MintAddedExpenseListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the eight-entry bindings array: slots 5 to 7 are found by these
     * ids, while the views in slots 0 to 4 are located through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_budget_edit_icon, 5);
        sViewsWithIds.put(R.id.amount_container, 6);
        sViewsWithIds.put(R.id.txt_budget_expense_time_frame, 7);
    }
    /**
     * Built once in the constructor with this binding as its Listener and id 1, so the same
     * instance is reused on every bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MintAddedExpenseListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the eight views, root included, from the inflated hierarchy before delegating
        // to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MintAddedExpenseListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable local fields, because none of the four variables is watched for
        // internal changes, then hands the resolved views to the superclass in its parameter
        // order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each view's tag
        // slot free.
        this.imgBudgetCheckIcon.setTag(null);
        this.layoutContainer.setTag(null);
        this.txtBudgetCategory.setTag(null);
        this.txtBudgetExpenseAmount.setTag(null);
        this.viewBudgetParentChildDivider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings fills all views and installs the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them: 0x10 alone is enough because
                // every update mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.checkIconVisibility == variableId) {
            setCheckIconVisibility((Boolean) variable);
        }
        else if (BR.header == variableId) {
            setHeader((Boolean) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.lorlemex.budgets.ui.base.listener.OnclickListener) variable);
        }
        else if (BR.budget == variableId) {
            setBudget((com.lorlemex.budgets.ftu.data.model.RegularBudget) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All four setters follow one pattern: store the field, OR in its own bit under the lock,
     * notify observers of the property, then schedule a rebind.
     */
    public void setCheckIconVisibility(@Nullable Boolean checkIconVisibility) {
        this.mCheckIconVisibility = checkIconVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkIconVisibility);
        super.requestRebind();
    }
    public void setHeader(@Nullable Boolean header) {
        this.mHeader = header;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }
    /**
     * The 0x4 bit is in no view mask in executeBindings, because the handler is read only when a
     * click happens, so changing it needs no view update.
     */
    public void setClickHandler(@Nullable com.lorlemex.budgets.ui.base.listener.OnclickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    public void setBudget(@Nullable com.lorlemex.budgets.ftu.data.model.RegularBudget budget) {
        this.mBudget = budget;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.budget);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // keeps its bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checkIconVisibility = mCheckIconVisibility;
        int budgetCheckIconVisibility = 0;
        int headerVisibility = 0;
        java.lang.Boolean header = mHeader;
        com.lorlemex.budgets.ui.base.listener.OnclickListener clickHandler = mClickHandler;
        double budgetBudgetAmount = 0;
        java.lang.String budgetCategoryName = null;
        com.lorlemex.budgets.ftu.data.model.RegularBudget budget = mBudget;

        // Runs when checkIconVisibility changed or on a full refresh; only Boolean.TRUE gives
        // VISIBLE, while null or false gives GONE.
        if ((dirtyFlags & 0x11L) != 0) {
            // checkIconVisibility != null
            boolean checkIconVisibilityJavaLangObjectNull = false;
            // read androidx.databinding.ViewDataBinding.safeUnbox(checkIconVisibility)
            boolean checkIconVisibilityJavaLangObjectBoolean = false;



            checkIconVisibilityJavaLangObjectNull = (checkIconVisibility) != (null);
            if ((dirtyFlags & 0x11L) != 0) {
                if (checkIconVisibilityJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // safeUnbox turns null into false, though the null check above already routes null to
            // false.
            checkIconVisibilityJavaLangObjectBoolean = androidx.databinding.ViewDataBinding.safeUnbox(checkIconVisibility);


            budgetCheckIconVisibility = ((checkIconVisibilityJavaLangObjectNull) ? (checkIconVisibilityJavaLangObjectBoolean) : false) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The same rule drives the divider: header = true makes viewBudgetParentChildDivider
        // VISIBLE, and header = null or false makes it GONE.
        if ((dirtyFlags & 0x12L) != 0) {
            // header != null
            boolean headerJavaLangObjectNull = false;
            // read androidx.databinding.ViewDataBinding.safeUnbox(header)
            boolean headerJavaLangObjectBoolean = false;



            headerJavaLangObjectNull = (header) != (null);
            if ((dirtyFlags & 0x12L) != 0) {
                if (headerJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            headerJavaLangObjectBoolean = androidx.databinding.ViewDataBinding.safeUnbox(header);


            headerVisibility = ((headerJavaLangObjectNull) ? (headerJavaLangObjectBoolean) : false) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Runs when the budget changed or on a full refresh; a null budget leaves the amount at 0
        // and the category name null, and the category text is then set from null.
        if ((dirtyFlags & 0x18L) != 0) {



                if (budget != null) {
                    // read budget.budgetAmount
                    budgetBudgetAmount = budget.getBudgetAmount();
                    // read budget.categoryName
                    budgetCategoryName = budget.getCategoryName();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.imgBudgetCheckIcon.setVisibility(budgetCheckIconVisibility);
        }
        // Only a full refresh attaches the listener, because mCallback1 never changes after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            InstrumentationCallbacks.setOnClickListenerCalled(this.layoutContainer, mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBudgetCategory, budgetCategoryName);
            // The sign is dropped before formatting, so an amount of -250.0 is shown as
            // formatCurrencyNoCents(250.0).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBudgetExpenseAmount, MintFormatUtils.formatCurrencyNoCents(java.lang.Math.abs(budgetBudgetAmount)));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.viewBudgetParentChildDivider.setVisibility(headerVisibility);
        }
    }
    /**
     * Click entry point for mCallback1; sourceId is not checked because this binding has a single
     * callback. It reads mBudget and mClickHandler at click time, so the handler gets the latest
     * budget even if no bind pass has run since it was set, and a null handler makes the click do
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // budget
        com.lorlemex.budgets.ftu.data.model.RegularBudget budget = mBudget;
        // clickHandler
        com.lorlemex.budgets.ui.base.listener.OnclickListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            clickHandler.onClick(budget, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkIconVisibility
        flag 1 (0x2L): header
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): budget
        flag 4 (0x10L): null
        flag 5 (0x20L): header == null
        flag 6 (0x40L): header != null
        flag 7 (0x80L): checkIconVisibility == null
        flag 8 (0x100L): checkIconVisibility != null
    flag mapping end*/
}
