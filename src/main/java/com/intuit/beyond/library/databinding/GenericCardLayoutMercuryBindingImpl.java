/*
 * Binds the views of the generic_card_layout_mercury layout to a user-content model and a nullable
 * show-more-details flag. Setters store a value, set a dirty bit under the lock and request a
 * rebind. executeBindings swaps the bits for zero, recomputes only the groups those bits cover and
 * writes the results. The model drives the call-to-action, headline and description text, and
 * whether the details container, description and disclosure show; the flag drives the see-details
 * button. The constructor maps 18 view slots, clears their lookup tags and calls invalidateAll so
 * the first pass fills everything.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class GenericCardLayoutMercuryBindingImpl extends GenericCardLayoutMercuryBinding  {

    /**
     * No included sub-layouts are declared, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nine views are found by resource id and placed in slots 9 to 17; slots 0 to 8 come from
        // tags in the layout. bottomWrapper is found this way, so it is not among the views whose
        // tags get cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.insight_data_point_center, 9);
        sViewsWithIds.put(R.id.insight_data_point_left, 10);
        sViewsWithIds.put(R.id.card_view, 11);
        sViewsWithIds.put(R.id.content_wrapper, 12);
        sViewsWithIds.put(R.id.dismiss_icon, 13);
        sViewsWithIds.put(R.id.spacing_guideline, 14);
        sViewsWithIds.put(R.id.generic_card_image_left, 15);
        sViewsWithIds.put(R.id.generic_card_image, 16);
        sViewsWithIds.put(R.id.bottom_wrapper, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills an 18-slot array from the root view; the size must reach the highest slot,
     * 17.
     */
    public GenericCardLayoutMercuryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Maps slots to fields: 17 bottomWrapper, 11 cardView, 12 contentWrapper, 7 ctaButton, 5
     * detailsContainer, 13 dismissIcon, 1 genericCardHeaderSection, 3 genericCardHeadline, 16
     * genericCardImage, 15 genericCardImageLeft, 4 genericCardText, 2 imageAndDataSection, 9 and
     * 10 the insight data points, 8 partnerDisclosure, 6 seeDetailsButton, 14 spacingGuideline.
     * The local field count is 0.
     */
    private GenericCardLayoutMercuryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            );
        // Clears the lookup tags on the tag-located views in slots 1 to 8 once each is held in a
        // field.
        this.ctaButton.setTag(null);
        this.detailsContainer.setTag(null);
        this.genericCardHeaderSection.setTag(null);
        this.genericCardHeadline.setTag(null);
        this.genericCardText.setTag(null);
        this.imageAndDataSection.setTag(null);
        // Slot 0 is the root LinearLayout, and its tag is cleared as well.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.partnerDisclosure.setTag(null);
        this.seeDetailsButton.setTag(null);
        // Stores this binding on the root view as its tag.
        setRootTag(root);
        // Overwrites the starting -1 flags with 0x4 and schedules the first pass over both groups.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x4 outright. Pending 0x1 or 0x2 bits are not needed, since 0x4 passes
     * both the 0x5 and 0x6 masks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any bit remains, including before the first executeBindings has
     * cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id to the matching setter and returns false, changing nothing, for an
     * unknown id. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userContent == variableId) {
            setUserContent((com.intuit.beyond.library.common.models.UserContentData) variable);
        }
        else if (BR.showMoreDetails == variableId) {
            setShowMoreDetails((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, then sets bit 0x1 under the lock, notifies listeners and requests a
     * rebind. Null is allowed and leaves every string null during the pass.
     */
    @Override
    public void setUserContent(@Nullable com.intuit.beyond.library.common.models.UserContentData UserContent) {
        this.mUserContent = UserContent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userContent);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which only the see-details button's visibility depends on.
     */
    @Override
    public void setShowMoreDetails(@Nullable java.lang.Boolean showMoreDetails) {
        this.mShowMoreDetails = showMoreDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showMoreDetails);
        super.requestRebind();
    }

    /**
     * With no observable fields, this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after setUserContent with a description of " " and a disclosure of "Terms", the
     * flags are 0x1. The content group runs, the description view gets GONE and the disclosure
     * gets VISIBLE. Since 0x1 & 0x6 = 0, the see-details button keeps its visibility.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the shared flags for zero under the lock. Bits set by a setter after this point
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int shouldShowOfferBulletsVISIBLEGONE = 0;
        java.lang.String userContentCta = null;
        java.lang.String userContentHeadline = null;
        // The fields are read after the swap, so this pass binds the values that were current when
        // it began.
        com.intuit.beyond.library.common.models.UserContentData userContent = mUserContent;
        java.lang.String userContentDisclosureText = null;
        java.lang.Boolean showMoreDetails = mShowMoreDetails;
        int genericCardTextVISIBLEGONE = 0;
        int showMoreDetailsVISIBLEGONE = 0;
        int userContentDisclosureTextGONEVISIBLE = 0;
        boolean stringUtilsIsBlankUserContentDescription = false;
        boolean stringUtilsIsBlankUserContentDisclosureText = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowMoreDetails = false;
        java.lang.String userContentDescription = null;

        // Runs when the model changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // If the model is null, the four strings keep their null defaults.
                if (userContent != null) {
                    // read userContent.disclosureText
                    userContentDisclosureText = userContent.getDisclosureText();
                    // read userContent.description
                    userContentDescription = userContent.getDescription();
                    // read userContent.cta
                    userContentCta = userContent.getCta();
                    // read userContent.headline
                    userContentHeadline = userContent.getHeadline();
                }


                // read com.intuit.beyond.library.common.utils.OfferUtils.shouldShowOfferBullets(userContent)
                boolean commonUtilsOfferUtilsShouldShowOfferBulletsUserContent = com.intuit.beyond.library.common.utils.OfferUtils.shouldShowOfferBullets(userContent);
            // Notes the result in the local copy: 0x10 for true, 0x8 for false.
            if((dirtyFlags & 0x5L) != 0) {
                if(commonUtilsOfferUtilsShouldShowOfferBulletsUserContent) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read org.apache.commons.lang3.StringUtils.isBlank(userContentDisclosureText)
                stringUtilsIsBlankUserContentDisclosureText = org.apache.commons.lang3.StringUtils.isBlank(userContentDisclosureText);
                // read org.apache.commons.lang3.StringUtils.isBlank(userContentDescription)
                stringUtilsIsBlankUserContentDescription = org.apache.commons.lang3.StringUtils.isBlank(userContentDescription);


                // read com.intuit.beyond.library.common.utils.OfferUtils.shouldShowOfferBullets(userContent) ? VISIBLE : GONE
                shouldShowOfferBulletsVISIBLEGONE = ((commonUtilsOfferUtilsShouldShowOfferBulletsUserContent) ? (View.VISIBLE) : (View.GONE));

            // A null, empty or whitespace-only disclosure sets 0x100 and leads to GONE; any other
            // text sets 0x80 and leads to VISIBLE.
            if((dirtyFlags & 0x5L) != 0) {
                if(stringUtilsIsBlankUserContentDisclosureText) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read org.apache.commons.lang3.StringUtils.isBlank(userContent.disclosureText) ? GONE : VISIBLE
                userContentDisclosureTextGONEVISIBLE = ((stringUtilsIsBlankUserContentDisclosureText) ? (View.GONE) : (View.VISIBLE));
            // Non-blank description text sets 0x400 and shows the text view; blank text sets 0x200
            // and hides it.
            if((dirtyFlags & 0x5L) != 0) {
                if(!stringUtilsIsBlankUserContentDescription) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read !org.apache.commons.lang3.StringUtils.isBlank(userContent.description) ? VISIBLE : GONE
                genericCardTextVISIBLEGONE = ((!stringUtilsIsBlankUserContentDescription) ? (View.VISIBLE) : (View.GONE));
        }
        // Runs when the flag changed (0x2) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // read safeUnbox(showMoreDetails)
                androidxDatabindingViewDataBindingSafeUnboxShowMoreDetails = androidx.databinding.ViewDataBinding.safeUnbox(showMoreDetails);
            // A null flag unboxes to false through safeUnbox, giving 0x20 and a hidden button.
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowMoreDetails) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read safeUnbox(showMoreDetails) ? VISIBLE : GONE
                showMoreDetailsVISIBLEGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowMoreDetails) ? (View.VISIBLE) : (View.GONE));
        }
        // Content views are written only if the content group ran. The defaults, null text and
        // visibility 0, which is View.VISIBLE, would otherwise replace their current state.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaButton, userContentCta);
            this.detailsContainer.setVisibility(shouldShowOfferBulletsVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genericCardHeadline, userContentHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genericCardText, userContentDescription);
            this.genericCardText.setVisibility(genericCardTextVISIBLEGONE);
            this.partnerDisclosure.setVisibility(userContentDisclosureTextGONEVISIBLE);
        }
        // Likewise, the button is touched only when the flag group ran.
        if ((dirtyFlags & 0x6L) != 0) {

            this.seeDetailsButton.setVisibility(showMoreDetailsVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        0x1L: userContent
        0x2L: showMoreDetails
        0x4L: invalidateAll
        0x8L / 0x10L: shouldShowOfferBullets(userContent) false / true
        0x20L / 0x40L: safeUnbox(showMoreDetails) false / true
        0x80L / 0x100L: isBlank(userContent.disclosureText) false / true
        0x200L / 0x400L: !isBlank(userContent.description) false / true
    flag mapping end*/
}
