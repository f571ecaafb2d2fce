/*
 * Binds a BUPOffer and an isRegisteredForCs flag onto a layout that holds a headline, a
 * call-to-action button, three included offer_box layouts and one included approval_odds_layout.
 * Each setter stores its value, sets one bit in mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits, reads the offer's fields only when a
 * relevant bit is set, and pushes the values into its own views and into the child bindings. It
 * then runs the children's pending bindings in the same pass. The four child bindings report their
 * changes back through onFieldChange, and invalidateAll and setLifecycleOwner are forwarded to
 * each of them.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;

public class FragmentMintsightOfferBindingImpl extends FragmentMintsightOfferBinding  {

    /**
     * Describes 26 binding slots: the container at slot 2 holds three offer_box includes that land
     * in slots 5, 6 and 7, and the container at slot 3 holds the approval_odds_layout include that
     * lands in slot 8.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(2, 
            new String[] {"offer_box", "offer_box", "offer_box"},
            new int[] {5, 6, 7},
            new int[] {R.layout.offer_box, R.layout.offer_box, R.layout.offer_box});
        sIncludes.setIncludes(3, 
            new String[] {"approval_odds_layout"},
            new int[] {8},
            new int[] {R.layout.approval_odds_layout});
        // Views that have an id but no expression are mapped from resource id to slot (9 to 25),
        // so mapBindings can put them in the array even though nothing writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.offer_card_image, 9);
        sViewsWithIds.put(R.id.offer_container, 10);
        sViewsWithIds.put(R.id.ad_disclosure, 11);
        sViewsWithIds.put(R.id.card_details_container, 12);
        sViewsWithIds.put(R.id.card_details_icon, 13);
        sViewsWithIds.put(R.id.card_details_label, 14);
        sViewsWithIds.put(R.id.card_details_items_container, 15);
        sViewsWithIds.put(R.id.full_card_details_container, 16);
        sViewsWithIds.put(R.id.rates_and_fees_label, 17);
        sViewsWithIds.put(R.id.ratesAndFeesTable, 18);
        sViewsWithIds.put(R.id.rates_and_fees_link, 19);
        sViewsWithIds.put(R.id.toggle_details_container, 20);
        sViewsWithIds.put(R.id.toggle_details_label, 21);
        sViewsWithIds.put(R.id.toggle_details_icon, 22);
        sViewsWithIds.put(R.id.null_state_container, 23);
        sViewsWithIds.put(R.id.null_state_offer_bullets_container, 24);
        sViewsWithIds.put(R.id.null_state_cta_button, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 2 and 3 are the containers of the included layouts; they are kept so their tags can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public FragmentMintsightOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 26-entry array whose indices match
        // sIncludes and sViewsWithIds above; the private constructor then casts each slot to its
        // view or child-binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentMintsightOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local fields this binding observes: the three offer boxes and the
        // approval odds layout, with ids 0 to 3 as handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[4]
            , (com.intuit.beyond.library.databinding.ApprovalOddsLayoutBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.intuit.beyond.library.databinding.OfferBoxBinding) bindings[5]
            , (com.intuit.beyond.library.databinding.OfferBoxBinding) bindings[7]
            , (com.intuit.beyond.library.databinding.OfferBoxBinding) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.intuit.beyond.library.util.TableView) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the tags that mapBindings used to locate the bound views, so those views no
        // longer carry them.
        this.ctaButton.setTag(null);
        this.headline.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings pushes initial values into
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the initial bit 0x40 instead of OR-ing it, which drops the other bits.
                // 0x40 falls inside every mask tested in executeBindings (0x50, 0x40 and 0x60), so
                // every block runs anyway.
                mDirtyFlags = 0x40L;
        }
        // Each child keeps its own dirty flags, so it must be invalidated separately or its views
        // would keep stale values.
        offerDetailBoxOne.invalidateAll();
        offerDetailBoxTwo.invalidateAll();
        offerDetailBoxThree.invalidateAll();
        fragmentApprovalOddsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any of the four children has unflushed changes;
        // the field starts as all ones, so it stays true until the first executeBindings clears
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (offerDetailBoxOne.hasPendingBindings()) {
            return true;
        }
        if (offerDetailBoxTwo.hasPendingBindings()) {
            return true;
        }
        if (offerDetailBoxThree.hasPendingBindings()) {
            return true;
        }
        if (fragmentApprovalOddsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a BR variable id to its typed setter. A value of the wrong type fails the cast with
        // ClassCastException, and an id this layout does not declare returns false rather than
        // throwing.
        boolean variableSet = true;
        if (BR.offer == variableId) {
            setOffer((BUPOffer) variable);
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
    public void setOffer(@Nullable BUPOffer Offer) {
        // The field is written outside the lock; only the dirty bit 0x10 is guarded, and
        // executeBindings reads mOffer after taking the bits.
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets observers registered on this binding hear that the offer variable changed, before
        // the views are updated.
        notifyPropertyChanged(BR.offer);
        super.requestRebind();
    }
    @Override
    public void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs) {
        // Same pattern as setOffer, with bit 0x20 reserved for this flag.
        this.mIsRegisteredForCs = isRegisteredForCs;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isRegisteredForCs);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so that the included layouts observe LiveData with the same owner as the
        // parent.
        super.setLifecycleOwner(lifecycleOwner);
        offerDetailBoxOne.setLifecycleOwner(lifecycleOwner);
        offerDetailBoxTwo.setLifecycleOwner(lifecycleOwner);
        offerDetailBoxThree.setLifecycleOwner(lifecycleOwner);
        fragmentApprovalOddsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 follow the order in which the children were registered. Returning
        // true tells the base class that the change made this binding dirty, and unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeOfferDetailBoxOne((com.intuit.beyond.library.databinding.OfferBoxBinding) object, fieldId);
            case 1 :
                return onChangeOfferDetailBoxTwo((com.intuit.beyond.library.databinding.OfferBoxBinding) object, fieldId);
            case 2 :
                return onChangeFragmentApprovalOddsLayout((com.intuit.beyond.library.databinding.ApprovalOddsLayoutBinding) object, fieldId);
            case 3 :
                return onChangeOfferDetailBoxThree((com.intuit.beyond.library.databinding.OfferBoxBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOfferDetailBoxOne(com.intuit.beyond.library.databinding.OfferBoxBinding OfferDetailBoxOne, int fieldId) {
        // Only a change to the whole child (BR._all) sets bit 0x1. The masks tested in
        // executeBindings do not include this bit, so it only makes the binding dirty, and the
        // child's own work runs through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferDetailBoxTwo(com.intuit.beyond.library.databinding.OfferBoxBinding OfferDetailBoxTwo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentApprovalOddsLayout(com.intuit.beyond.library.databinding.ApprovalOddsLayoutBinding FragmentApprovalOddsLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfferDetailBoxThree(com.intuit.beyond.library.databinding.OfferBoxBinding OfferDetailBoxThree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets a new bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offerBoxThreeTitle = null;
        java.lang.String offerBoxTwoText = null;
        java.lang.String offerBoxTwoTitle = null;
        // Each variable is read once into a local, so one pass uses a single consistent value even
        // if a setter replaces the field meanwhile.
        com.intuit.beyond.library.objects.BUPOffer offer = mOffer;
        java.lang.String offerBoxOneTitle = null;
        java.lang.String offerBoxOneText = null;
        com.intuit.beyond.library.objects.Personalization offerPersonalization = null;
        java.lang.String offerHeadline = null;
        java.lang.String offerCallToActionText = null;
        java.lang.String offerBoxOneInfo = null;
        java.lang.String offerBoxTwoInfo = null;
        java.lang.String approvalOddsValue = null;
        java.lang.String offerBoxThreeInfo = null;
        java.lang.String offerBoxThreeText = null;
        java.lang.Boolean isRegisteredForCs = mIsRegisteredForCs;

        // 0x50 covers the offer bit (0x10) and the initial bit (0x40). For example, flags 0x20
        // alone skip this block, while 0x10 or 0x40 run it.
        if ((dirtyFlags & 0x50L) != 0) {



                // With a null offer every local stays null, so the block below clears the text and
                // passes null to each child.
                if (offer != null) {
                    // read offer.boxThreeTitle
                    offerBoxThreeTitle = offer.getBoxThreeTitle();
                    // read offer.boxTwoText
                    offerBoxTwoText = offer.getBoxTwoText();
                    // read offer.boxTwoTitle
                    offerBoxTwoTitle = offer.getBoxTwoTitle();
                    // read offer.boxOneTitle
                    offerBoxOneTitle = offer.getBoxOneTitle();
                    // read offer.boxOneText
                    offerBoxOneText = offer.getBoxOneText();
                    // read offer.headline
                    offerHeadline = offer.getHeadline();
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                    // read offer.boxOneInfo
                    offerBoxOneInfo = offer.getBoxOneInfo();
                    // read offer.boxTwoInfo
                    offerBoxTwoInfo = offer.getBoxTwoInfo();
                    // read offer.personalization
                    offerPersonalization = offer.getPersonalization();
                    // read offer.boxThreeInfo
                    offerBoxThreeInfo = offer.getBoxThreeInfo();
                    // read offer.boxThreeText
                    offerBoxThreeText = offer.getBoxThreeText();
                }


                // Approval odds come through the nested personalization object; if it is absent,
                // the odds value stays null.
                if (offerPersonalization != null) {
                    // read offer.personalization.approvalOdds
                    approvalOddsValue = offerPersonalization.getApprovalOdds();
                }
        }
        // Uses the same 0x50 mask as the read step, so values are pushed only on the passes that
        // read them.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaButton, offerCallToActionText);
            this.fragmentApprovalOddsLayout.setValue(approvalOddsValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, offerHeadline);
            this.offerDetailBoxOne.setTitle(offerBoxOneTitle);
            this.offerDetailBoxOne.setDetailValue(offerBoxOneText);
            this.offerDetailBoxOne.setInfoText(offerBoxOneInfo);
            this.offerDetailBoxThree.setTitle(offerBoxThreeTitle);
            this.offerDetailBoxThree.setDetailValue(offerBoxThreeText);
            this.offerDetailBoxThree.setInfoText(offerBoxThreeInfo);
            this.offerDetailBoxTwo.setTitle(offerBoxTwoTitle);
            this.offerDetailBoxTwo.setDetailValue(offerBoxTwoText);
            this.offerDetailBoxTwo.setInfoText(offerBoxTwoInfo);
        }
        // Only the initial bit triggers this, so the gravity is set once per invalidateAll and not
        // on later offer or flag changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.fragmentApprovalOddsLayout.setGravity(1);
        }
        // 0x60 is the isRegisteredForCs bit (0x20) or the initial bit (0x40).
        if ((dirtyFlags & 0x60L) != 0) {

            this.fragmentApprovalOddsLayout.setIsRegisteredForCs(isRegisteredForCs);
        }
        // Flushes each child's pending bindings after the values above were set, so the included
        // layouts show the new values in this same frame.
        executeBindingsOn(offerDetailBoxOne);
        executeBindingsOn(offerDetailBoxTwo);
        executeBindingsOn(offerDetailBoxThree);
        executeBindingsOn(fragmentApprovalOddsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offerDetailBoxOne
        flag 1 (0x2L): offerDetailBoxTwo
        flag 2 (0x4L): fragmentApprovalOddsLayout
        flag 3 (0x8L): offerDetailBoxThree
        flag 4 (0x10L): offer
        flag 5 (0x20L): isRegisteredForCs
        flag 6 (0x40L): null
    flag mapping end*/
}
