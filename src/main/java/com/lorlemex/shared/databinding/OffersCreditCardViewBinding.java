/*
 * Binds one credit-card offer view to five values: whether the user is registered, whether they
 * have a credit score, whether the offer is featured, the offer itself and a container switch.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits and pushes only the changed values into the included
 * approval-odds binding. When featured changes, it also shows or hides the featured label and sets
 * or clears the card background.
 */
package com.lorlemex.shared.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.intuit.beyond.BUPOffer;
import com.lorlemex.shared.R;

public class OffersCreditCardViewBinding extends ViewDataBinding {
    /**
     * Describes the 17 bound views, with one included layout among them.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(17);
    /**
     * Maps resource ids of views that have no binding expression to their slots, 4 through 16, in
     * the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final OffersApprovalOddsBinding approvalOddsView;
    public final Button btnApplyNow;
    public final Button btnFullDetails;
    public final RelativeLayout cardPicDesc;
    public final TextView ccFeaturedLabel;
    private final LinearLayout containerLayout;
    public final NetworkImageView ivOfferImg;
    public final TextView tvAdDisclosure;
    public final TextView tvBalanceTransferApr;
    public final LinearLayout tvCreditCardBackground;
    public final TextView tvIntroPurchaseApr;
    public final TextView tvOfferCreditScore;
    public final TextView tvOfferName;
    public final TextView tvOfferText;
    public final TextView tvOngoingPurchaseApr;
    public final TextView tvPurchaseAprDesc;
    public final TextView tvRatesFees;
    private boolean mContainerSwitch;
    /**
     * Bit 2 is userNotRegistered, 4 is hasCreditScore, 8 is featured, 16 is offer, 32 is
     * containerSwitch and 64 is a full rebind.
     */
    private long mDirtyFlags;
    private boolean mFeatured;
    private boolean mHasCreditScore;
    private BUPOffer mOffer;
    private boolean mUserNotRegistered;

    static {
        // The offers_approval_odds layout is included inside the view at slot 1 (containerLayout),
        // and its binding lands in slot 3.
        sIncludes.setIncludes(1, new String[]{"offers_approval_odds"}, new int[]{3}, new int[]{R.layout.offers_approval_odds});
        sViewsWithIds.put(R.id.tvOfferCreditScore, 4);
        sViewsWithIds.put(R.id.cardPicDesc, 5);
        sViewsWithIds.put(R.id.ivOfferImg, 6);
        sViewsWithIds.put(R.id.tvOfferName, 7);
        sViewsWithIds.put(R.id.tvOfferText, 8);
        sViewsWithIds.put(R.id.tvRatesFees, 9);
        sViewsWithIds.put(R.id.tvOngoingPurchaseApr, 10);
        sViewsWithIds.put(R.id.tvPurchaseAprDesc, 11);
        sViewsWithIds.put(R.id.tvIntroPurchaseApr, 12);
        sViewsWithIds.put(R.id.tvBalanceTransferApr, 13);
        sViewsWithIds.put(R.id.btnApplyNow, 14);
        sViewsWithIds.put(R.id.btnFullDetails, 15);
        sViewsWithIds.put(com.lorlemex.R.id.tvAdDisclosure, 16);
    }

