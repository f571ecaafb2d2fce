/*
 * Binds the cashback offer layout, of whose views only offerCta receives data. The constructor
 * maps the view tree into a twelve-slot array, passes the views to the base class, and marks
 * everything dirty. setOffer, called directly or through setVariable with BR.offer, stores the
 * offer, sets dirty bit 0x1, notifies listeners and requests a rebind. executeBindings then copies
 * and clears the dirty bits under the lock and, if any relevant bit is set, writes the offer's
 * call-to-action text into offerCta.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class FragmentCashbackOfferBindingImpl extends FragmentCashbackOfferBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes in the bindings array; slots 0 (the root LinearLayout) and
        // 1 (offerCta) are not in this map, and the constructor clears the tags of exactly those
        // two views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cash_back_card, 2);
        sViewsWithIds.put(R.id.top, 3);
        sViewsWithIds.put(R.id.reward_description, 4);
        sViewsWithIds.put(R.id.offer_info_button, 5);
        sViewsWithIds.put(R.id.cash_back_layout, 6);
        sViewsWithIds.put(R.id.offer_image, 7);
        sViewsWithIds.put(R.id.savings, 8);
        sViewsWithIds.put(R.id.savings_amount_text, 9);
        sViewsWithIds.put(R.id.based_on_text, 10);
        sViewsWithIds.put(R.id.offer_disclosure, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCashbackOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indexes 0 to 11, the highest index being offer_disclosure at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCashbackOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable fields are watched, which is why onFieldChange
        // always returns false; for example, slot 10 becomes basedOnText, the first view
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.offerCta.setTag(null);
        // Attaches this binding to the root view so a later lookup from that view returns this
        // object.
        setRootTag(root);
        // Field initializers have already run, so this overwrites the all-ones start value with
        // 0x2, forcing the first pass to set offerCta's text, null if no offer was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits; 0x2 lies inside the 0x3
                // mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that setOffer and executeBindings use for the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding untouched and returns false.
        if (BR.offer == variableId) {
            setOffer((com.intuit.beyond.library.common.models.BUPOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffer(@Nullable com.intuit.beyond.library.common.models.BUPOffer Offer) {
        // Only the flag update is locked; the offer reference itself is written before the lock is
        // taken.
        this.mOffer = Offer;
        synchronized(this) {
            // OR keeps bits already pending, so repeated calls before a rebind still leave a
            // single bit 0x1 set.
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
        synchronized(this) {
            // Copy-and-clear under the lock means a setOffer arriving during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offerCallToActionText = null;
        com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;

        // The mask 0x3 covers an offer change (0x1) and a full invalidate (0x2); for example,
        // after the constructor dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
                if (offer != null) {
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // If offer is null the text stays null, and offerCta is still updated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, offerCallToActionText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offer
        flag 1 (0x2L): null
    flag mapping end*/
}
