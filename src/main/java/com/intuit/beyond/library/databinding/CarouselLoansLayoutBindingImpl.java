/*
 * Binds one nullable offer to the loans carousel card, which embeds a
 * carousel_loans_values_content layout as a child binding. setOffer sets bit 0x1 and invalidateAll
 * sets bit 0x2 of a dirty mask. executeBindings then reads four strings from the offer, sets the
 * button text and the disclosure's visibility itself, and passes the APR and amount ranges to the
 * child. Invalidation, the pending-bindings check and the lifecycle owner are forwarded to the
 * child, and each parent pass ends by running the child's bindings.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class CarouselLoansLayoutBindingImpl extends CarouselLoansLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all; the view in slot 1 holds one include of
        // carousel_loans_values_content, whose binding object is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"carousel_loans_values_content"},
            new int[] {4},
            new int[] {R.layout.carousel_loans_values_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_image, 5);
        sViewsWithIds.put(R.id.why_you_may_like_it, 6);
        sViewsWithIds.put(R.id.personal_loans_description, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final CarouselLoansValuesContentBinding mboundView11;

    public CarouselLoansLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CarouselLoansLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes must agree with the static tables: 2 and 3 are tagged views, 4 is the
        // included binding, and 5 to 7 are the id-only views.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.intuit.beyond.library.databinding.CarouselLoansValuesContentBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.offerCta.setTag(null);
        this.partnerDisclosure.setTag(null);
        setRootTag(root);
        // The all-ones field initializer is replaced by 0x2 here, which still forces a full first
        // pass over the parent and the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // This way a full rebind also covers the included values.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child alone counts, so callers waiting on this also wait for the
        // included layout.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.offer == variableId) {
            setOffer((com.intuit.beyond.library.objects.BUPOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffer(@Nullable com.intuit.beyond.library.objects.BUPOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // Only the mask is locked; calls made before the next pass collapse into one binding
            // of the last offer.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask together lets a setOffer that arrives mid-pass set a fresh
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean StringUtilsIsBlankOfferDisclosureText = false;
        com.intuit.beyond.library.objects.BUPOffer offer = mOffer;
        java.lang.String offerAmountRange = null;
        java.lang.String offerDisclosureText = null;
        java.lang.String offerAprRange = null;
        java.lang.String offerCallToActionText = null;
        int StringUtilsIsBlankOfferDisclosureTextViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null offer all four strings stay null: the child gets null ranges, the
                // button text is cleared, and the disclosure is hidden because isBlank(null) is
                // true.
                if (offer != null) {
                    // read offer.amountRange
                    offerAmountRange = offer.getAmountRange();
                    // read offer.disclosureText
                    offerDisclosureText = offer.getDisclosureText();
                    // read offer.aprRange
                    offerAprRange = offer.getAprRange();
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                }


                // read StringUtils.isBlank(offer.disclosureText)
                StringUtilsIsBlankOfferDisclosureText = org.apache.commons.lang3.StringUtils.isBlank(offerDisclosureText);
            // Bits 0x4 and 0x8 are set only in the local copy, and nothing later reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(StringUtilsIsBlankOfferDisclosureText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read StringUtils.isBlank(offer.disclosureText) ? View.GONE : View.VISIBLE
                StringUtilsIsBlankOfferDisclosureTextViewGONEViewVISIBLE = ((StringUtilsIsBlankOfferDisclosureText) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The ranges are handed to the child before executeBindingsOn below, so the same pass
            // can draw them.
            this.mboundView11.setAprRange(offerAprRange);
            this.mboundView11.setLoanAmount(offerAmountRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, offerCallToActionText);
            this.partnerDisclosure.setVisibility(StringUtilsIsBlankOfferDisclosureTextViewGONEViewVISIBLE);
        }
        // This runs outside the dirty check, so the child's own pending changes are bound even
        // when the parent's mask was 0.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offer
        flag 1 (0x2L): null
        flag 2 (0x4L): StringUtils.isBlank(offer.disclosureText) ? View.GONE : View.VISIBLE == false
        flag 3 (0x8L): StringUtils.isBlank(offer.disclosureText) ? View.GONE : View.VISIBLE == true
    flag mapping end*/
}
