/*
 * Binds the marketplace vertical redesign layout. The disclosure message, result count and
 * background color setters each store a value, set a dirty bit and request a rebind.
 * executeBindings later pushes only the changed values into the header view, and sets a design
 * state on the bottom compare card on the initial pass only. mDirtyFlags is the state shared by
 * the setters and executeBindings, and both touch it under the instance lock. The constructor maps
 * 13 views from the inflated root, clears their tags and calls invalidateAll, so the first pass
 * applies every value.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.utils.MercuryDesignState;

public class FragmentMarketplaceVerticalRedesignBindingImpl extends FragmentMarketplaceVerticalRedesignBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to their slot in the bindings array: slots 4 to 12 are found by ID, while
        // slots 0 to 3 have no entry here and are located by mapBindings through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.marketplace_footer, 4);
        sViewsWithIds.put(R.id.marketplace_root, 5);
        sViewsWithIds.put(R.id.pre_offer_header_container, 6);
        sViewsWithIds.put(R.id.pre_offers_container, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.null_state, 9);
        sViewsWithIds.put(R.id.null_state_header, 10);
        sViewsWithIds.put(R.id.null_state_subheader, 11);
        sViewsWithIds.put(R.id.compare_card_bottom_card_container, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMarketplaceVerticalRedesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, one slot for each view index from 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMarketplaceVerticalRedesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are passed, which matches onFieldChange never reacting. The
        // casts must follow the superclass constructor's parameter order; reordering either side
        // pairs a field with the wrong view or fails the cast.
        super(bindingComponent, root, 0
            , (com.intuit.beyond.library.marketplace.views.FooterCompareView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (com.intuit.beyond.library.marketplace.views.HeaderView) bindings[2]
            , (com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView) bindings[8]
            );
        // These are the tagged slots 0 to 3, and their tags are reset to null once mapBindings has
        // captured them.
        this.compareCardBottomCard.setTag(null);
        this.fragmentMarketplace.setTag(null);
        this.marketplaceHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only the initial-binding bit so the first executeBindings pushes every value,
        // including the design state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any earlier bits; 0x8 alone is enough because
                // every mask in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial bit before the first
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown IDs leave variableSet false, telling the caller that this layout has no such
        // variable.
        if (BR.disclosureMessage == variableId) {
            setDisclosureMessage((java.lang.String) variable);
        }
        else if (BR.numResults == variableId) {
            setNumResults((java.lang.Integer) variable);
        }
        else if (BR.colorBackground == variableId) {
            // The (int) cast unboxes an Integer, so a null or non-Integer value throws here
            // instead of being stored.
            setColorBackground((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisclosureMessage(@Nullable java.lang.String DisclosureMessage) {
        this.mDisclosureMessage = DisclosureMessage;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so a change made during a pass stays pending for the next pass instead of being
            // lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.disclosureMessage);
        super.requestRebind();
    }
    @Override
    public void setNumResults(@Nullable java.lang.Integer NumResults) {
        this.mNumResults = NumResults;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.numResults);
        super.requestRebind();
    }
    @Override
    public void setColorBackground(int ColorBackground) {
        this.mColorBackground = ColorBackground;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.colorBackground);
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
            // Copies and clears the flags in one locked step; bits that setters add after this
            // point remain in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String disclosureMessage = mDisclosureMessage;
        java.lang.Integer numResults = mNumResults;
        int colorBackground = mColorBackground;
        MercuryDesignState designStateMercuryMercuryDesignState0 = null;

        // The design state is read only on an initial or invalidateAll pass; later passes leave
        // the compare card's design state untouched.
        if ((dirtyFlags & 0x8L) != 0) {
            // read com.intuit.beyond.library.common.utils.MercuryDesignState.INSTANCE
            designStateMercuryMercuryDesignState0 = com.intuit.beyond.library.common.utils.MercuryDesignState.INSTANCE;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            this.compareCardBottomCard.setDesignState(designStateMercuryMercuryDesignState0);
        }
        // Each mask is the variable's bit plus 0x8. After setNumResults alone the flags are 0x2,
        // and only 0x2 & 0xa is nonzero, so only the result count is pushed. After invalidateAll
        // (0x8), all three header setters run.
        if ((dirtyFlags & 0xcL) != 0) {
            this.marketplaceHeader.setColorBackground(colorBackground);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.marketplaceHeader.setDisclosureMessage(disclosureMessage);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.marketplaceHeader.setNumResults(numResults);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): disclosureMessage
        flag 1 (0x2L): numResults
        flag 2 (0x4L): colorBackground
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