    public OffersCreditCardViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // All bits start set until invalidateAll below narrows them to the full-rebind bit.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(
                bindingComponent,
                root,
                17,
                sIncludes,
                sViewsWithIds
        );
        // Registering the included binding as contained ties it to this binding's lifecycle, so
        // its own pending work is counted in hasPendingBindings.
        approvalOddsView = (OffersApprovalOddsBinding) bindings[3];
        setContainedBinding(approvalOddsView);
        btnApplyNow = (Button) bindings[14];
        btnFullDetails = (Button) bindings[15];
        cardPicDesc = (RelativeLayout) bindings[5];
        ccFeaturedLabel = (TextView) bindings[2];
        // Views that carry binding expressions have their binding tag cleared once they are
        // mapped.
        ccFeaturedLabel.setTag(null);
        ivOfferImg = (NetworkImageView) bindings[6];
        containerLayout = (LinearLayout) bindings[1];
        containerLayout.setTag(null);
        tvAdDisclosure = (TextView) bindings[16];
        tvBalanceTransferApr = (TextView) bindings[13];
        tvCreditCardBackground = (LinearLayout) bindings[0];
        tvCreditCardBackground.setTag(null);
        tvIntroPurchaseApr = (TextView) bindings[12];
        tvOfferCreditScore = (TextView) bindings[4];
        tvOfferName = (TextView) bindings[7];
        tvOfferText = (TextView) bindings[8];
        tvOngoingPurchaseApr = (TextView) bindings[10];
        tvPurchaseAprDesc = (TextView) bindings[11];
        tvRatesFees = (TextView) bindings[9];
        setRootTag(root);
        // Schedules the first pass, so every view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 64 is set, and every mask in executeBindings includes it, so every block
            // runs on the next pass.
            mDirtyFlags = 64L;
        }
        // The included binding has its own dirty state, so it must be invalidated separately.
        approvalOddsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in the included view counts as pending here too.
        if (approvalOddsView.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A Boolean variable that arrives as null throws a NullPointerException when it is unboxed
        // for the setter. An unknown id returns false so the caller can tell that it was not
        // handled.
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
            // The bit is set under the lock that executeBindings uses to read and clear the flags,
            // so a change made during a pass is kept for the next one.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setHasCreditScore(boolean hasCreditScore) {
        this.mHasCreditScore = hasCreditScore;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setFeatured(boolean featured) {
        this.mFeatured = featured;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setOffer(BUPOffer offer) {
        this.mOffer = offer;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setContainerSwitch(boolean containerSwitch) {
        this.mContainerSwitch = containerSwitch;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock. Any setter called after this
        // point dirties the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userNotRegistered = mUserNotRegistered;
        boolean hasCreditScore = mHasCreditScore;
        boolean featured = mFeatured;
        BUPOffer offer = mOffer;
        boolean containerSwitch = mContainerSwitch;
        int viewINVISIBLEViewGONE = 0;
        Drawable featuredBackground = null;

        // 0x48 is featured (8) or a full rebind (64). For example, setFeatured(true) alone gives
        // dirtyFlags of 8, so this block runs, while 8 & 0x42 is 0 and the approval-odds setters
        // for the other values are skipped.
        if ((dirtyFlags & 0x48L) != 0) {
            if ((dirtyFlags & 0x48L) != 0) {
                if (featured) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }
            // GONE, not INVISIBLE, so an unfeatured card leaves no blank space for the label.
            viewINVISIBLEViewGONE = featured ? android.view.View.VISIBLE : android.view.View.GONE;

            // Only featured offers get a background; otherwise it is cleared
            featuredBackground = featured ? getDrawableFromResource(tvCreditCardBackground, R.drawable.offers_featured_card) : null;
        }
        // Each mask pairs one variable's bit with the full-rebind bit 64.
        if ((dirtyFlags & 0x42L) != 0) {
            approvalOddsView.setUserNotRegistered(userNotRegistered);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            approvalOddsView.setHasCreditScore(hasCreditScore);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            approvalOddsView.setOffer(offer);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            approvalOddsView.setContainerSwitch(containerSwitch);
        }

        // The featured value goes to the included view in the same block that updates this view's
        // label and background.
        if ((dirtyFlags & 0x48L) != 0) {
            approvalOddsView.setFeatured(featured);
            this.ccFeaturedLabel.setVisibility(viewINVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.tvCreditCardBackground, featuredBackground);
        }
        // Runs the included binding's pending updates now, after all its setters above, so both
        // views change in the same pass.
        executeBindingsOn(approvalOddsView);
    }
}
