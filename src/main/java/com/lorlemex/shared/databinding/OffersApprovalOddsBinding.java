/*
 * Pushes an offer and two user flags into one custom root view. Each tracked setter stores its
 * value, sets its dirty bit, notifies observers and requests a rebind. The next executeBindings
 * then passes all three current values to showData in a single call. setVariable is the generic
 * entry point that routes numeric variable ids to the setters. The dirty word is read and cleared
 * under the binding's lock, but the values are plain fields that are read after the lock is
 * released.
 */
package com.lorlemex.shared.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.intuit.beyond.BUPOffer;
import com.lorlemex.core.overview.OffersApprovalOddsView;

/**
 * Binds the approval-odds layout, whose root is an OffersApprovalOddsView. offer, hasCreditScore and
 * userNotRegistered feed the view's showData (dirty bits userNotRegistered 0x1, hasCreditScore 0x2,
 * offer 0x4; 0x8 means "rebind everything"); containerSwitch and featured are declared variables
 * that no expression of the layout reads.
 */
public class OffersApprovalOddsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root of the layout and the only view that gets mapped, so every update goes through its
     * showData.
     */
    private final OffersApprovalOddsView mboundView0;
    private boolean mContainerSwitch;
    private long mDirtyFlags;
    private boolean mFeatured;
    private boolean mHasCreditScore;
    private BUPOffer mOffer;
    private boolean mUserNotRegistered;

    public OffersApprovalOddsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set before mapBindings runs. The invalidateAll at the end of the
        // constructor replaces this with 8.
        this.mDirtyFlags = -1L;
        // One slot, because there are no includes and no id-mapped views. Slot 0 is the root.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        mboundView0 = (OffersApprovalOddsView) bindings[0];
        // Clears the tag that mapBindings used. setRootTag then stores this binding on root.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, so any earlier per-variable bits are dropped.
            // executeBindings still calls showData, because 8 is inside its 0xf mask.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, telling the caller that nothing was set. A null Boolean fails when it is
        // unboxed for the setter.
        if (14 == variableId) {
            setUserNotRegistered((Boolean) variable);
        } else if (9 == variableId) {
            setHasCreditScore((Boolean) variable);
        } else if (8 == variableId) {
            setFeatured((Boolean) variable);
        } else if (11 == variableId) {
            setOffer((BUPOffer) variable);
        } else if (6 == variableId) {
            setContainerSwitch((Boolean) variable);
        } else return false;
        return true;
    }

    public void setUserNotRegistered(boolean userNotRegistered) {
        this.mUserNotRegistered = userNotRegistered;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers are told before the rebind is requested. Rebinds are deferred, so several
        // setters called in a row lead to one showData call.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setHasCreditScore(boolean hasCreditScore) {
        this.mHasCreditScore = hasCreditScore;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setOffer(BUPOffer offer) {
        this.mOffer = offer;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setContainerSwitch(boolean containerSwitch) {
        // Only stores the value: it sets no dirty bit and requests no rebind, so this setter never
        // causes a showData call. setFeatured below behaves the same way.
        this.mContainerSwitch = containerSwitch;
    }

    public void setFeatured(boolean featured) {
        this.mFeatured = featured;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released. A setter running at the same time may show its value
        // here and still leave its bit set for the next pass.
        boolean userNotRegistered = mUserNotRegistered;
        boolean hasCreditScore = mHasCreditScore;
        BUPOffer offer = mOffer;

        // Any of the four bits triggers showData with all three values. For example, after
        // setOffer alone dirtyFlags is 0x4, and 0x4 & 0xf is 4, so showData also receives the
        // unchanged hasCreditScore and userNotRegistered.
        if ((dirtyFlags & 0xfL) != 0) {
            // The argument order is hasCreditScore before userNotRegistered, which is the reverse
            // of their dirty-bit order.
            this.mboundView0.showData(getRoot().getContext(), hasCreditScore, userNotRegistered, offer);
        }
    }
}
