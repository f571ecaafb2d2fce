/*
 * Binds an offer list item made of a root card view, a plain view shown only for featured offers,
 * and an included offer card layout. Five setters, or setVariable by numeric id, store a value,
 * set one dirty bit and request a rebind. executeBindings later snapshots and clears the bits,
 * pushes only the changed values into the included binding and runs its bindings. The dirty bits
 * are shared state guarded by synchronizing on this.
 */
package com.lorlemex.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.intuit.beyond.BUPOffer;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.shared.databinding.OffersCreditCardViewBinding;

public class CreditCardItemBinding extends ViewDataBinding {

    /**
     * The root layout (index 0) includes one layout, placed in binding slot 2; the three slots
     * match the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,  new String[] {"offers_credit_card_view"}, new int[] {2}, new int[] {R.layout.offers_credit_card_view});
    }
    private static final SparseIntArray sViewsWithIds;

    static {
        // No views are found by id; slots 0 and 1 are located through layout tags.
        sViewsWithIds = null;
    }

    public final OffersCreditCardViewBinding offersTabOfferItemView;
    private final View mboundView1;
    public final MintCardView txnFeedRoot;

    private boolean mAdapterFeatured;
    private boolean mAdapterHasCreditScore;
    private boolean mAdapterUserNotReg;
    private boolean mAdapterContainerSwitch;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the
     * full-refresh bit.
     */
    private long mDirtyFlags = -1;

    public CreditCardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slot 0 holds the root card view, slot 1 the optional view and slot 2 the included
        // binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.offersTabOfferItemView = (OffersCreditCardViewBinding) bindings[2];
        // Registers the included binding as a child so that its rebinds are driven from this
        // binding.
        setContainedBinding(this.offersTabOfferItemView);
        this.txnFeedRoot = (MintCardView) bindings[0];
        this.txnFeedRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x40 is the full-refresh bit; every mask in executeBindings includes it, so the
                // next pass pushes all five values.
                mDirtyFlags = 0x40L;
        }
        offersTabOfferItemView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (offersTabOfferItemView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setAdapterOffer((BUPOffer) variable);
        }
        else if (3 == variableId) {
            setAdapterHasCreditScore((Boolean) variable);
        }
        else if (5 == variableId) {
            setAdapterUserNotReg((Boolean) variable);
        }
        else if (1 == variableId) {
            setAdapterContainerSwitch((Boolean) variable);
        }
        else if (2 == variableId) {
            setAdapterFeatured((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores its value, sets its own bit under the lock, notifies with the id that
     * setVariable uses, then schedules a rebind. The bits are offer 0x2, credit score 0x4, user
     * not registered 0x8, container switch 0x10 and featured 0x20.
     */
    public void setAdapterOffer(BUPOffer adapterOffer) {
        this.mAdapterOffer = adapterOffer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    private BUPOffer mAdapterOffer;
    public void setAdapterHasCreditScore(boolean adapterHasCreditScore) {
        this.mAdapterHasCreditScore = adapterHasCreditScore;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setAdapterUserNotReg(boolean adapterUserNotReg) {
        this.mAdapterUserNotReg = adapterUserNotReg;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setAdapterContainerSwitch(boolean adapterContainerSwitch) {
        this.mAdapterContainerSwitch = adapterContainerSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setAdapterFeatured(boolean adapterFeatured) {
        this.mAdapterFeatured = adapterFeatured;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Copies and clears the bits under the lock, so a setter called during binding sets a fresh
     * bit and triggers another pass. Fields are copied into locals so that one pass uses
     * consistent values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.intuit.beyond.BUPOffer adapterOffer = mAdapterOffer;
        boolean adapterHasCreditScore = mAdapterHasCreditScore;
        boolean adapterContainerSwitch = mAdapterContainerSwitch;
        boolean adapterUserNotReg = mAdapterUserNotReg;
        boolean adapterFeatured = mAdapterFeatured;
        int mboundView1VisibleGone = 0;

        // 0x60 matches either the featured bit or a full refresh.
        if ((dirtyFlags & 0x60L) != 0) {


                if ((dirtyFlags & 0x60L) != 0) {
                    if (adapterFeatured) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // adapterFeatured ? View.VISIBLE : View.GONE
                    mboundView1VisibleGone = ((adapterFeatured) ? (0) : (8));
        }
        // View.VISIBLE is 0 and View.GONE is 8, so true shows the optional view and false removes
        // it from layout; the child also receives the flag.
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView1.setVisibility(mboundView1VisibleGone);
            this.offersTabOfferItemView.setFeatured(adapterFeatured);
        }
        // Each remaining mask is 0x40 plus one setter bit. Example: after only
        // setAdapterUserNotReg the flags are 0x8, so only this branch runs.
        if ((dirtyFlags & 0x48L) != 0) {

            this.offersTabOfferItemView.setUserNotRegistered(adapterUserNotReg);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.offersTabOfferItemView.setHasCreditScore(adapterHasCreditScore);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.offersTabOfferItemView.setOffer(adapterOffer);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.offersTabOfferItemView.setContainerSwitch(adapterContainerSwitch);
        }
        // Runs the child's pending bindings in the same pass, after its inputs have been set.
        executeBindingsOn(offersTabOfferItemView);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): adapterOffer
        flag 2 (0x4L): adapterHasCreditScore
        flag 3 (0x8L): adapterUserNotReg
        flag 4 (0x10L): adapterContainerSwitch
        flag 5 (0x20L): adapterFeatured
        flag 6 (0x40L): null
        flag 7 (0x80L): adapterFeatured ? View.GONE : View.VISIBLE
        flag 8 (0x100L): adapterFeatured ? View.VISIBLE : View.GONE
    flag mapping end*/
}
