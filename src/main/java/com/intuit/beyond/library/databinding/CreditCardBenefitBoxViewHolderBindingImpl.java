/*
 * Implements the benefit-box binding: it maps the inflated view tree into 22 slots, stores the
 * bound inputs, and turns them into text and visibility on the card views and the two nested
 * terms-and-fees bindings. Each setter stores its value, sets a bit in the shared mDirtyFlags
 * field under the object's lock, and requests a rebind. executeBindings later takes and clears
 * those bits in one step and updates only the views whose inputs changed. The nested bindings are
 * invalidated, given the same lifecycle owner and rebound from inside this binding's own pass, and
 * a whole-binding change they report sets a bit here too.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class CreditCardBenefitBoxViewHolderBindingImpl extends CreditCardBenefitBoxViewHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the offer wrapper) includes the terms_and_fees layout stored in slot 12, and
        // slot 9 includes the one stored in slot 11. The 22 is the total number of slots
        // mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"terms_and_fees"},
            new int[] {12},
            new int[] {R.layout.terms_and_fees});
        sIncludes.setIncludes(9, 
            new String[] {"terms_and_fees"},
            new int[] {11},
            new int[] {R.layout.terms_and_fees});
        // Views that have an id but no binding expression go in slots 13 to 21, so the constructor
        // can hand them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.credit_card_offer_root, 13);
        sViewsWithIds.put(R.id.content_wrapper, 14);
        sViewsWithIds.put(R.id.offer_image_container, 15);
        sViewsWithIds.put(R.id.offer_image, 16);
        sViewsWithIds.put(R.id.see_details_button, 17);
        sViewsWithIds.put(R.id.add_to_compare, 18);
        sViewsWithIds.put(R.id.add_to_compare_icon, 19);
        sViewsWithIds.put(R.id.compare_card_view, 20);
        sViewsWithIds.put(R.id.compare_card_group, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    /**
     * The slot 2 view has no public field; its visibility follows the featured flag, together with
     * featuredCardLabel.
     */
    @NonNull
    private final android.view.View mboundView2;

    /**
     * mapBindings walks root and returns the 22-slot array of views and included bindings that the
     * private constructor unpacks.
     */
    public CreditCardBenefitBoxViewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CreditCardBenefitBoxViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields: id 0 is termsAndFeesInner and id 1 is
        // termsAndFeesOuter, matching the cases in onFieldChange. Slot 11 goes to the inner
        // binding and slot 12 to the outer one.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (com.intuit.beyond.library.prequal.views.card.SpecialOffer) bindings[3]
            , (com.intuit.beyond.library.databinding.TermsAndFeesBinding) bindings[11]
            , (com.intuit.beyond.library.databinding.TermsAndFeesBinding) bindings[12]
            );
        // Clears the tags the layout used to mark bound views, now that mapBindings has located
        // them.
        this.creditCardOfferContainer.setTag(null);
        this.creditCardOfferWrapper.setTag(null);
        this.ctaButton.setTag(null);
        this.factWrapper.setTag(null);
        this.featuredCardLabel.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        // The slot 9 layout is kept only to clear its tag; it hosts the inner terms-and-fees
        // include.
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.offerDescription.setTag(null);
        this.offerHeadline.setTag(null);
        this.offerHeadlineBelow.setTag(null);
        this.specialOfferTag.setTag(null);
        // setRootTag lets this binding be found again from its root view; invalidateAll then
        // queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only 0x40, the full-refresh bit. Every
                // update mask in executeBindings (0x44, 0x48, 0x50) includes 0x40, so the next
                // pass rewrites all bound views.
                mDirtyFlags = 0x40L;
        }
        // The includes are invalidated too, so their views are refreshed when executeBindingsOn
        // runs at the end of this binding's pass.
        termsAndFeesInner.invalidateAll();
        termsAndFeesOuter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or either include still has
        // unbound changes.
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
        boolean variableSet = true;
        if (BR.showSpecialOffer == variableId) {
            setShowSpecialOffer((Boolean) variable);
        }
        else if (BR.offer == variableId) {
            setOffer((com.intuit.beyond.library.common.models.BUPOffer) variable);
        }
        else if (BR.isCarousel == variableId) {
            setIsCarousel((Boolean) variable);
        }
        else if (BR.isRegisteredForCs == variableId) {
            setIsRegisteredForCs((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowSpecialOffer(@Nullable Boolean ShowSpecialOffer) {
        this.mShowSpecialOffer = ShowSpecialOffer;
        // Bit 0x4 marks the special-offer flag; the offer uses 0x8 and the carousel flag 0x10.
        // notifyPropertyChanged tells observers of this bindable property, and requestRebind
        // schedules executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showSpecialOffer);
        super.requestRebind();
    }
    @Override
    public void setOffer(@Nullable com.intuit.beyond.library.common.models.BUPOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setIsCarousel(@Nullable Boolean IsCarousel) {
        this.mIsCarousel = IsCarousel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isCarousel);
        super.requestRebind();
    }
    @Override
    public void setIsRegisteredForCs(@Nullable Boolean IsRegisteredForCs) {
        this.mIsRegisteredForCs = IsRegisteredForCs;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        termsAndFeesInner.setLifecycleOwner(lifecycleOwner);
        termsAndFeesOuter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTermsAndFeesInner((com.intuit.beyond.library.databinding.TermsAndFeesBinding) object, fieldId);
            case 1 :
                return onChangeTermsAndFeesOuter((com.intuit.beyond.library.databinding.TermsAndFeesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTermsAndFeesInner(com.intuit.beyond.library.databinding.TermsAndFeesBinding TermsAndFeesInner, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1; a change to a single property of the
        // include returns false and leaves this binding unmarked.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermsAndFeesOuter(com.intuit.beyond.library.databinding.TermsAndFeesBinding TermsAndFeesOuter, int fieldId) {
        // Same rule as the inner include, using bit 0x2.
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
        // Copies and clears the flags under the lock, so a setter called during this pass sets
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read once into locals, and every later block uses these copies.
        java.lang.Boolean showSpecialOffer = mShowSpecialOffer;
        com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;
        java.lang.Boolean isCarousel = mIsCarousel;
        java.lang.String offerCallToActionButtonText = null;
        int offerHeadlineAndImageVisibility = 0;
        int offerFetaturedVisibility = 0;
        int offerSpecialTagVisibility = 0;
        java.lang.String offerFetaturedPartner = null;
        java.lang.String offerHeadline = null;
        java.lang.Boolean safeUnboxIsFeatured = null;
        java.lang.String offerDescription = null;
        int offerHeadlineBelowVisibility = 0;
        boolean isInCaruselInvisibility = false;
        boolean safeUnboxShowSpecialOffer = false;

        // Runs when the special-offer flag changed (0x4) or on a full refresh (0x40). Example:
        // true makes the headline GONE and both the headline-below view and the special tag
        // VISIBLE; null unboxes to false and gives the reverse.
        if ((dirtyFlags & 0x44L) != 0) {



                safeUnboxShowSpecialOffer = androidx.databinding.ViewDataBinding.safeUnbox(showSpecialOffer);
            if((dirtyFlags & 0x44L) != 0) {
                if(safeUnboxShowSpecialOffer) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                offerHeadlineAndImageVisibility = ((safeUnboxShowSpecialOffer) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                offerHeadlineBelowVisibility = ((safeUnboxShowSpecialOffer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                offerSpecialTagVisibility = ((safeUnboxShowSpecialOffer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x48L) != 0) {

            // With a null offer all four strings stay null, so the texts are cleared and the
            // featured check receives null.
            if (offer != null) {
                // read offer.getCallToActionText()
                offerCallToActionButtonText = offer.getCallToActionText();
                // read offer.getFeaturedPartner()
                offerFetaturedPartner = offer.getFeaturedPartner();
                // read offer.getHeadline()
                offerHeadline = offer.getHeadline();
                // read offer.getDescription()
                offerDescription = offer.getDescription();
            }


                // read OfferUtils.convertStringResponseToBoolean(offer.getFeaturedPartner())
                safeUnboxIsFeatured = com.intuit.beyond.library.common.utils.OfferUtils.convertStringResponseToBoolean(offerFetaturedPartner);
            if ((dirtyFlags & 0x48L) != 0) {
                if (androidx.databinding.ViewDataBinding.safeUnbox(safeUnboxIsFeatured)) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

                // A null result from the featured check unboxes to false, making featuredCardLabel
                // and the slot 2 view GONE; only true makes them VISIBLE.
                offerFetaturedVisibility = ((androidx.databinding.ViewDataBinding.safeUnbox(safeUnboxIsFeatured)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x50L) != 0) {


                // Example: isCarousel true gives isInCaruselInvisibility false, while false or
                // null gives true.
                isInCaruselInvisibility = !(androidx.databinding.ViewDataBinding.safeUnbox(isCarousel));
        }

        // Runs for an offer change (0x8) or a full refresh. Both headline views get the same text,
        // and the visibility block below decides which one shows.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaButton, offerCallToActionButtonText);
            this.featuredCardLabel.setVisibility(offerFetaturedVisibility);
            this.mboundView2.setVisibility(offerFetaturedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerDescription, offerDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerHeadline, offerHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerHeadlineBelow, offerHeadline);
                // Both includes receive the same offer object, null included.
                this.termsAndFeesInner.setOffer(offer);
                this.termsAndFeesOuter.setOffer(offer);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.offerHeadline.setVisibility(offerHeadlineAndImageVisibility);
            this.offerHeadlineBelow.setVisibility(offerHeadlineBelowVisibility);
            this.specialOfferTag.setVisibility(offerSpecialTagVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {

                // The inner include gets the raw Boolean and the outer its negation. With true the
                // inner gets true and the outer false; with false both flip; with null the inner
                // receives null itself and the outer gets true.
                this.termsAndFeesInner.setShouldShow(isCarousel);
                this.termsAndFeesOuter.setShouldShow(isInCaruselInvisibility);
        }
        // Runs the includes' pending work after the values above are pushed into them, so they
        // bind in this same pass.
        executeBindingsOn(termsAndFeesInner);
        executeBindingsOn(termsAndFeesOuter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
