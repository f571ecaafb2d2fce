/*
 * Concrete binding for the loans values layout that shows the loan amount in one text view and the
 * APR range in another. Each setter sets its own dirty bit, 0x1 for the loan amount and 0x2 for
 * the APR range, and requests a rebind. executeBindings takes and clears the bits under the lock,
 * then updates each text view when its own bit or the invalidate-all bit 0x4 is set.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;

public class CarouselLoansValuesContentBindingImpl extends CarouselLoansValuesContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; all three slots are filled from layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CarouselLoansValuesContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the loan amount text and 2 the APR range text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CarouselLoansValuesContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 appears in both masks, 0x5 and 0x6, so both texts are refreshed on the
                // next pass.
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
        // Only loanAmount and aprRange are accepted; other ids return false without changing
        // anything.
        boolean variableSet = true;
        if (BR.loanAmount == variableId) {
            setLoanAmount((String) variable);
        }
        else if (BR.aprRange == variableId) {
            setAprRange((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoanAmount(@Nullable String LoanAmount) {
        this.mLoanAmount = LoanAmount;
        // The lock pairs with the one in executeBindings, so a bit set while binding survives for
        // the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loanAmount);
        super.requestRebind();
    }
    public void setAprRange(@Nullable String AprRange) {
        this.mAprRange = AprRange;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.aprRange);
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
            java.lang.String loanAmount = mLoanAmount;
            java.lang.String aprRange = mAprRange;

        // Example: setAprRange("3.5%") alone leaves bits 0x2. Since 0x2 & 0x5 is 0, the loan
        // amount view is untouched; since 0x2 & 0x6 is non-zero, the APR view is updated.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, loanAmount);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, aprRange);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loanAmount
        flag 1 (0x2L): aprRange
        flag 2 (0x4L): null
    flag mapping end*/
}
