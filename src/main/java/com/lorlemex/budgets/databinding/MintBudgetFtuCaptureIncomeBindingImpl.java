/*
 * Binds two LiveData values from CaptureIncomeViewModel: amountText becomes the text of the income
 * amount field, and enableTransactions decides whether the see-all link is visible. Each LiveData
 * has its own local field slot and dirty bit, so a change to one re-reads only that value. A new
 * view model or a full rebind re-reads both. Setters and change callbacks set bits under a lock
 * and request a rebind. executeBindings then takes those bits, registers observers on whatever
 * LiveData objects the model now returns, and writes the views.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;

public class MintBudgetFtuCaptureIncomeBindingImpl extends MintBudgetFtuCaptureIncomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings needs only the id table below.
        sIncludes = null;
        // Slots 3 to 10 are views found by id, while slots 0 to 2, the root, the amount field and
        // the see-all link, carry binding expressions and are found by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.screen_navigation, 3);
        sViewsWithIds.put(R.id.capture_income_title, 4);
        sViewsWithIds.put(R.id.capture_income_subtitle, 5);
        sViewsWithIds.put(R.id.button_view, 6);
        sViewsWithIds.put(R.id.add_income_expense, 7);
        sViewsWithIds.put(R.id.no_income_view, 8);
        sViewsWithIds.put(R.id.income_content_view, 9);
        sViewsWithIds.put(R.id.income_line, 10);
    }

    public MintBudgetFtuCaptureIncomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots, one per view handed to the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MintBudgetFtuCaptureIncomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields, slot 0 for enableTransactions and slot 1 for amountText,
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.intuit.mint.designsystem.navigation.ScreenNavigation) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate the three bound views.
        this.captureIncomeView.setTag(null);
        this.incomeAmountView.setTag(null);
        this.seeAllTransactions.setTag(null);
        // Lets DataBindingUtil.getBinding find this object from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the full-rebind bit, which both masks in
                // executeBindings include.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings here, so only this object's flags count.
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
        // Returns false for every id except BR.viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new model re-reads both LiveData values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are as registered in executeBindings, with 0 setting 0x1 and 1 setting 0x2, and
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableTransactions((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAmountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnableTransactions(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableTransactions, int fieldId) {
        // Only BR._all, a change of the whole value, marks the bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmountText(androidx.lifecycle.LiveData<java.lang.String> ViewModelAmountText, int fieldId) {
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
        // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelEnableTransactionsViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAmountText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableTransactions = null;
        java.lang.String viewModelAmountTextGet = null;
        com.lorlemex.budgets.ftu.presentation.viewmodel.CaptureIncomeViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableTransactionsGet = false;
        java.lang.Boolean viewModelEnableTransactionsGet = null;

        // 0xf covers all four tracked bits, and with none set neither view is touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers enableTransactions, viewModel and full rebind, so when only amountText
            // changed, 0x2 & 0xd == 0 and visibility is left as it is.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableTransactions
                        viewModelEnableTransactions = viewModel.getEnableTransactions();
                    }
                // With a null model this registers null and drops the old observer.
                updateLiveDataRegistration(0, viewModelEnableTransactions);


                if (viewModelEnableTransactions != null) {
                    // read viewModel.enableTransactions.getValue()
                    viewModelEnableTransactionsGet = viewModelEnableTransactions.getValue();
                }
                // safeUnbox turns a null Boolean into false, so with no value the link ends up
                // INVISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxViewModelEnableTransactionsGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableTransactionsGet);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableTransactionsGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableTransactions.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelEnableTransactionsViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEnableTransactionsGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }

            // 0xe covers amountText, viewModel and full rebind, so when only enableTransactions
            // changed, 0x1 & 0xe == 0 and the text is not re-read.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amountText
                        viewModelAmountText = viewModel.getAmountText();
                    }
                // Observing slot 1 means a new amountText value reaches onFieldChange with
                // localFieldId 1.
                updateLiveDataRegistration(1, viewModelAmountText);


                if (viewModelAmountText != null) {
                    // read viewModel.amountText.getValue()
                    viewModelAmountTextGet = viewModelAmountText.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals what the
            // field already shows, which keeps the cursor in place; with no model, null is
            // written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.incomeAmountView, viewModelAmountTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // INVISIBLE rather than GONE, so the hidden link still keeps its space in the layout.
            this.seeAllTransactions.setVisibility(viewModelEnableTransactionsViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * The initial all-ones value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty bits:
        0x1L: viewModel.enableTransactions
        0x2L: viewModel.amountText
        0x4L: viewModel
        0x8L: full rebind
        0x10L / 0x20L: viewModel.enableTransactions.getValue() ? VISIBLE : INVISIBLE
    */
}
