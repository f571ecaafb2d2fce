/*
 * Binds a credit-card offer row from four variables: showSpecialOffer, offer, isCarousel and
 * isRegisteredForCs. Setters store the value, set a bit in mDirtyFlags and request a rebind, and
 * executeBindings later takes and clears those bits so it updates only the views whose inputs
 * changed. Two nested TermsAndFeesRedesignBinding instances, termsAndFeesInner and
 * termsAndFeesOuter, receive the same offer and opposite shouldShow values driven by isCarousel.
 * They are invalidated, checked for pending work, given the lifecycle owner and executed together
 * with this binding. Every read and write of mDirtyFlags inside the methods holds the lock on
 * this.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.common.utils.OfferUtils;

public class CreditCardRedesignViewHolderBindingImpl extends CreditCardRedesignViewHolderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two terms_and_fees_redesign includes are described here. The one under slot 1 puts its
        // binding in slot 13, and the one under slot 9 puts its binding in slot 12; the size 20
        // matches the slot count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"terms_and_fees_redesign"},
            new int[] {13},
            new int[] { com.intuit.beyond.library.R.layout.terms_and_fees_redesign});
        sIncludes.setIncludes(9, 
            new String[] {"terms_and_fees_redesign"},
            new int[] {12},
            new int[] { com.intuit.beyond.library.R.layout.terms_and_fees_redesign});
        // Views that have an id but no bound expression are mapped to slots 11 and 14 through 19,
        // so the constructor can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.intuit.beyond.library.R.id.compare_cards_layout, 11);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.credit_card_offer_root, 14);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.content_wrapper, 15);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.offer_top_section, 16);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.offer_image_container, 17);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.offer_image, 18);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.see_details_button, 19);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;

    public CreditCardRedesignViewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 20-slot array indexed by the numbers
        // in sIncludes and sViewsWithIds; the private constructor casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CreditCardRedesignViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: the two included bindings take field ids 0
        // and 1, which onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (com.intuit.beyond.library.prequal.views.card.SpecialOffer) bindings[4]
            , (com.intuit.beyond.library.databinding.TermsAndFeesRedesignBinding) bindings[12]
            , (com.intuit.beyond.library.databinding.TermsAndFeesRedesignBinding) bindings[13]
            );
        // Clearing the tags that mapBindings used to locate views leaves each view's tag free for
        // other use.
        this.creditCardOfferContainer.setTag(null);
        this.creditCardOfferWrapper.setTag(null);
        this.ctaButton.setTag(null);
        this.dismissIcon.setTag(null);
        this.factWrapper.setTag(null);
        this.featuredCardLabel.setTag(null);
        // Slot 2 has no superclass field, so it is held here, and executeBindings sets its
        // visibility together with featuredCardLabel.
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.offerCtaSection.setTag(null);
        this.offerDescription.setTag(null);
        this.offerHeadline.setTag(null);
        this.specialOfferTag.setTag(null);
        // setRootTag records this binding on the root view, then invalidateAll marks everything
        // dirty so the first pass binds every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit. Every branch mask in executeBindings (0x44, 0x48,
                // 0x50) contains it, so the next pass refreshes all bound views whichever setters
                // ran.
                mDirtyFlags = 0x40L;
        }
        // The includes are invalidated too, so they also rebind fully when executeBindingsOn runs
        // them.
        termsAndFeesInner.invalidateAll();
        termsAndFeesOuter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has dirty bits or either include reports pending work; the
        // includes are asked outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (termsAndFeesInner.hasPendingBindings()) {
            return true;
        }
        if (termsAndFeesOuter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An unlisted id changes nothing and returns false, and a value
        // of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
            if (BR.showSpecialOffer == variableId) {
                setShowSpecialOffer((java.lang.Boolean) variable);
            }
            else if (BR.offer == variableId) {
                setOffer((com.intuit.beyond.library.common.models.BUPOffer) variable);
            }
            else if (BR.isCarousel == variableId) {
                setIsCarousel((java.lang.Boolean) variable);
            }
            else if (BR.isRegisteredForCs == variableId) {
                setIsRegisteredForCs((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setShowSpecialOffer(@Nullable java.lang.Boolean ShowSpecialOffer) {
        // Each setter stores the value, sets its own bit (0x4 here) under the lock, notifies
        // observers of the property and schedules a rebind; the views are updated later by
        // executeBindings, not here.
        this.mShowSpecialOffer = ShowSpecialOffer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showSpecialOffer);
        super.requestRebind();
    }
    @Override
    public void setOffer(@Nullable com.intuit.beyond.library.common.models.BUPOffer Offer) {
        // Bit 0x8 selects the offer branch, which updates the texts, the featured-label visibility
        // and the offer of both includes.
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setIsCarousel(@Nullable java.lang.Boolean IsCarousel) {
        // Bit 0x10 selects the carousel branch, which drives dismissIcon, offerDescription
        // visibility and the shouldShow of both includes.
        this.mIsCarousel = IsCarousel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isCarousel);
        super.requestRebind();
    }
    @Override
    public void setIsRegisteredForCs(@Nullable java.lang.Boolean IsRegisteredForCs) {
        // Only stores the value: it sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings does not read it.
        this.mIsRegisteredForCs = IsRegisteredForCs;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both includes, so they observe lifecycle-aware data under the same owner as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        termsAndFeesInner.setLifecycleOwner(lifecycleOwner);
        termsAndFeesOuter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is termsAndFeesInner and field 1 is termsAndFeesOuter; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTermsAndFeesInner((com.intuit.beyond.library.databinding.TermsAndFeesRedesignBinding) object, fieldId);
            case 1 :
                return onChangeTermsAndFeesOuter((com.intuit.beyond.library.databinding.TermsAndFeesRedesignBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTermsAndFeesInner(com.intuit.beyond.library.databinding.TermsAndFeesRedesignBinding TermsAndFeesInner, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. No branch in
        // executeBindings tests 0x1 or 0x2, and the includes are run by executeBindingsOn at the
        // end of every pass anyway.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermsAndFeesOuter(com.intuit.beyond.library.databinding.TermsAndFeesRedesignBinding TermsAndFeesOuter, int fieldId) {
        // Same rule as for the inner include, using bit 0x2.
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
        // Snapshot and reset happen under the lock, so bits set by a setter during this pass land
        // in mDirtyFlags and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals once, so every branch in this pass sees the same
        // values.
        java.lang.Boolean showSpecialOffer = mShowSpecialOffer;
        com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;
        java.lang.Boolean isCarousel = mIsCarousel;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSpecialOffer = false;
        java.lang.String offerCallToActionText = null;
        int offerTitleLabelVISIBLEOfferTitleLabelGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsCarouselViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCarousel = false;
        java.lang.String offerFeaturedPartner = null;
        java.lang.String offerDescription = null;
        java.lang.String offerHeadline = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCouponOfferOfferFeaturedPartner = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsCarouselViewGONEViewVISIBLEViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowSpecialOfferViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCarousel_1 = false;

        // Runs when showSpecialOffer changed (0x4) or on a full rebind (0x40). A null Boolean
        // leaves the flag false, so specialOfferTag becomes GONE.
        if ((dirtyFlags & 0x44L) != 0) {
                if (showSpecialOffer != null) {
                    // read ViewDataBinding.safeUnbox(showSpecialOffer)
                    androidxDatabindingViewDataBindingSafeUnboxShowSpecialOffer = androidx.databinding.ViewDataBinding.safeUnbox(showSpecialOffer);
                }
                // Bits 0x100 and 0x80 record which way the condition went, but only in the local
                // copy; mDirtyFlags is untouched.
                if((dirtyFlags & 0x44L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowSpecialOffer) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read ViewDataBinding.safeUnbox(showSpecialOffer) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxShowSpecialOfferViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxShowSpecialOffer) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Offer branch (0x8 or 0x40). With a null offer all four strings stay null, so the texts
        // are cleared and the featured flag is computed from a null featuredPartner.
        if ((dirtyFlags & 0x48L) != 0) {



                if (offer != null) {
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                    // read offer.featuredPartner
                    offerFeaturedPartner = offer.getFeaturedPartner();
                    // read offer.description
                    offerDescription = offer.getDescription();
                    // read offer.headline
                    offerHeadline = offer.getHeadline();
                }
                // read ViewDataBinding.safeUnbox(OfferUtils.convertStringResponseToBoolean(offer.featuredPartner))
                androidxDatabindingViewDataBindingSafeUnboxIsCouponOfferOfferFeaturedPartner = androidx.databinding.ViewDataBinding.safeUnbox(OfferUtils.convertStringResponseToBoolean(offerFeaturedPartner));

            // featuredCardLabel and the slot 2 view are VISIBLE only when
            // convertStringResponseToBoolean(featuredPartner) unboxes to true, since safeUnbox
            // turns a null result into false. Bits 0x1000 or 0x800 record the branch in the local
            // copy.
            if((dirtyFlags & 0x48L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsCouponOfferOfferFeaturedPartner) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read OfferUtils.convertStringResponseToBoolean(offer.featuredPartner) ? View.VISIBLE : View.GONE
                offerTitleLabelVISIBLEOfferTitleLabelGONE = (androidxDatabindingViewDataBindingSafeUnboxIsCouponOfferOfferFeaturedPartner) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Carousel branch (0x10 or 0x40), where safeUnbox maps a null isCarousel to false.
        // Example: true gives dismissIcon VISIBLE, offerDescription GONE, inner shouldShow true
        // and outer false, while false or null gives the reverse.
        if ((dirtyFlags & 0x50L) != 0) {



                // read ViewDataBinding.safeUnbox(isCarousel)
                androidxDatabindingViewDataBindingSafeUnboxIsCarousel = androidx.databinding.ViewDataBinding.safeUnbox(isCarousel);
                // Bits 0x400|0x4000 or 0x200|0x2000 record the branch in the local copy.
                if ((dirtyFlags & 0x50L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsCarousel) {
                            dirtyFlags |= 0x400L | 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x2000L;
                    }
                }


                // read ViewDataBinding.safeUnbox(isCarousel) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsCarouselViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxIsCarousel) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !ViewDataBinding.safeUnbox(isCarousel)
                androidxDatabindingViewDataBindingSafeUnboxIsCarousel_1 = !androidxDatabindingViewDataBindingSafeUnboxIsCarousel;


                // read !ViewDataBinding.safeUnbox(isCarousel) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsCarouselViewGONEViewVISIBLEViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxIsCarousel_1) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Views are written only after all values are computed, and each block repeats its mask. A
        // pass with only 0x8 set touches just these views and leaves the special-offer and
        // carousel views as they were.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaButton, offerCallToActionText);
            this.featuredCardLabel.setVisibility(offerTitleLabelVISIBLEOfferTitleLabelGONE);
            this.mboundView2.setVisibility(offerTitleLabelVISIBLEOfferTitleLabelGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerDescription, offerDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerHeadline, offerHeadline);
            // Both includes receive the same offer; they differ only in shouldShow.
            this.termsAndFeesInner.setOffer(offer);
            this.termsAndFeesOuter.setOffer(offer);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.dismissIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsCarouselViewGONEViewVISIBLE);
            this.offerDescription.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsCarouselViewGONEViewVISIBLEViewVISIBLEViewGONE);
            // The inner include gets the raw Boolean, which may be null, while the outer one gets
            // the unboxed negation, which is never null.
            this.termsAndFeesInner.setShouldShow(isCarousel);
            this.termsAndFeesOuter.setShouldShow(androidxDatabindingViewDataBindingSafeUnboxIsCarousel_1);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.specialOfferTag.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowSpecialOfferViewVISIBLEViewGONE);
        }
        // Runs the includes' pending bindings now, after their offer and shouldShow were set
        // above, so they update in the same pass as this layout.
        executeBindingsOn(termsAndFeesInner);
        executeBindingsOn(termsAndFeesOuter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: termsAndFeesInner
        0x2L: termsAndFeesOuter
        0x4L: showSpecialOffer
        0x8L: offer
        0x10L: isCarousel
        0x40L: null
    flag mapping end*/
}
