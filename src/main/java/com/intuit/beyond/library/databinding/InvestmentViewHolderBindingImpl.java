/*
 * Maps the offer variable onto the card. The CTA button shows the offer's call-to-action text, and
 * the partner disclosure is shown or hidden depending on whether the offer's disclosure text is
 * blank. setOffer records a change and schedules a rebind. executeBindings reads the pending bits
 * once, derives both values from the same offer and writes them. Views that carry no expression
 * are found by id, and the rest by binding tag.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

/**
 * Dirty bits: 0x1 means offer changed and 0x2 means full invalidation. Either one rebinds the CTA
 * text and the disclosure visibility.
 */
public class InvestmentViewHolderBindingImpl extends InvestmentViewHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The card, the content wrapper and the logo carry no expression, so they are located by
        // id into slots 3, 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.investment_card_view, 3);
        sViewsWithIds.put(R.id.content_wrapper, 4);
        sViewsWithIds.put(R.id.partner_logo, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public InvestmentViewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills six slots: the root in 0, the CTA button in 1 and the disclosure in 2 from binding
        // tags, and slots 3 to 5 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InvestmentViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Button) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        // Only the views found by tag get their tag cleared; the views found by id were never
        // tagged for mapping.
        this.ctaButton.setTag(null);
        this.partnerDisclosure.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the full-invalidation bit; a pending offer bit is
                // dropped, but 0x2 alone still passes the 0x3 test, so nothing is missed.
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
        if (BR.offer == variableId) {
            setOffer((com.intuit.beyond.library.common.models.BUPOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOffer(@Nullable com.intuit.beyond.library.common.models.BUPOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // The OR keeps a pending invalidation bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this returns false for any field id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setOffer that arrives during the pass marks
            // a new bit and triggers its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the CTA text and the disclosure text come from the same offer
        // even if setOffer runs meanwhile.
        com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;
        java.lang.String offerDisclosureText = null;
        java.lang.String offerCallToActionText = null;
        boolean offerDisclosureTextEmpty = false;
        int partnerDisclosureViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null offer leaves both strings null: the CTA text is then cleared, and because
                // isBlank(null) is true, the disclosure is hidden.
                if (offer != null) {
                    // read offer.disclosureText
                    offerDisclosureText = offer.getDisclosureText();
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                }


                // read StringUtils.isBlank(offer.disclosureText)
                offerDisclosureTextEmpty = org.apache.commons.lang3.StringUtils.isBlank(offerDisclosureText);
            // These bits go only into the local copy and only record which branch of the
            // visibility choice was taken; they never reach mDirtyFlags.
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
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaButton, offerCallToActionText);
            // Example: a disclosure of "   " is blank under StringUtils.isBlank, giving GONE;
            // "Terms apply" is not, giving VISIBLE. GONE also removes the view from layout, unlike
            // INVISIBLE.
            this.partnerDisclosure.setVisibility(partnerDisclosureViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offer
        flag 1 (0x2L): null
        flag 2 (0x4L): StringUtils.isBlank(offer.disclosureText) ? View.GONE : View.VISIBLE == false
        flag 3 (0x8L): StringUtils.isBlank(offer.disclosureText) ? View.GONE : View.VISIBLE == true
    flag mapping end*/
    //end
}
