/*
 * Binds a credit card offer and a registration flag onto a card view and its included
 * approval-odds layout. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears those bits, reads the offer's fields, and pushes text,
 * visibility, background and values only to the views whose bits are set, then runs the included
 * binding. Bit 0x2 marks the offer, 0x4 the registration flag, and 0x8 a full invalidation that
 * selects every branch. The constructor maps the views from the root and calls invalidateAll, so
 * the first rebind fills everything.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;

import org.apache.commons.lang3.StringUtils;

public class CreditCardViewHolderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sizes the table for 17 bound views, indices 0 to 16, the same count later passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The view at index 3 includes approval_odds_layout, whose binding is placed at index 9.
        sIncludes.setIncludes(3, new String[] {"approval_odds_layout"}, new int[] {9},
                new int[] {R.layout.approval_odds_layout});
        // The views at indices 10 to 16 are found by id only; they are exposed as fields, but no
        // step in executeBindings writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.offer_image_container, 10);
        sViewsWithIds.put(com.lorlemex.R.id.offer_image, 11);
        sViewsWithIds.put(com.lorlemex.R.id.ongoing_apr_value, 12);
        sViewsWithIds.put(com.lorlemex.R.id.ongoing_apr_label, 13);
        sViewsWithIds.put(com.lorlemex.R.id.intro_apr_value, 14);
        sViewsWithIds.put(com.lorlemex.R.id.balance_transfer_apr_value, 15);
        sViewsWithIds.put(com.lorlemex.R.id.see_details_button, 16);
    }
    // views
    @NonNull
    public final android.widget.TextView balanceTransferAprValue;
    @NonNull
    public final android.widget.LinearLayout cardBackground;
    @NonNull
    public final android.widget.Button ctaButton;
    @NonNull
    public final android.widget.TextView featuredCardLabel;
    @NonNull
    public final android.widget.TextView introAprValue;
    @NonNull
    public final android.widget.ImageView offerImage;
    @NonNull
    public final android.widget.RelativeLayout offerImageContainer;
    @NonNull
    public final android.widget.TextView ongoingAprLabel;
    @NonNull
    public final android.widget.TextView ongoingAprValue;
    @NonNull
    public final android.widget.TextView ratesAndFeesLabel;
    @NonNull
    public final android.widget.TextView seeDetailsButton;
    /**
     * Child binding for the included approval-odds layout; it has its own pending state and
     * receives the approval odds, the registration flag and the gravity from executeBindings.
     */
    @NonNull
    public final ApprovalOddsLayoutBinding viewHolderAoContainer;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shares the featured-partner visibility with featuredCardLabel.
     */
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final android.widget.TextView offerDescription;
    @NonNull
    public final android.widget.TextView offerHeadline;
    // variables
    private BUPOffer mOffer;
    /**
     * May be null; it is forwarded to the child binding as is, without unboxing.
     */
    private Boolean mIsRegisteredForCs;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them; 0x8 is included in both the 0xa and
                // 0xc masks, so every branch runs, plus the gravity step that only this bit
                // selects.
                mDirtyFlags = 0x8L;
        }
        // The included layout keeps separate flags, so it is invalidated on its own.
        viewHolderAoContainer.invalidateAll();
        requestRebind();
    }
    /**
     * Reports pending work if this binding has any dirty bit or the included binding still has
     * pending bindings; the lock covers only the read of this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewHolderAoContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Dispatches by variable id: 17 goes to the offer and 12 to the registration flag, matching
     * the ids each setter passes to notifyPropertyChanged. Any other id returns false and leaves
     * state untouched, and a value of the wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setOffer((BUPOffer) variable);
        }
        else if (12 == variableId) {
            setIsRegisteredForCs((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: with the flags at 0, setting an offer leaves 0x2. In the next executeBindings, 0x2
     * & 0xa is nonzero, so all offer-driven views refresh. Both 0x2 & 0x8 and 0x2 & 0xc are zero,
     * so the gravity and the registration flag are not pushed again.
     */
    public void setOffer(@Nullable BUPOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which only the 0xc mask selects, so a new flag is forwarded to the included
     * layout without rereading the offer.
     */
    public void setIsRegisteredForCs(@Nullable Boolean IsRegisteredForCs) {
        this.mIsRegisteredForCs = IsRegisteredForCs;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Returns false for every field, so no observed field change marks this binding dirty; updates
     * come only through the setters and invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter that runs during this pass sets a
        // fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables for Offer
        java.lang.String offerCallToActionText = null;
        java.lang.String ratesAndFees = null;
        java.lang.String offerDescription = null;
        java.lang.String offerHeadline = null;
        android.graphics.drawable.Drawable javaLangStringOfferUsFeaturedPartnerTrueAndroidDrawableFeaturedCardAndroidDrawableNull = null;
        int offerUsFeaturedPartnerTrueViewVISIBLEViewGONE = 0;
        com.intuit.beyond.library.objects.BUPOffer offer = mOffer;
        java.lang.String personalizationApprovalOdds = null;
        // variables for IsRegisteredForCs
        java.lang.Boolean isRegisteredForCs = mIsRegisteredForCs;
        int usRatesAndFeesLengthGreaterThanZeroViewVISIBLEViewGONE = 0;

        // Rates text that is null, empty or only whitespace hides the rates label. A null
        // featuredPartner unboxes to false, which gives no background and hides both
        // featuredCardLabel and mboundView1.
        if ((dirtyFlags & 0xaL) != 0) {
                java.lang.Boolean offerUsFeaturedPartner = null;
                com.intuit.beyond.library.objects.Personalization personalization = null;

                // A null offer leaves every offer-derived string null, so the texts are cleared
                // and the rates and featured views are hidden.
                if (offer != null) {
                    // read Offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                    // read Offer.ratesAndFees
                    ratesAndFees = offer.getRatesAndFees();
                    // read Offer.featuredPartner
                    offerUsFeaturedPartner = offer.getFeaturedPartner();
                    // read Offer.description
                    offerDescription = offer.getDescription();
                    // read Offer.headline
                    offerHeadline = offer.getHeadline();
                    // read Offer.personalization
                    personalization = offer.getPersonalization();
                }

                // read StringUtils.isNotBlank(ratesAndFees)
                boolean ratesAndFeesLengthGreaterThanZero = StringUtils.isNotBlank(ratesAndFees);
                // read Offer.featuredPartner == true
                boolean offerUsFeaturedPartnerTrue = ViewDataBinding.safeUnbox(offerUsFeaturedPartner);
                // read (Offer.featuredPartner == true) ? R.drawable.featured_card : null
                javaLangStringOfferUsFeaturedPartnerTrueAndroidDrawableFeaturedCardAndroidDrawableNull = offerUsFeaturedPartnerTrue ? getDrawableFromResource(this.cardBackground, R.drawable.featured_card) : (android.graphics.drawable.Drawable)null;
                // read (Offer.featuredPartner == true) ? View.VISIBLE : View.GONE
                offerUsFeaturedPartnerTrueViewVISIBLEViewGONE = ((offerUsFeaturedPartnerTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Offer.personalization.approvalOdds
                personalizationApprovalOdds = (personalization != null ? personalization.getApprovalOdds() : null);
                // read StringUtils.isNotBlank(ratesAndFees) ? View.VISIBLE : View.GONE
                usRatesAndFeesLengthGreaterThanZeroViewVISIBLEViewGONE = ((ratesAndFeesLengthGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // Applies the values computed above under the same mask, so the locals are never
            // pushed while still at their initial null or 0.
            ViewBindingAdapter.setBackground(this.cardBackground, javaLangStringOfferUsFeaturedPartnerTrueAndroidDrawableFeaturedCardAndroidDrawableNull);
            TextViewBindingAdapter.setText(this.ctaButton, offerCallToActionText);
            TextViewBindingAdapter.setText(this.offerDescription, offerDescription);
            TextViewBindingAdapter.setText(this.offerHeadline, offerHeadline);
            this.ratesAndFeesLabel.setVisibility(usRatesAndFeesLengthGreaterThanZeroViewVISIBLEViewGONE);
            // Passes the approval odds string to the included layout; a null personalization
            // yields null.
            this.viewHolderAoContainer.setValue(personalizationApprovalOdds);
            this.featuredCardLabel.setVisibility(offerUsFeaturedPartnerTrueViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(offerUsFeaturedPartnerTrueViewVISIBLEViewGONE);
        }
        // The gravity is set to START only on a full invalidation, because no setter sets bit 0x8.
        if ((dirtyFlags & 0x8L) != 0) {
            this.viewHolderAoContainer.setGravity(android.view.Gravity.START);
        }
        // Fires for the registration bit or for a full invalidation.
        if ((dirtyFlags & 0xcL) != 0) {
            this.viewHolderAoContainer.setIsRegisteredForCs(isRegisteredForCs);
        }
        // Runs the included binding after its values were set above, so it binds the values from
        // this same pass.
        executeBindingsOn(viewHolderAoContainer);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CreditCardViewHolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the root's views into a 17-slot array by the indices set up in the static
        // block, creating the included binding at index 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.balanceTransferAprValue = (android.widget.TextView) bindings[15];
        this.cardBackground = (android.widget.LinearLayout) bindings[2];
        // Clears the tag that mapBindings used to find the view; the views found by id are left as
        // they are.
        this.cardBackground.setTag(null);
        this.ctaButton = (android.widget.Button) bindings[8];
        this.ctaButton.setTag(null);
        this.featuredCardLabel = (android.widget.TextView) bindings[5];
        this.featuredCardLabel.setTag(null);
        this.introAprValue = (android.widget.TextView) bindings[14];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.offerDescription = (android.widget.TextView) bindings[6];
        this.offerDescription.setTag(null);
        this.offerHeadline = (android.widget.TextView) bindings[4];
        this.offerHeadline.setTag(null);
        this.offerImage = (android.widget.ImageView) bindings[11];
        this.offerImageContainer = (android.widget.RelativeLayout) bindings[10];
        this.ongoingAprLabel = (android.widget.TextView) bindings[13];
        this.ongoingAprValue = (android.widget.TextView) bindings[12];
        this.ratesAndFeesLabel = (android.widget.TextView) bindings[7];
        this.ratesAndFeesLabel.setTag(null);
        this.seeDetailsButton = (android.widget.TextView) bindings[16];
        this.viewHolderAoContainer = (com.intuit.beyond.library.databinding.ApprovalOddsLayoutBinding) bindings[9];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.viewHolderAoContainer);
        setRootTag(root);
        // Sets the flags to 0x8, so the first rebind fills every bound view, including the gravity
        // of the included layout.
        invalidateAll();
    }
}
