/*
 * Fills the suggested-offer card's title, subtitle and action text from a BUPOffer. setOffer
 * stores the offer, sets dirty bit 0x1 and requests a rebind. executeBindings then takes the bits
 * and copies the headline, description and call-to-action text into the three bound TextViews. No
 * child bindings or observable fields are involved, so the dirty flags alone decide whether
 * anything is redrawn.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;

public class FragmentSuggestedOfferBindingImpl extends FragmentSuggestedOfferBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is no include table.
        sIncludes = null;
        // The ids here map views without expressions to slots 4 to 10; slots 0 to 3 hold the root
        // and the three bound TextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_title, 4);
        sViewsWithIds.put(R.id.card_menu, 5);
        sViewsWithIds.put(R.id.list_row, 6);
        sViewsWithIds.put(R.id.offer_icon, 7);
        sViewsWithIds.put(R.id.card_action_divider, 8);
        sViewsWithIds.put(R.id.actions_layout, 9);
        sViewsWithIds.put(R.id.list_row_action_disclosure, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSuggestedOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the total slot count, slots 0 through 10, matching the indices above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSuggestedOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            );
        // Removes the tags that mapBindings used to find the bound TextViews.
        this.listRowActionCta.setTag(null);
        this.listRowSubtitle.setTag(null);
        this.listRowTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the initial bit; it falls inside the 0x3 mask in executeBindings, so the
                // texts are pushed even if no offer was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags start as all ones, so this reports pending work until the first
        // executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.offer; any other id returns false, and a value that is not a BUPOffer
        // fails the cast.
        boolean variableSet = true;
        if (BR.offer == variableId) {
            setOffer((BUPOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffer(@Nullable BUPOffer Offer) {
        // Assigned before the lock is taken; executeBindings reads mOffer after it clears the
        // bits, so it always picks up the latest offer.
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
        // Clearing the flags under the lock keeps a setOffer call that races with this pass from
        // being lost; its bit survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offerHeadline = null;
        com.intuit.beyond.library.objects.BUPOffer offer = mOffer;
        java.lang.String offerCallToActionText = null;
        java.lang.String offerDescription = null;

        // 0x3 covers the offer bit and the initial bit. For example, a setOffer after the first
        // pass gives flags 0x1, and 0x1 & 0x3 is nonzero, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null offer leaves all three strings null, which clears the TextViews below.
                if (offer != null) {
                    // read offer.headline
                    offerHeadline = offer.getHeadline();
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                    // read offer.description
                    offerDescription = offer.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listRowActionCta, offerCallToActionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listRowSubtitle, offerDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listRowTitle, offerHeadline);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offer
        flag 1 (0x2L): null
    flag mapping end*/
}
