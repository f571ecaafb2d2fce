/*
 * Binds a card layout's views to two variables: a user-content model and a nullable
 * show-more-details flag. Each setter stores its value, sets a dirty bit under the object's lock
 * and asks for a rebind. executeBindings later takes and clears those bits in one step and updates
 * only the views tied to the bits it took. The model drives the call-to-action text, the headline,
 * the description text, and whether the details container, description and disclosure show. The
 * flag drives only the see-details button's visibility. invalidateAll marks both groups at once,
 * and the constructor calls it so the first pass fills every view.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class GenericCardLayoutBindingImpl extends GenericCardLayoutBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are located by resource id and placed in slots 8 to 12 of the bindings
        // array. The remaining slots, 0 to 7, are filled by mapBindings from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 8);
        sViewsWithIds.put(R.id.content_wrapper, 9);
        sViewsWithIds.put(R.id.generic_card_header_section, 10);
        sViewsWithIds.put(R.id.generic_card_image, 11);
        sViewsWithIds.put(R.id.special_offer_tag, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Builds a 13-slot array of the layout's views with mapBindings and hands it to the private
     * constructor; the size must cover the highest slot, 12.
     */
    public GenericCardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the superclass constructor takes them. The
     * local field count of 0 means no observable fields are watched, matching onFieldChange
     * returning false.
     */
    private GenericCardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.intuit.beyond.library.prequal.views.card.SpecialOffer) bindings[12]
            );
        // Clears the binding tags that mapBindings read from the tag-located views, now that each
        // of them is held in a field.
        this.bottomWrapper.setTag(null);
        this.ctaButton.setTag(null);
        this.detailsContainer.setTag(null);
        this.genericCardHeadline.setTag(null);
        this.genericCardText.setTag(null);
        // Slot 0 is the root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.partnerDisclosure.setTag(null);
        this.seeDetailsButton.setTag(null);
        // Attaches this binding to the root view as its tag.
        setRootTag(root);
        // Replaces the starting all-ones flags with 0x4 and schedules the first pass. That pass
        // updates every bound view because 0x4 falls inside both the 0x5 and 0x6 masks.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any pending 0x1 or 0x2 bit is dropped. Nothing is lost, because
     * 0x4 alone passes both masks: 0x4 & 0x5 = 0x4 and 0x4 & 0x6 = 0x4.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, including the -1 value the field starts with, until
     * executeBindings takes the flags and zeroes them.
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
     * Routes a variable to its typed setter by BR id. For any other id it returns false and
     * changes nothing. A value of the wrong type fails the cast with ClassCastException.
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
     * Stores the model, marks bit 0x1, notifies property listeners and schedules a rebind. A null
     * model is accepted: its strings bind as null, and the description and disclosure are hidden
     * because isBlank(null) is true.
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
     * Follows the same pattern with bit 0x2. Only the see-details button depends on this value, so
     * a change here leaves the content views alone.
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
     * No observable fields are registered, so a field change never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Computes values only for the groups whose bits were taken, then writes them to the views.
     * Example: after only setShowMoreDetails(true) the flags are 0x2. Since 0x2 & 0x5 = 0, the
     * content views are untouched; since 0x2 & 0x6 = 0x2, the button is set VISIBLE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step. A setter that runs while this pass
        // is working then sets a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int shouldShowOfferBulletsVISIBLEGONE = 0;
        java.lang.String userContentCta = null;
        java.lang.String userContentHeadline = null;
        // The variables are read into locals only after the flags were taken, and the later steps
        // use just these copies.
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

        // This is the content group, which runs for a new model (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // When the model is null, all four strings stay null.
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
            // Records the outcome in the local flag copy: 0x10 when true and 0x8 when false, as in
            // the flag mapping.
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

            // isBlank treats null, empty and whitespace-only text alike. For example, a disclosure
            // of " " sets 0x100 and hides the disclosure view.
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
            // The test is inverted compared with the disclosure: non-blank text sets 0x400 and
            // shows the text view, while blank text sets 0x200 and hides it.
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
        // This is the flag group, which runs for a new flag value (0x2) or a full invalidate
        // (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // read safeUnbox(showMoreDetails)
                androidxDatabindingViewDataBindingSafeUnboxShowMoreDetails = androidx.databinding.ViewDataBinding.safeUnbox(showMoreDetails);
            // safeUnbox turns a null Boolean into false, so an unset flag records 0x20 and hides
            // the button.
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
        // Content values are written only when the content group was computed. Otherwise the
        // locals still hold their defaults, null text and 0, which equals View.VISIBLE, and these
        // would overwrite the views wrongly.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaButton, userContentCta);
            this.detailsContainer.setVisibility(shouldShowOfferBulletsVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genericCardHeadline, userContentHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genericCardText, userContentDescription);
            this.genericCardText.setVisibility(genericCardTextVISIBLEGONE);
            this.partnerDisclosure.setVisibility(userContentDisclosureTextGONEVISIBLE);
        }
        // The button's visibility is written only when the flag group ran, for the same reason.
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
