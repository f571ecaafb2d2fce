/*
 * Binds a credit-card offer details layout to an offer, three rate label and value pairs and a
 * registration flag, and to an included approval-odds layout. Each setter stores its value, sets
 * one bit in the shared mDirtyFlags word and requests a rebind. executeBindings later copies and
 * clears that word under the object's lock, then refreshes only the texts and visibilities whose
 * masks match a set bit. Last, it lets the included binding run its own pending work.
 * invalidateAll sets the full-rebind bit 0x200, which every mask in executeBindings contains, so
 * the constructor's call to it makes the first pass fill every view.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.intuit.beyond.library.BR;

/**
 * Its only state of its own is mDirtyFlags. The variable values live in m-prefixed fields that the
 * setters write and executeBindings reads.
 */
public class FragmentCreditCardDetailsBindingImpl extends FragmentCreditCardDetailsBinding  {

    /**
     * Sized to 26, the same binding count passed to mapBindings, so the included layout's slot
     * index stays inside the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The view at binding index 11 (approvalOddsContainer) hosts approval_odds_layout, and
        // that layout's binding object is stored at index 15, which the constructor casts to
        // ApprovalOddsLayoutBinding.
        sIncludes.setIncludes(11, 
            new String[] {"approval_odds_layout"},
            new int[] {15},
            new int[] {com.intuit.beyond.library.R.layout.approval_odds_layout});
        // Views found by resource id rather than by a binding tag get indices 16 to 25. The
        // constructor relies on these exact indices when it casts entries of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.intuit.beyond.library.R.id.offer_image, 16);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.special_offer_tag, 17);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.advertiser_disclosure, 18);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.rates_and_fees_section, 19);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.rates_and_fees_horz_container_1, 20);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.rates_and_fees_horz_container_2, 21);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.card_details_section, 22);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.offer_details_container, 23);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.offer_cta_container, 24);
        sViewsWithIds.put(com.intuit.beyond.library.R.id.offer_cta, 25);
    }
    /**
     * Root LinearLayout taken from binding index 0. It has no binding expression, so it is only
     * kept so that its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCreditCardDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and returns an array of 26 entries, indexed by
        // the numbers used in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentCreditCardDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only fragmentAoContainer is observed, as
        // local id 0, which matches the single case in onFieldChange. The casts must follow the
        // superclass constructor's parameter order, or views land in the wrong fields.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (com.intuit.beyond.library.databinding.ApprovalOddsLayoutBinding) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (com.intuit.beyond.library.prequal.views.card.SpecialOffer) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Each bound view's lookup tag is cleared once mapBindings has found it. Views located
        // through sViewsWithIds carry no such tag and are left alone.
        this.approvalOddsContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.offerCtaText.setTag(null);
        this.offerHeadline.setTag(null);
        this.ratesAndFees1Container.setTag(null);
        this.ratesAndFees1Label.setTag(null);
        this.ratesAndFees1Value.setTag(null);
        this.ratesAndFees2Container.setTag(null);
        this.ratesAndFees2Label.setTag(null);
        this.ratesAndFees2Value.setTag(null);
        this.ratesAndFees3Container.setTag(null);
        this.ratesAndFees3Label.setTag(null);
        this.ratesAndFees3Value.setTag(null);
        this.whyMintLikesSection.setTag(null);
        this.whyMintLikesValue.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so views show their values even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR. Any earlier bits can be dropped because 0x200
                // is included in every mask that executeBindings tests.
                mDirtyFlags = 0x200L;
        }
        // The included approval-odds binding is invalidated too, so its own views are refreshed in
        // the same pass.
        fragmentAoContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own flags are read under the lock. The included binding is only asked when
        // no local bit is set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (fragmentAoContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ratesLabel3 == variableId) {
            setRatesLabel3((String) variable);
        }
        else if (BR.ratesLabel2 == variableId) {
            setRatesLabel2((String) variable);
        }
        else if (BR.offer == variableId) {
            setOffer((com.intuit.beyond.library.objects.BUPOffer) variable);
        }
        else if (BR.ratesLabel1 == variableId) {
            setRatesLabel1((String) variable);
        }
        else if (BR.ratesValue3 == variableId) {
            setRatesValue3((String) variable);
        }
        else if (BR.ratesValue2 == variableId) {
            setRatesValue2((String) variable);
        }
        else if (BR.ratesValue1 == variableId) {
            setRatesValue1((String) variable);
        }
        else if (BR.isRegisteredForCs == variableId) {
            setIsRegisteredForCs((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRatesLabel3(@Nullable String ratesLabel3) {
        // Every setter follows the same pattern. For example, setting ratesLabel3 to "APR" stores
        // it and sets bit 0x2, so the next executeBindings updates only ratesAndFees3Label,
        // through the 0x202 mask. The field write happens outside the lock, and only the flag
        // update is synchronized.
        this.mRatesLabel3 = ratesLabel3;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ratesLabel3);
        super.requestRebind();
    }
    @Override
    public void setRatesLabel2(@Nullable String ratesLabel2) {
        this.mRatesLabel2 = ratesLabel2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.ratesLabel2);
        super.requestRebind();
    }
    @Override
    public void setOffer(@Nullable com.intuit.beyond.library.objects.BUPOffer offer) {
        this.mOffer = offer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setRatesLabel1(@Nullable String ratesLabel1) {
        this.mRatesLabel1 = ratesLabel1;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.ratesLabel1);
        super.requestRebind();
    }
    @Override
    public void setRatesValue3(@Nullable String ratesValue3) {
        this.mRatesValue3 = ratesValue3;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.ratesValue3);
        super.requestRebind();
    }
    @Override
    public void setRatesValue2(@Nullable String ratesValue2) {
        this.mRatesValue2 = ratesValue2;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.ratesValue2);
        super.requestRebind();
    }
    @Override
    public void setRatesValue1(@Nullable String ratesValue1) {
        this.mRatesValue1 = ratesValue1;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.ratesValue1);
        super.requestRebind();
    }
    @Override
    public void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs) {
        this.mIsRegisteredForCs = isRegisteredForCs;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isRegisteredForCs);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fragmentAoContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is fragmentAoContainer, the only observed field, so any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentAoContainer((com.intuit.beyond.library.databinding.ApprovalOddsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentAoContainer(com.intuit.beyond.library.databinding.ApprovalOddsLayoutBinding FragmentAoContainer, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true to request a rebind.
        // Changes to a single property of the included binding are ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock. A setter that runs during
            // this pass sets its bit again and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offerCtaString = null;
        java.lang.String offerHeadlineString = null;
        java.lang.String ratesValue3 = mRatesValue3;
        java.lang.String personalizationApprovalOdds = null;
        boolean offerWhyMintLikesSectionVisibleWhyMintLikesItIn = false;
        java.lang.String ratesLabel3 = mRatesLabel3;
        int offerWhyMintLikesSectionVisibleWhyMintLikesItIn2 = 0;
        com.intuit.beyond.library.objects.BUPOffer offer = mOffer;
        java.lang.String offerWhyMintLikesItString = null;
        com.intuit.beyond.library.objects.Personalization offerPersonalization = null;
        java.lang.String ratesLabel2 = mRatesLabel2;
        boolean ratesValue3IsBlank = false;
        int ratesAndFees3ContainerVisibleRatesValue3 = 0;
        boolean ratesValue2IsBlank = false;
        int ratesAndFees2ContainerVisibleRatesValue2 = 0;
        java.lang.String ratesLabel1 = mRatesLabel1;
        java.lang.String ratesValue1 = mRatesValue1;
        boolean ratesValue1IsBlank = false;
        int ratesAndFees1ContainerVisibleRatesValue1 = 0;
        java.lang.String ratesValue2 = mRatesValue2;
        java.lang.Boolean isRegisteredForCs = mIsRegisteredForCs;

        // Mask 0x208 runs when the offer changed or on a full rebind.
        if ((dirtyFlags & 0x208L) != 0) {



                // With a null offer, every derived string stays null. The texts are then cleared,
                // and StringUtils.isBlank(null) is true, so the section is hidden.
                if (offer != null) {
                    // read offer.headline
                    offerHeadlineString = offer.getHeadline();
                    // read offer.callToActionText
                    offerCtaString = offer.getCallToActionText();
                    // read offer.personalization
                    offerPersonalization = offer.getPersonalization();
                    // read offer.whyMintLikesIt
                    offerWhyMintLikesItString = offer.getWhyMintLikesIt();
                }


                // Approval odds are read only when the offer has a personalization object.
                // Otherwise null is passed on to the included layout's setValue.
                if (offerPersonalization != null) {
                    // read offer.personalization.approvalOdds
                    personalizationApprovalOdds = offerPersonalization.getApprovalOdds();
                }


                // read StringUtils.isBlank(offer.whyMintLikesIt)
                offerWhyMintLikesSectionVisibleWhyMintLikesItIn = org.apache.commons.lang3.StringUtils.isBlank(offerWhyMintLikesItString);
            // The extra bits record which visibility branch was taken. They exist only in this
            // local copy and are never written back to mDirtyFlags.
            if((dirtyFlags & 0x208L) != 0) {
                if(offerWhyMintLikesSectionVisibleWhyMintLikesItIn) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read offerWhyMintLikesSectionVisibleWhyMintLikesItIn ? View.GONE : View.VISIBLE
                offerWhyMintLikesSectionVisibleWhyMintLikesItIn2 = ((offerWhyMintLikesSectionVisibleWhyMintLikesItIn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Blank covers null, empty and whitespace-only text. A value of "  " makes
        // ratesAndFees3Container INVISIBLE, so it still takes up its space, while an empty
        // why-section becomes GONE instead.
        if ((dirtyFlags & 0x220L) != 0) {


                // read StringUtils.isBlank(ratesValue3)
                ratesValue3IsBlank = org.apache.commons.lang3.StringUtils.isBlank(ratesValue3);
            if((dirtyFlags & 0x220L) != 0) {
                if(ratesValue3IsBlank) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read StringUtils.isBlank(ratesValue3) ? View.INVISIBLE : View.VISIBLE
                ratesAndFees3ContainerVisibleRatesValue3 = ((ratesValue3IsBlank) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Same rule for the second rate row, driven by bit 0x40 or a full rebind.
        if ((dirtyFlags & 0x240L) != 0) {


                // read StringUtils.isBlank(ratesValue2)
                ratesValue2IsBlank = org.apache.commons.lang3.StringUtils.isBlank(ratesValue2);
            if((dirtyFlags & 0x240L) != 0) {
                if(ratesValue2IsBlank) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read StringUtils.isBlank(ratesValue2) ? View.INVISIBLE : View.VISIBLE
                ratesAndFees2ContainerVisibleRatesValue2 = ((ratesValue2IsBlank) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Same rule for the first rate row, driven by bit 0x80 or a full rebind.
        if ((dirtyFlags & 0x280L) != 0) {


                // read StringUtils.isBlank(ratesValue1)
                ratesValue1IsBlank = org.apache.commons.lang3.StringUtils.isBlank(ratesValue1);
            if((dirtyFlags & 0x280L) != 0) {
                if(ratesValue1IsBlank) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read StringUtils.isBlank(ratesValue1) ? View.INVISIBLE : View.VISIBLE
                ratesAndFees1ContainerVisibleRatesValue1 = ((ratesValue1IsBlank) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // The view updates run only after every derived value has been computed. Each block reuses
        // the mask that guarded its own computation.
        if ((dirtyFlags & 0x208L) != 0) {

            this.fragmentAoContainer.setValue(personalizationApprovalOdds);
            TextViewBindingAdapter.setText(this.offerCtaText, offerCtaString);
            TextViewBindingAdapter.setText(this.offerHeadline, offerHeadlineString);
            this.whyMintLikesSection.setVisibility(offerWhyMintLikesSectionVisibleWhyMintLikesItIn2);
            TextViewBindingAdapter.setText(this.whyMintLikesValue, offerWhyMintLikesItString);
        }
        // Gravity is constant, so it is applied only on a full rebind and never on later partial
        // passes.
        if ((dirtyFlags & 0x200L) != 0) {

            this.fragmentAoContainer.setGravity(android.view.Gravity.START);
        }
        // Passes the nullable Boolean through unchanged. How a null value is shown is left to the
        // included binding.
        if ((dirtyFlags & 0x300L) != 0) {

            this.fragmentAoContainer.setIsRegisteredForCs(isRegisteredForCs);
        }
        // The value text is set even when the row is INVISIBLE, so the view always holds the
        // latest string.
        if ((dirtyFlags & 0x280L) != 0) {

            this.ratesAndFees1Container.setVisibility(ratesAndFees1ContainerVisibleRatesValue1);
            TextViewBindingAdapter.setText(this.ratesAndFees1Value, ratesValue1);
        }
        // Labels have their own bits, separate from the values, so changing a label never
        // recomputes the row's visibility.
        if ((dirtyFlags & 0x210L) != 0) {

            TextViewBindingAdapter.setText(this.ratesAndFees1Label, ratesLabel1);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            this.ratesAndFees2Container.setVisibility(ratesAndFees2ContainerVisibleRatesValue2);
            TextViewBindingAdapter.setText(this.ratesAndFees2Value, ratesValue2);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            TextViewBindingAdapter.setText(this.ratesAndFees2Label, ratesLabel2);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            this.ratesAndFees3Container.setVisibility(ratesAndFees3ContainerVisibleRatesValue3);
            TextViewBindingAdapter.setText(this.ratesAndFees3Value, ratesValue3);
        }
        // Uses bit 0x2 for ratesLabel3, matching setRatesLabel3.
        if ((dirtyFlags & 0x202L) != 0) {

            TextViewBindingAdapter.setText(this.ratesAndFees3Label, ratesLabel3);
        }
        // Runs on every pass, whatever the flags, so any work the included binding has pending is
        // flushed after this binding has pushed its values into it.
        executeBindingsOn(fragmentAoContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: fragmentAoContainer
        0x2L: ratesLabel3
        0x4L: ratesLabel2
        0x8L: offer
        0x10L: ratesLabel1
        0x20L: ratesValue3
        0x40L: ratesValue2
        0x80L: ratesValue1
        0x100L: isRegisteredForCs
        0x200L: full rebind
    */
}
