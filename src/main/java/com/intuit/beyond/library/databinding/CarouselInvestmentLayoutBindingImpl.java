/*
 * Binds one nullable offer to the investment carousel card. setOffer, or setVariable with
 * BR.offer, stores it and sets bit 0x1 of a dirty mask, while invalidateAll sets bit 0x2; each
 * then asks for a rebind instead of touching views. Later, executeBindings copies and zeroes the
 * mask under the instance lock, reads the call-to-action and disclosure text, and writes the
 * button text and the disclosure's visibility.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

import org.apache.commons.lang3.StringUtils;

public class CarouselInvestmentLayoutBindingImpl extends CarouselInvestmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions take slots 4 to 6 of the seven-slot array
        // that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_image, 4);
        sViewsWithIds.put(R.id.what_you_get, 5);
        sViewsWithIds.put(R.id.why_you_may_like_it, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public CarouselInvestmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CarouselInvestmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.offerCta.setTag(null);
        this.partnerDisclosure.setTag(null);
        setRootTag(root);
        // The field initializer leaves every bit set; invalidateAll narrows the mask to 0x2, which
        // still forces a full first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x2 alone is enough: executeBindings
                // recomputes everything when either bit in 0x3 is set.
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
        // Only BR.offer is accepted; other ids return false, and a value of the wrong type for
        // that id fails the cast.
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
        // Only the mask is guarded by the lock. Because rebinding is deferred, several calls
        // before the next pass collapse into one pass that binds the last offer.
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a setOffer that arrives mid-pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.intuit.beyond.library.objects.BUPOffer offer = mOffer;
        java.lang.String offerDisclosureText = null;
        java.lang.String offerCallToActionText = null;
        boolean offerDisclosureTextEmpty = false;
        int partnerDisclosureViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null offer leaves both strings null; isBlank(null) is true, so the disclosure
                // is hidden and the button text is set to null.
                if (offer != null) {
                    // read offer.disclosureText
                    offerDisclosureText = offer.getDisclosureText();
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                }


                // read StringUtils.isBlank(offer.disclosureText)
                offerDisclosureTextEmpty = StringUtils.isBlank(offerDisclosureText);
            // Bits 0x4 and 0x8 record which visibility branch was taken, but only in the local
            // copy; nothing after this reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(offerDisclosureTextEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read StringUtils.isBlank(offer.disclosureText) ? View.GONE : View.VISIBLE
                partnerDisclosureViewVISIBLEViewGONE = ((offerDisclosureTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, offerCallToActionText);
            this.partnerDisclosure.setVisibility(partnerDisclosureViewVISIBLEViewGONE);
        }
        // batch finished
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
