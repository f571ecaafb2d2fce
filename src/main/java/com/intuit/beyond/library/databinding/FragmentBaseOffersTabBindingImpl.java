/*
 * Binds the offers tab: it forwards the number of results, the background color and the disclosure
 * message to the header view. Each setter stores its value, sets its own dirty bit, sends a notice
 * and requests a rebind. executeBindings then calls the header setter for each changed bit. On a
 * full invalidation only, it also puts the compare footer into the legacy design state. Four
 * views, including the root ConstraintLayout, are found by binding tag, and nine are found by id.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class FragmentBaseOffersTabBindingImpl extends FragmentBaseOffersTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 4 to 12. Slots 0 to 3 hold the root, the marketplace layout, the
        // header and the compare footer, which are found by tag. That makes the 13 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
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
    /**
     * The root ConstraintLayout is kept here because it is not one of the views exposed by the
     * parent class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBaseOffersTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots, one per tagged or id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBaseOffersTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor. For example, slot 3 is the compare
        // footer and slot 12 is its card container.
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
        // Tags are cleared only on the four views located by tag. The id-mapped views keep theirs.
        this.compareCardBottomCard.setTag(null);
        this.fragmentMarketplace.setTag(null);
        this.marketplaceHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so that a bind call on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. Every mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the flags start at all ones, until a binding pass
            // resets them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id falls through to false, telling the caller this binding has no such
        // variable.
        if (BR.disclosureMessage == variableId) {
            setDisclosureMessage((String) variable);
        }
        else if (BR.numResults == variableId) {
            setNumResults((Integer) variable);
        }
        else if (BR.colorBackground == variableId) {
            // The cast unboxes an Integer, so a null value throws NullPointerException and a
            // non-Integer throws ClassCastException.
            setColorBackground((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisclosureMessage(@Nullable String DisclosureMessage) {
        this.mDisclosureMessage = DisclosureMessage;
        synchronized(this) {
            // 0x1 marks disclosureMessage as changed, and the other pending bits are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.disclosureMessage);
        super.requestRebind();
    }
    @Override
    public void setNumResults(@Nullable Integer NumResults) {
        this.mNumResults = NumResults;
        synchronized(this) {
            // 0x2 marks numResults as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.numResults);
        super.requestRebind();
    }
    @Override
    public void setColorBackground(int ColorBackground) {
        this.mColorBackground = ColorBackground;
        synchronized(this) {
            // 0x4 marks colorBackground as changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.colorBackground);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset in one locked step, so any setter call made during the
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every field is read, but each value is only applied when its own bit or the full bit is
        // set.
        java.lang.String disclosureMessage = mDisclosureMessage;
        java.lang.Integer numResults = mNumResults;
        int colorBackground = mColorBackground;
        // Only the full bit triggers this branch, so the footer design state is set once per
        // invalidation. For example, flags 0x2 from setNumResults alone give 0x2 & 0x8 = 0, and
        // the branch is skipped.
        if ((dirtyFlags & 0x8L) != 0) {

                // read compareCardBottomCard.setDesignState(LegacyDesignState.INSTANCE)
                this.compareCardBottomCard.setDesignState(com.intuit.beyond.library.common.utils.LegacyDesignState.INSTANCE);
        }
        // 0xc is colorBackground (0x4) plus full (0x8). On the first pass with no setter called,
        // the header receives 0.
        if ((dirtyFlags & 0xcL) != 0) {

                // read marketplaceHeader.setColorBackground(colorBackground)
                this.marketplaceHeader.setColorBackground(colorBackground);
        }
        // 0x9 is disclosureMessage (0x1) plus full (0x8). Null is passed through if the value was
        // never set.
        if ((dirtyFlags & 0x9L) != 0) {

                // read marketplaceHeader.setDisclosureMessage(disclosureMessage)
                this.marketplaceHeader.setDisclosureMessage(disclosureMessage);
        }
        // 0xa is numResults (0x2) plus full (0x8). If setNumResults(5) runs before the first pass,
        // the flags are 0xa and all four branches run.
        if ((dirtyFlags & 0xaL) != 0) {

                // read marketplaceHeader.setNumResults(numResults)
                this.marketplaceHeader.setNumResults(numResults);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing here triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L) disclosureMessage
        flag 1 (0x2L) numResults
        flag 2 (0x4L) colorBackground
        flag 3 (0x8L): null
    flag mapping end*/
}
