/*
 * Binds seven offer values held by the abstract offer binding to the views of the personal loan
 * offer layout: six strings go into text views and a style object is only stored. The constructor
 * maps the inflated view tree into a 14-slot array, hands the slots to the superclass and calls
 * invalidateAll so the first pass writes every text. Each setter stores its value, ORs its own bit
 * into mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and
 * clears the flags in one locked step and updates only the views whose bit or the 0x80
 * full-refresh bit is set.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;

public class OfferPersonalLoanStyle1BindingImpl extends OfferPersonalLoanStyle1Binding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to slots 7 to 13 of the bindings array; slots
     * 0 to 6 hold the root and the six text targets, found by their binding tags.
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
     * Root LinearLayout from slot 0, kept so its binding tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * 14 is the length of the array mapBindings fills: slots 0 to 13, one per view the binding
     * references.
     */
    public OfferPersonalLoanStyle1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the superclass expects, so the argument order must match
     * the superclass constructor and any change to the sViewsWithIds slots means changing these
     * indexes too; the 0 means no observable fields are tracked.
     */
    private OfferPersonalLoanStyle1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clearing the tags that mapBindings used to find these views frees them, and setRootTag
        // then marks the root with this binding so later lookups on the root return it.
        this.aprValueId.setTag(null);
        this.loanAmountValueId.setTag(null);
        this.loanTermValueId.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monthlyPaymentValueId.setTag(null);
        this.offerCta.setTag(null);
        this.partnerDisclosure.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes all six texts, nulls
        // included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x80 alone is enough because every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flags.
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
        else if (BR.style == variableId) {
            setStyle((com.intuit.beyond.library.config.models.Styles) variable);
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
        // Each setter keeps the same order: store the field, mark its bit under the lock, notify
        // listeners of the bindable property, then request a rebind; calls made before the next
        // pass merge into one update because the bits accumulate.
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
    public void setStyle(@Nullable Styles Style) {
        // Stores the style only: no bit is set and no rebind is requested, and executeBindings
        // reads no style, so a new style leaves the views as they are.
        this.mStyle = Style;
    }
    @Override
    public void setCtaLabel(@Nullable String CtaLabel) {
        this.mCtaLabel = CtaLabel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.ctaLabel);
        super.requestRebind();
    }
    @Override
    public void setLoanAmountValue(@Nullable String LoanAmountValue) {
        this.mLoanAmountValue = LoanAmountValue;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.loanAmountValue);
        super.requestRebind();
    }
    @Override
    public void setMonthlyPaymentValue(@Nullable String MonthlyPaymentValue) {
        this.mMonthlyPaymentValue = MonthlyPaymentValue;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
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
        // Copying and zeroing the flags in one locked step means a setter running during the pass
        // sets a fresh bit and triggers another pass instead of being lost.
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

        // Each mask pairs one value's bit with 0x80: after setAprValue alone the flags are 0x1,
        // 0x1 & 0x81 is nonzero so the APR text updates, while 0x1 & 0xa0 is zero so the loan
        // amount is skipped.
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aprValueId, aprValue);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loanAmountValueId, loanAmountValue);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loanTermValueId, loanTermValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthlyPaymentValueId, monthlyPaymentValue);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, ctaLabel);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.partnerDisclosure, disclosureLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aprValue
        flag 1 (0x2L): loanTermValue
        flag 2 (0x4L): disclosureLabel
        flag 3 (0x8L): style
        flag 4 (0x10L): ctaLabel
        flag 5 (0x20L): loanAmountValue
        flag 6 (0x40L): monthlyPaymentValue
        flag 7 (0x80L): null
    flag mapping end*/
}
