/*
 * Binds the offer details layout. The showSpecialOffer and offer setters store their values and
 * set dirty bits. executeBindings reads and clears those bits, sets the headline and
 * call-to-action text from the offer, and shows or hides the special offer tag. The
 * isRegisteredForCs setter only stores its value and marks nothing dirty, so it never triggers a
 * rebind. The constructor maps nine view slots, clears their tags and calls invalidateAll, so the
 * first pass applies all values.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class FragmentOfferDetailsBindingImpl extends FragmentOfferDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 8 are found by view ID; slots 0 to 4 have no entry here and are located by
        // their tags.
        sViewsWithIds.put(R.id.offer_disclosure, 5);
        sViewsWithIds.put(R.id.offer_image, 6);
        sViewsWithIds.put(R.id.offer_details_container, 7);
        sViewsWithIds.put(R.id.footer_description, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentOfferDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array length, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOfferDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order. bindings[0] is the root
        // FrameLayout, and bindings[1] is kept only as mboundView1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.intuit.beyond.library.prequal.views.card.SpecialOffer) bindings[3]
            );
        // The tagged views (slots 0 to 4) get their tags reset to null after being captured.
        this.fragmentOfferDetails.setTag(null);
        this.headline.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.offerCta.setTag(null);
        this.specialOfferTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the initial bit alone; every mask in executeBindings includes 0x8, so
                // the next pass refreshes all bound views.
                mDirtyFlags = 0x8L;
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
        // Returns false for any id other than these three variables.
        if (BR.showSpecialOffer == variableId) {
            setShowSpecialOffer((java.lang.Boolean) variable);
        }
        else if (BR.offer == variableId) {
            setOffer((com.intuit.beyond.library.common.models.BUPOffer) variable);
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
        this.mShowSpecialOffer = ShowSpecialOffer;
        synchronized(this) {
            // Set under the same lock executeBindings uses to read and clear the flags, so a
            // change made during a pass stays pending for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showSpecialOffer);
        super.requestRebind();
    }
    @Override
    public void setOffer(@Nullable com.intuit.beyond.library.common.models.BUPOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setIsRegisteredForCs(@Nullable java.lang.Boolean IsRegisteredForCs) {
        // Only stores the value, with no dirty bit, notification or rebind request, so
        // getIsRegisteredForCs reflects it but no view changes.
        this.mIsRegisteredForCs = IsRegisteredForCs;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags atomically; bits set afterwards wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showSpecialOffer = mShowSpecialOffer;
        com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;
        int showSpecialOfferViewVISIBLEViewGONE = 0;
        boolean showSpecialOfferSafeUnbox = false;
        java.lang.String offerCallToActionText = null;
        java.lang.String offerHeadline = null;
        boolean offerJavaLangObjectNull = false;

        // 0x9 covers a showSpecialOffer change (0x1) or the initial pass (0x8).
        if ((dirtyFlags & 0x9L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(showSpecialOffer)
                showSpecialOfferSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(showSpecialOffer);
                if ((dirtyFlags & 0x9L) != 0) {
                    if (showSpecialOfferSafeUnbox) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // read (androidx.databinding.ViewDataBinding.safeUnbox(showSpecialOffer)) ? (View.VISIBLE) : (View.GONE)
                showSpecialOfferViewVISIBLEViewGONE = ((showSpecialOfferSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa covers an offer change (0x2) or the initial pass; a null offer leaves both the
        // headline and the call-to-action text null instead of dereferencing the offer.
        if ((dirtyFlags & 0xaL) != 0) {

                // read offer != null
                offerJavaLangObjectNull = (offer) != (null);

                // read offer != null ? offer.getHeadline() : null
                offerHeadline = ((offerJavaLangObjectNull) ? (offer.getHeadline()) : (null));
                // read offer != null ? offer.getCallToActionText() : null
                offerCallToActionText = ((offerJavaLangObjectNull) ? (offer.getCallToActionText()) : (null));
        }
        // setOffer alone gives flags 0x2, so the text views update while the special offer tag
        // keeps its visibility, because 0x2 & 0x9 is zero.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, offerHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, offerCallToActionText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.specialOfferTag.setVisibility(showSpecialOfferViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showSpecialOffer
        flag 1 (0x2L): offer
        flag 3 (0x8L): initial binding
        flag 4 (0x10L): showSpecialOffer ? View.VISIBLE : View.GONE
        flag 5 (0x20L): showSpecialOffer ? View.VISIBLE : View.GONE
    flag mapping end*/
}
