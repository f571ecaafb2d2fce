/*
 * Implements the offer card binding. Each setter records which input changed as a bit in a dirty
 * mask and schedules a rebind; executeBindings later reads and clears that mask and writes only
 * the affected values into the views. Bit 0x1 marks showSpecialOffer, 0x2 marks the offer and 0x4
 * marks a full invalidation. The special-offer tag is therefore refreshed under mask 0x5, and the
 * offer texts and visibilities under mask 0x6. Views are resolved once in the constructor by
 * mapBindings into a 17-slot array whose indices feed the base-class fields. The mask is always
 * read and written inside synchronized blocks on this binding.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

import org.apache.commons.lang3.StringUtils;

public class GenericMercuryViewHolderBindingImpl extends GenericMercuryViewHolderBinding  {

    /**
     * The layout includes no other layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 8 to 16 in the bindings
        // array. Slots 0 to 7 hold the root and the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 8);
        sViewsWithIds.put(R.id.content_wrapper, 9);
        sViewsWithIds.put(R.id.offer_top_section, 10);
        sViewsWithIds.put(R.id.offer_image_section, 11);
        sViewsWithIds.put(R.id.partner_logo, 12);
        sViewsWithIds.put(R.id.dismiss_icon, 13);
        sViewsWithIds.put(R.id.offer_details_container, 14);
        sViewsWithIds.put(R.id.see_details_button, 15);
        sViewsWithIds.put(R.id.button_container, 16);
    }
    /**
     * The layout's root view from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public GenericMercuryViewHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root at 0, views with expressions at 1 to 7, and id-only views
        // at 8 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private GenericMercuryViewHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, matching onFieldChange
        // returning false. Each argument takes the slot of its view, for example slot 1 for the
        // special-offer tag and slot 16 for the button container.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[16]
            , (CardView) bindings[8]
            , (ConstraintLayout) bindings[9]
            , (Button) bindings[6]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[7]
            , (ImageView) bindings[12]
            , (TextView) bindings[15]
            , (SpecialOffer) bindings[1]
            );
        // Clears the tags of the views located by tag, once each view has been captured in a
        // field.
        this.ctaButton.setTag(null);
        this.detailsContainer.setTag(null);
        this.factWrapper.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.offerDescription.setTag(null);
        this.offerHeadline.setTag(null);
        this.partnerDisclosure.setTag(null);
        this.specialOfferTag.setTag(null);
        // Links the root view to this binding so later lookups on that view find it.
        setRootTag(root);
        // Replaces the initial all-ones mask with 0x4, so the first binding pass writes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means a setter or invalidation has run since executeBindings last
        // cleared the mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showSpecialOffer == variableId) {
            setShowSpecialOffer((Boolean) variable);
        }
        else if (BR.offer == variableId) {
            setOffer((BUPOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowSpecialOffer(@Nullable Boolean ShowSpecialOffer) {
        // The value is stored before the bit is set, so the scheduled pass reads the new value.
        // notifyPropertyChanged informs listeners of this bindable property, and requestRebind
        // schedules executeBindings.
        this.mShowSpecialOffer = ShowSpecialOffer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showSpecialOffer);
        super.requestRebind();
    }
    @Override
    public void setOffer(@Nullable BUPOffer Offer) {
        // Same order as setShowSpecialOffer, using bit 0x2.
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Snapshots and zeroes the mask under the lock, so a setter called during this pass sets
        // fresh bits for another pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showSpecialOffer = mShowSpecialOffer;
        int SpecialOfferTagVISIBLEVISIBLEGONE = 0;
        BUPOffer offer = mOffer;
        int offerDisclosureTextAndroidStringIsBlankTEXTVIEWVISIBLELEGflag_8flag_9EMPTYSTRINGOfferDisclosureTextCOTextViewGONE = 0;
        int offerDescriptionAndroidStringIsBlankTextViewGoneVISIBLEflag_3flag_4OfferDescriptionEMPTYSTRINGDetailsContainerGoneDetailsContainerVisible = 0;
        int detailsContainerVisibility = 0;
        String offerDisclosureText = null;
        int offerHeadlineAndroidStringIsBlankTEXTVIEWVISIBLELEGflag_13flag_12EMPTYSTRINGOfferHeadlineCOTextViewGONE = 0;
        String offerDescription = null;
        String offerHeadline = null;
        boolean androidStringIsBlankOfferDisclosureText = false;
        boolean androidStringIsBlankOfferHeadline = false;
        boolean androidStringIsBlankOfferDescription = false;
        String offerCallToActionText = null;

        // Example: after only setShowSpecialOffer(null) the mask is 0x1. This branch runs and
        // hides the tag, while 0x1 & 0x6 is 0, so the offer views are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {
                // a null value counts as false
                boolean booleanShowSpecialOffer = ViewDataBinding.safeUnbox(showSpecialOffer);

                if((dirtyFlags & 0x5L) != 0) {
                    if(booleanShowSpecialOffer) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                SpecialOfferTagVISIBLEVISIBLEGONE = ((booleanShowSpecialOffer) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null offer leaves all four strings null. StringUtils.isBlank reports null as
                // blank, so the headline, description and disclosure become GONE, and the CTA
                // button is given null text.
                if (offer != null) {
                    // read offer.disclosureText
                    offerDisclosureText = offer.getDisclosureText();
                    // read offer.headline
                    offerHeadline = offer.getHeadline();
                    // read offer.callToActionText
                    offerCallToActionText = offer.getCallToActionText();
                    // read offer.description
                    offerDescription = offer.getDescription();
                }


                // read StringUtils.isBlank(offer.disclosureText)
                androidStringIsBlankOfferDisclosureText = StringUtils.isBlank(offerDisclosureText);
                // read StringUtils.isBlank(offer.headline)
                androidStringIsBlankOfferHeadline = StringUtils.isBlank(offerHeadline);
                // read StringUtils.isBlank(offer.description)
                androidStringIsBlankOfferDescription = StringUtils.isBlank(offerDescription);
            // isBlank is true for null, empty or whitespace-only text; a headline of "  " counts
            // as blank and hides the headline view.
            if((dirtyFlags & 0x6L) != 0) {
                if(androidStringIsBlankOfferDisclosureText) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidStringIsBlankOfferHeadline) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidStringIsBlankOfferDescription) {
                        dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                }
            }


                // Each of the three text views is visible exactly when its text is not blank. The
                // details container takes the opposite of the description, so one of the two is
                // always visible.
                offerDisclosureTextAndroidStringIsBlankTEXTVIEWVISIBLELEGflag_8flag_9EMPTYSTRINGOfferDisclosureTextCOTextViewGONE = ((androidStringIsBlankOfferDisclosureText) ? (View.GONE) : (View.VISIBLE));
                offerHeadlineAndroidStringIsBlankTEXTVIEWVISIBLELEGflag_13flag_12EMPTYSTRINGOfferHeadlineCOTextViewGONE = ((androidStringIsBlankOfferHeadline) ? (View.GONE) : (View.VISIBLE));
                offerDescriptionAndroidStringIsBlankTextViewGoneVISIBLEflag_3flag_4OfferDescriptionEMPTYSTRINGDetailsContainerGoneDetailsContainerVisible = ((androidStringIsBlankOfferDescription) ? (View.GONE) : (View.VISIBLE));
                // the details container is shown only when there is no description
                detailsContainerVisibility = ((androidStringIsBlankOfferDescription) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs on 0x2 or 0x4 and writes the values computed above. For a null offer these are
            // nulls and GONE, with the details container VISIBLE.
            TextViewBindingAdapter.setText(this.ctaButton, offerCallToActionText);
            this.detailsContainer.setVisibility(detailsContainerVisibility);
            TextViewBindingAdapter.setText(this.offerDescription, offerDescription);
            this.offerDescription.setVisibility(offerDescriptionAndroidStringIsBlankTextViewGoneVISIBLEflag_3flag_4OfferDescriptionEMPTYSTRINGDetailsContainerGoneDetailsContainerVisible);
            TextViewBindingAdapter.setText(this.offerHeadline, offerHeadline);
            this.offerHeadline.setVisibility(offerHeadlineAndroidStringIsBlankTEXTVIEWVISIBLELEGflag_13flag_12EMPTYSTRINGOfferHeadlineCOTextViewGONE);
            this.partnerDisclosure.setVisibility(offerDisclosureTextAndroidStringIsBlankTEXTVIEWVISIBLELEGflag_8flag_9EMPTYSTRINGOfferDisclosureTextCOTextViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs only on 0x1 or 0x4, so changing the offer never touches the special-offer tag.
            this.specialOfferTag.setVisibility(SpecialOfferTagVISIBLEVISIBLEGONE);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones starting value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
