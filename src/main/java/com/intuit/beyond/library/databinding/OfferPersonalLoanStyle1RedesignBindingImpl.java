/*
 * Pushes six string values into the text views of the redesigned personal loan offer card, whose
 * root is a floating card view. Construction maps the view tree into a 14-slot array, passes the
 * slots to the abstract binding, clears the binding tags and calls invalidateAll. Each setter
 * stores its value, ORs its bit into mDirtyFlags under the object lock and requests a rebind.
 * executeBindings takes and clears the flags together and rewrites only the text views whose bit
 * or the full-refresh bit 0x40 is set. The bit layout differs from the other offer binding because
 * no style variable exists here.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class OfferPersonalLoanStyle1RedesignBindingImpl extends OfferPersonalLoanStyle1RedesignBinding {

    /**
     * Null because no binding layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 7 to 13 are views referenced by id only; slots 0 to 6 hold the root and the views with
     * bound text.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_layout, 7);
        sViewsWithIds.put(R.id.apr_label, 8);
        sViewsWithIds.put(R.id.tooltip_container, 9);
        sViewsWithIds.put(R.id.monthly_payment_label, 10);
        sViewsWithIds.put(R.id.loan_amount_label, 11);
        sViewsWithIds.put(R.id.loan_term_label, 12);
        sViewsWithIds.put(R.id.partner_logo, 13);
    }
    /**
     * Root card taken from slot 0; the cast throws if the layout's root element is a different
     * view type.
     */
    @NonNull
    private final com.intuit.mint.designsystem.mintCard.MercuryFloatingCardView mboundView0;

    public OfferPersonalLoanStyle1RedesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-entry array, one entry per view the binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OfferPersonalLoanStyle1RedesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the superclass constructor parameters; 0 means no
        // observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            );
        // Clearing the tags used during mapping, then tagging the root with this binding, lets a
        // later bind call on the root find this instance.
        this.aprValueId.setTag(null);
        this.loanAmountValueId.setTag(null);
        this.loanTermValueId.setTag(null);
        this.mboundView0 = (com.intuit.mint.designsystem.mintCard.MercuryFloatingCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.monthlyPaymentValueId.setTag(null);
        this.offerCta.setTag(null);
        this.partnerDisclosure.setTag(null);
        setRootTag(root);
        // Queues the first full pass so all six texts are written even while still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x40 alone suffices since it is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any bit remains; executeBindings is what clears them.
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
        if (BR.aprValue == variableId) {
            setAprValue((String) variable);
        }
        else if (BR.loanTermValue == variableId) {
            setLoanTermValue((String) variable);
        }
        else if (BR.disclosureLabel == variableId) {
            setDisclosureLabel((String) variable);
        }
        else if (BR.ctaLabel == variableId) {
            setCtaLabel((String) variable);
        }
        else if (BR.loanAmountValue == variableId) {
            setLoanAmountValue((String) variable);
        }
        else if (BR.monthlyPaymentValue == variableId) {
            setMonthlyPaymentValue((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAprValue(@Nullable String AprValue) {
        // Store, mark bit 0x1 under the lock, notify listeners of the property, then schedule the
        // pass; repeated calls before the pass merge into one update that uses the last value.
        this.mAprValue = AprValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.aprValue);
        super.requestRebind();
    }
    @Override
    public void setLoanTermValue(@Nullable String LoanTermValue) {
        this.mLoanTermValue = LoanTermValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loanTermValue);
        super.requestRebind();
    }
    @Override
    public void setDisclosureLabel(@Nullable String DisclosureLabel) {
        this.mDisclosureLabel = DisclosureLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.disclosureLabel);
        super.requestRebind();
    }
    @Override
    public void setCtaLabel(@Nullable String CtaLabel) {
        this.mCtaLabel = CtaLabel;
        synchronized(this) {
            // Bit 0x8 is the CTA label here, whereas the same bit tracks style in the other offer
            // binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ctaLabel);
        super.requestRebind();
    }
    @Override
    public void setLoanAmountValue(@Nullable String LoanAmountValue) {
        this.mLoanAmountValue = LoanAmountValue;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.loanAmountValue);
        super.requestRebind();
    }
    @Override
    public void setMonthlyPaymentValue(@Nullable String MonthlyPaymentValue) {
        this.mMonthlyPaymentValue = MonthlyPaymentValue;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.monthlyPaymentValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen together under the lock, so a setter racing this pass leaves
        // its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String aprValue = mAprValue;
        java.lang.String loanTermValue = mLoanTermValue;
        java.lang.String disclosureLabel = mDisclosureLabel;
        java.lang.String ctaLabel = mCtaLabel;
        java.lang.String loanAmountValue = mLoanAmountValue;
        java.lang.String monthlyPaymentValue = mMonthlyPaymentValue;

        // After setMonthlyPaymentValue and setCtaLabel the flags are 0x28: 0x28 & 0x60 and 0x28 &
        // 0x48 are nonzero so those two views update, while 0x28 & 0x41 is zero so the APR text is
        // untouched.
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aprValueId, aprValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loanAmountValueId, loanAmountValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loanTermValueId, loanTermValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthlyPaymentValueId, monthlyPaymentValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, ctaLabel);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partnerDisclosure, disclosureLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aprValue
        flag 1 (0x2L): loanTermValue
        flag 2 (0x4L): disclosureLabel
        flag 3 (0x8L): ctaLabel
        flag 4 (0x10L): loanAmountValue
        flag 5 (0x20L): monthlyPaymentValue
        flag 6 (0x40L): null
    flag mapping end*/
}
