/*
 * Binds an offer detail screen built from a root linear layout, an included toolbar, an included
 * approval-odds layout and nineteen id-mapped views exposed as public fields. Four setters, or
 * setVariable by numeric id, record a value and a dirty bit. executeBindings forwards the changed
 * values only to the approval-odds binding, then runs the bindings of both included layouts. This
 * class never writes to the id-mapped views, so callers must fill them directly.
 */
package com.lorlemex.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.lorlemex.core.R;
import com.lorlemex.shared.databinding.MintToolbarBinding;
import com.lorlemex.shared.databinding.OffersApprovalOddsBinding;

public class MintOffersDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Slot 0 is the root layout, and its includes go to slot 1 (toolbar) and slot 2 (approval
        // odds). The 22 slots are these three plus the id-mapped views in slots 3 to 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0,  new String[] {"mint_toolbar", "offers_approval_odds"}, new int[] {1, 2}, new int[] {R.layout.mint_toolbar, R.layout.offers_approval_odds});
    }
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to binding slots, so that mapBindings can place views that carry no layout
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorlemex.R.id.ivOfferImg, 3);
        sViewsWithIds.put(com.lorlemex.R.id.tvAdvertiserDisclosure, 4);
        sViewsWithIds.put(com.lorlemex.R.id.tvOfferName, 5);
        sViewsWithIds.put(com.lorlemex.R.id.tvRatesFees, 6);
        sViewsWithIds.put(com.lorlemex.R.id.btnApplyNow, 7);
        sViewsWithIds.put(com.lorlemex.R.id.whyWeLikeItLayout, 8);
        // Ids come from both com.lorlemex.R and com.lorlemex.core.R; each entry keeps the class it names.
        sViewsWithIds.put(R.id.tvWhyWeLikeIt, 9);
        sViewsWithIds.put(com.lorlemex.R.id.cardDetailsLayout, 10);
        sViewsWithIds.put(R.id.tvPurchaseIntroAprLabel, 11);
        sViewsWithIds.put(com.lorlemex.R.id.tvPurchaseIntroAprPeriod, 12);
        sViewsWithIds.put(com.lorlemex.R.id.tvPurchaseIntroAprValue, 13);
        sViewsWithIds.put(R.id.tvTransferAprLabel, 14);
        sViewsWithIds.put(com.lorlemex.R.id.tvTransferAprPeriod, 15);
        sViewsWithIds.put(com.lorlemex.R.id.tvTransferAprValue, 16);
        sViewsWithIds.put(R.id.tvPurchaseRegularAprLabel, 17);
        sViewsWithIds.put(com.lorlemex.R.id.tvRegularAprType, 18);
        sViewsWithIds.put(com.lorlemex.R.id.tvPurchaseRegularAprValue, 19);
        sViewsWithIds.put(R.id.tvAnnualFeeLabel, 20);
        sViewsWithIds.put(com.lorlemex.R.id.tvAnnualFeeValue, 21);
    }

    public final OffersApprovalOddsBinding approvalOddsView;
    public final Button btnApplyNow;
    public final LinearLayout cardDetailsLayout;
    public final NetworkImageView ivOfferImg;
    /**
     * Toolbar binding; this class passes it no values and only runs its pending bindings.
     */
    private final MintToolbarBinding mboundView0;
    /**
     * Root layout, taken from slot 0.
     */
    private final LinearLayout mboundView01;
    public final TextView tvAdvertiserDisclosure;
    public final TextView tvAnnualFeeLabel;
    public final TextView tvAnnualFeeValue;

    public final TextView tvOfferName;
    public final TextView tvPurchaseIntroAprLabel;
    public final TextView tvPurchaseIntroAprPeriod;
    public final TextView tvPurchaseIntroAprValue;
    public final TextView tvPurchaseRegularAprLabel;
    public final TextView tvPurchaseRegularAprValue;
    public final TextView tvRatesFees;
    public final TextView tvRegularAprType;
    public final TextView tvTransferAprLabel;
    public final TextView tvTransferAprPeriod;
    public final TextView tvTransferAprValue;
    public final TextView tvWhyWeLikeIt;
    public final LinearLayout whyWeLikeItLayout;

    private BUPOffer mAdapterOffer;
    private boolean mAdapterHasCreditScore;
    private boolean mContainerSwitch;
    private boolean mAdapterUserNotReg;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the
     * full-refresh bit 0x20.
     */
    private long mDirtyFlags = -1;

    public MintOffersDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The casts below must match the view types in the layout, or construction throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.approvalOddsView = (OffersApprovalOddsBinding) bindings[2];
        // Both included layouts are registered as children, so their rebinds run through this
        // binding.
        setContainedBinding(this.approvalOddsView);
        this.btnApplyNow = (Button) bindings[7];
        this.cardDetailsLayout = (LinearLayout) bindings[10];
        this.ivOfferImg = (NetworkImageView) bindings[3];
        this.mboundView0 = (MintToolbarBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.tvAdvertiserDisclosure = (TextView) bindings[4];
        this.tvAnnualFeeLabel = (TextView) bindings[20];
        this.tvAnnualFeeValue = (TextView) bindings[21];
        this.tvOfferName = (TextView) bindings[5];
        this.tvPurchaseIntroAprLabel = (TextView) bindings[11];
        this.tvPurchaseIntroAprPeriod = (TextView) bindings[12];
        this.tvPurchaseIntroAprValue = (TextView) bindings[13];
        this.tvPurchaseRegularAprLabel = (TextView) bindings[17];
        this.tvPurchaseRegularAprValue = (TextView) bindings[19];
        this.tvRatesFees = (TextView) bindings[6];
        this.tvRegularAprType = (TextView) bindings[18];
        this.tvTransferAprLabel = (TextView) bindings[14];
        this.tvTransferAprPeriod = (TextView) bindings[15];
        this.tvTransferAprValue = (TextView) bindings[16];
        this.tvWhyWeLikeIt = (TextView) bindings[9];
        this.whyWeLikeItLayout = (LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x20 is the full-refresh bit and is part of every mask in executeBindings.
                mDirtyFlags = 0x20L;
        }
        // Both children are invalidated, so the first pass refreshes them too.
        mboundView0.invalidateAll();
        approvalOddsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (approvalOddsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 3 to 6 map to setters, and unknown ids return false. Unboxing a null Boolean throws
     * NullPointerException. The container switch id is 6 here, while the list item binding uses 1.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            setAdapterOffer((BUPOffer) variable);
        }
        else if (3 == variableId) {
            setAdapterHasCreditScore((Boolean) variable);
        }
        else if (6 == variableId) {
            setContainerSwitch((Boolean) variable);
        }
        else if (5 == variableId) {
            setAdapterUserNotReg((Boolean) variable);
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Each setter stores its value, sets its bit under the lock, notifies with its setVariable id
     * and schedules a rebind. The bits are offer 0x2, credit score 0x4, container switch 0x8 and
     * user not registered 0x10, which is a different layout from the list item binding's.
     */
    public void setAdapterOffer(BUPOffer adapterOffer) {
        this.mAdapterOffer = adapterOffer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setAdapterHasCreditScore(boolean adapterHasCreditScore) {
        this.mAdapterHasCreditScore = adapterHasCreditScore;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setContainerSwitch(boolean containerSwitch) {
        this.mContainerSwitch = containerSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setAdapterUserNotReg(boolean adapterUserNotReg) {
        this.mAdapterUserNotReg = adapterUserNotReg;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Takes and clears the flags together under the lock, so a setter called during the pass
     * triggers another pass; the values are read once into locals.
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
        boolean containerSwitch = mContainerSwitch;
        boolean adapterUserNotReg = mAdapterUserNotReg;

        // Each mask is 0x20 plus one setter bit. Example: setAdapterOffer alone leaves 0x2, so
        // only the 0x22 branch forwards anything; after invalidateAll (0x20) all four branches
        // run.
        if ((dirtyFlags & 0x30L) != 0) {

            this.approvalOddsView.setUserNotRegistered(adapterUserNotReg);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.approvalOddsView.setHasCreditScore(adapterHasCreditScore);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.approvalOddsView.setOffer(adapterOffer);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.approvalOddsView.setContainerSwitch(containerSwitch);
        }
        // The children run their own bindings after their inputs are set, so the approval-odds
        // view shows the new values in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(approvalOddsView);
    }
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): adapterOffer
        flag 2 (0x4L): adapterHasCreditScore
        flag 3 (0x8L): containerSwitch
        flag 4 (0x10L): adapterUserNotReg
        flag 5 (0x20L): null
    flag mapping end*/
}
