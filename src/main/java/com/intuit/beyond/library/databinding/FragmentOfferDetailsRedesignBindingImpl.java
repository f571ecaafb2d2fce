/*
 * Binds an offer-details screen to three variables: a show-special-offer flag, a BUPOffer, and an
 * is-registered-for-cs flag. Each setter stores its value, ORs a dirty bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes a snapshot of those bits, clears them, and
 * updates only the views whose bits are set. The offer's strings fill the headline, description
 * and CTA texts and decide whether detailsWrapper, headline and offerDescription are VISIBLE or
 * GONE, while the flag alone toggles specialOfferTag. The setters and executeBindings share the
 * flag bits under a lock on this.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;

public class FragmentOfferDetailsRedesignBindingImpl extends FragmentOfferDetailsRedesignBinding {

    /**
     * There are no included layouts, so mapBindings resolves only the views of this layout itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids of views that carry no binding expression, mapped to their slots 7 to 12 in the bindings
     * array; slots 0 to 6 are found through view tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.offer_image, 7);
        sViewsWithIds.put(R.id.offer_disclosure, 8);
        sViewsWithIds.put(R.id.offer_details_container, 9);
        sViewsWithIds.put(R.id.shadow_view, 10);
        sViewsWithIds.put(R.id.sticky_cta_container, 11);
        sViewsWithIds.put(R.id.partner_disclosure, 12);
    }
    /**
     * Bit 0x1 marks showSpecialOffer, 0x2 marks offer and 0x8 means rebind everything; starting at
     * -1 sets every bit, so the first pass binds all views.
     */
    private long mDirtyFlags = -1L;

    public FragmentOfferDetailsRedesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one slot for each view index from 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentOfferDetailsRedesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that index; a mismatch throws ClassCastException
        // during construction.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[1], (android.widget.Button) bindings[6], (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[9], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[12], (android.view.View) bindings[10], (com.intuit.beyond.library.prequal.views.card.SpecialOffer) bindings[2], (android.widget.LinearLayout) bindings[11]);
        // Clears the tags that mapBindings used to locate these views, leaving the views' tags
        // free.
        this.detailsWrapper.setTag(null);
        this.factWrapper.setTag(null);
        this.fragmentOfferDetails.setTag(null);
        this.headline.setTag(null);
        this.offerCta.setTag(null);
        this.offerDescription.setTag(null);
        this.specialOfferTag.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside both masks 0x9 and 0xa, so the next executeBindings refreshes every
            // bound view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the starting value of -1, means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so callers can tell the value was
        // ignored; a value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.showSpecialOffer == variableId) {
            setShowSpecialOffer((Boolean) variable);
        } else if (BR.offer == variableId) {
            setOffer((BUPOffer) variable);
        } else if (BR.isRegisteredForCs == variableId) {
            setIsRegisteredForCs((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowSpecialOffer(@Nullable Boolean ShowSpecialOffer) {
        this.mShowSpecialOffer = ShowSpecialOffer;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showSpecialOffer);
        super.requestRebind();
    }

    @Override
    public void setOffer(@Nullable BUPOffer Offer) {
        this.mOffer = Offer;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }

    /**
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads it, so setting it changes no view.
     */
    @Override
    public void setIsRegisteredForCs(@Nullable Boolean IsRegisteredForCs) {
        this.mIsRegisteredForCs = IsRegisteredForCs;
    }

    /**
     * No observable fields are registered (localFieldCount is 0), so there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing under the lock means a setter called during this pass
        // raises a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showSpecialOffer = mShowSpecialOffer;
        java.lang.String offerHeadline = null;
        java.lang.String offerCtaText = null;
        com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;
        boolean blank = false;
        java.lang.String offerDescription = null;
        boolean isBlank = false;
        java.lang.String offerText = null;
        int offerDesVisibility = 0;
        boolean offerDesRowVisibility = false;
        int offerHeadVisibility = 0;
        int offerDetailVisibility = 0;
        boolean isNotBlank1 = false;
        int showSpecialOfferRef = 0;

        // Mask 0x9 is the showSpecialOffer bit or the rebind-all bit.
        if ((dirtyFlags & 0x9L) != 0) {
            // read showSpecialOffer == true
            isBlank = androidx.databinding.ViewDataBinding.safeUnbox(showSpecialOffer);
            // Bits 0x10 and above are set only in the local copy to record which branch was taken;
            // none of the view updates below read them.
            if ((dirtyFlags & 0x9L) != 0) {
                if (isBlank) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // safeUnbox turns null into false, so Boolean.TRUE gives VISIBLE while both false and
            // null give GONE for specialOfferTag.
            showSpecialOfferRef = ((dirtyFlags & 0x9L) != 0) ? androidx.databinding.ViewDataBinding.safeUnbox(isBlank) ? android.view.View.VISIBLE : android.view.View.GONE : 0;

        }
        // Mask 0xa is the offer bit or the rebind-all bit.
        if ((dirtyFlags & 0xaL) != 0) {


            // With a null offer all four strings stay null, which the blank checks below treat as
            // blank, hiding the details wrapper, headline and description.
            if (offer != null) {
                // read offer.offerText
                offerText = offer.getOfferText();
                // read offer.headline
                offerHeadline = offer.getHeadline();
                // read offer.callToActionText
                offerCtaText = offer.getCallToActionText();
                // read offer.description
                offerDescription = offer.getDescription();
            }


            // read StringUtils.isBlank(offer.offerText)
            blank = org.apache.commons.lang3.StringUtils.isBlank(offerText);
            // read StringUtils.isNotBlank(offer.headline)
            isNotBlank1 = org.apache.commons.lang3.StringUtils.isNotBlank(offerHeadline);
            // read StringUtils.isNotBlank(offer.description)
            offerDesRowVisibility = org.apache.commons.lang3.StringUtils.isNotBlank(offerDescription);
            if ((dirtyFlags & 0xaL) != 0) {
                if (blank) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (isNotBlank1) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (offerDesRowVisibility) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // The details wrapper is hidden when offerText is blank: an offerText of "  " makes
            // blank true and the wrapper GONE, while "5% back" leaves it VISIBLE.
            offerDetailVisibility = ((dirtyFlags & 0xaL) != 0) ? androidx.databinding.ViewDataBinding.safeUnbox(blank) ? android.view.View.GONE : android.view.View.VISIBLE : 0;
            // The headline and description are each shown only when their own text is not blank,
            // independently of offerText.
            offerHeadVisibility = ((dirtyFlags & 0xaL) != 0) ? androidx.databinding.ViewDataBinding.safeUnbox(isNotBlank1) ? android.view.View.VISIBLE : android.view.View.GONE : 0;
            offerDesVisibility = ((dirtyFlags & 0xaL) != 0) ? androidx.databinding.ViewDataBinding.safeUnbox(offerDesRowVisibility) ? android.view.View.VISIBLE : android.view.View.GONE : 0;
        }
        // Texts and visibilities are applied only when the offer bit or rebind-all bit was dirty,
        // so a change to the flag alone leaves these views untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            this.detailsWrapper.setVisibility(offerDetailVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, offerHeadline);
            this.headline.setVisibility(offerHeadVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, offerCtaText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerDescription, offerDescription);
            this.offerDescription.setVisibility(offerDesVisibility);
        }
        // specialOfferTag is touched only when the flag bit or rebind-all bit was dirty, so a new
        // offer leaves its visibility as it was.
        if ((dirtyFlags & 0x9L) != 0) {

            this.specialOfferTag.setVisibility(showSpecialOfferRef);
        }
    }
}
