/*
 * Binds a banner offer layout. Six nullable inputs (an offer model, four text colours and a button
 * background) are stored by setters. Each setter marks one bit in mDirtyFlags and asks for a
 * rebind. executeBindings later copies and clears those bits and writes only the affected views.
 * The bits are shared between the setters and the binding pass under the object's own lock. No
 * observable fields are tracked, so a change inside the offer object shows only after
 * setOfferModel is called again or invalidateAll runs.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

import org.apache.commons.lang3.StringUtils;

public class FragmentBannerOfferBindingImpl extends FragmentBannerOfferBinding {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are located by id and placed in slots 5
        // and 6; slots 0 to 4 are filled from the tags of the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.offer_background_img, 5);
        sViewsWithIds.put(R.id.offer_logo_image, 6);
    }

    public FragmentBannerOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-slot array, indexes 0 to 6, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBannerOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The slot order must match the parent
        // constructor's parameter order: slot 0 is the root FrameLayout offerCard, slot 5 the
        // background image and slot 6 the logo image.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the tags that were used to find these bound views during mapping.
        this.offerCard.setTag(null);
        this.offerCtaButton.setTag(null);
        this.offerDescription.setTag(null);
        this.offerDisclosure.setTag(null);
        this.offerHeadline.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first full pass is scheduled. It
        // also replaces the all-ones value that mDirtyFlags gets from its initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every group mask in executeBindings includes 0x40, so this one bit makes all six
            // groups run. It overwrites rather than ORs, since the other bits add nothing once
            // 0x40 is set.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work; executeBindings resets the field to 0 at the
            // start of each pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable by id to its typed setter. For a known id, an object of the wrong type
        // throws ClassCastException at the cast, while null passes through. Unknown ids return
        // false so the caller can tell the variable was not used.
        boolean variableSet = true;
        if (BR.offerModel == variableId) {
            setOfferModel((com.intuit.beyond.library.objects.BUPOffer) variable);
        }
        else if (BR.disclosureColor == variableId) {
            setDisclosureColor((java.lang.Integer) variable);
        }
        else if (BR.descriptionColor == variableId) {
            setDescriptionColor((java.lang.Integer) variable);
        }
        else if (BR.ctaTextColor == variableId) {
            setCtaTextColor((java.lang.Integer) variable);
        }
        else if (BR.headlineColor == variableId) {
            setHeadlineColor((java.lang.Integer) variable);
        }
        else if (BR.ctaBackground == variableId) {
            setCtaBackground((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOfferModel(@Nullable com.intuit.beyond.library.objects.BUPOffer OfferModel) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 also sees this
        // value. notifyPropertyChanged then reports the offerModel property, and requestRebind
        // schedules executeBindings.
        this.mOfferModel = OfferModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.offerModel);
        super.requestRebind();
    }
    @Override
    public void setDisclosureColor(@Nullable java.lang.Integer DisclosureColor) {
        // Same order as setOfferModel, using bit 0x2; a null colour is allowed and is later
        // unboxed to 0.
        this.mDisclosureColor = DisclosureColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.disclosureColor);
        super.requestRebind();
    }
    @Override
    public void setDescriptionColor(@Nullable java.lang.Integer DescriptionColor) {
        // Same pattern with bit 0x4 for the description colour.
        this.mDescriptionColor = DescriptionColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.descriptionColor);
        super.requestRebind();
    }
    @Override
    public void setCtaTextColor(@Nullable java.lang.Integer CtaTextColor) {
        // Same pattern with bit 0x8 for the button text colour.
        this.mCtaTextColor = CtaTextColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.ctaTextColor);
        super.requestRebind();
    }
    @Override
    public void setHeadlineColor(@Nullable java.lang.Integer HeadlineColor) {
        // Same pattern with bit 0x10 for the headline colour.
        this.mHeadlineColor = HeadlineColor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.headlineColor);
        super.requestRebind();
    }
    @Override
    public void setCtaBackground(@Nullable android.graphics.drawable.Drawable CtaBackground) {
        // Same pattern with bit 0x20. A null drawable makes executeBindings fall back to
        // teal_button_selector.
        this.mCtaBackground = CtaBackground;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.ctaBackground);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is observed and there is never a change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock. A setter running during this pass sets its
        // bit again for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read outside the lock. A value set after the snapshot may already show in
        // this pass, and its bit still triggers another pass.
        com.intuit.beyond.library.objects.BUPOffer offerModel = mOfferModel;
        java.lang.Integer disclosureColor = mDisclosureColor;
        int disclosureColorInt = 0;
        boolean offerModelDescriptionHasValue = false;
        java.lang.Integer descriptionColor = mDescriptionColor;
        int descriptionColorInt = 0;
        java.lang.Integer ctaTextColor = mCtaTextColor;
        int ctaTextColorInt = 0;
        java.lang.Integer headlineColor = mHeadlineColor;
        int headlineColorInt = 0;
        int offerModelDescriptionVisibility = 0;
        java.lang.String offerModelCallToActionText = null;
        java.lang.String offerModelHeadline = null;
        android.graphics.drawable.Drawable ctaBackground = mCtaBackground;
        boolean ctaBackgroundJavaLangObjectNull = false;
        java.lang.String offerModelDescription = null;

        // 0x41 is the offerModel bit or the invalidate-all bit. A null model leaves the headline,
        // button text and description null, which clears those views.
        if ((dirtyFlags & 0x41L) != 0) {
            if (offerModel != null) {
                // read offerModel.description
                offerModelDescription = offerModel.getDescription();
                // read offerModel.callToActionText
                offerModelCallToActionText = offerModel.getCallToActionText();
                // read offerModel.headline
                offerModelHeadline = offerModel.getHeadline();
            }


            // isNotBlank is false for empty or whitespace-only text. For example, a description of
            // "  " hides the view with INVISIBLE, which keeps its space in the layout, unlike
            // GONE.
            if (offerModelDescription != null) {
                // read StringUtils.isNotBlank(offerModel.description)
                offerModelDescriptionHasValue = StringUtils.isNotBlank(offerModelDescription);
            }
            if((dirtyFlags & 0x41L) != 0) {
                if(offerModelDescriptionHasValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read StringUtils.isNotBlank(offerModel.description) ? View.VISIBLE : View.INVISIBLE
            offerModelDescriptionVisibility = ((offerModelDescriptionHasValue) ? View.VISIBLE : View.INVISIBLE);
        }
        // safeUnbox turns a null Integer into 0, so an unset colour gives text colour 0, fully
        // transparent as an ARGB int, instead of throwing.
        if ((dirtyFlags & 0x42L) != 0) {



                // read disclosureColor
                disclosureColorInt = androidx.databinding.ViewDataBinding.safeUnbox(disclosureColor);
        }
        if ((dirtyFlags & 0x44L) != 0) {



                // read descriptionColor
                descriptionColorInt = androidx.databinding.ViewDataBinding.safeUnbox(descriptionColor);
        }
        // Each colour group runs only when its own bit or 0x40 is set. For example, after
        // setCtaTextColor alone dirtyFlags is 0x8, so among the colour groups only the 0x48 ones,
        // here and in the apply phase, run.
        if ((dirtyFlags & 0x48L) != 0) {


                // read ctaTextColor
                ctaTextColorInt = androidx.databinding.ViewDataBinding.safeUnbox(ctaTextColor);
        }
        if ((dirtyFlags & 0x50L) != 0) {


                // read headlineColor
                headlineColorInt = androidx.databinding.ViewDataBinding.safeUnbox(headlineColor);
        }
        // With no background given, the button gets the teal_button_selector drawable loaded for
        // offerCtaButton; a non-null drawable is used as it is.
        if ((dirtyFlags & 0x60L) != 0) {

                // read ctaBackground != null
                ctaBackgroundJavaLangObjectNull = (ctaBackground) != (null);
                if((dirtyFlags & 0x60L) != 0) {
                    if(ctaBackgroundJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read ctaBackground
                ctaBackground = ((ctaBackgroundJavaLangObjectNull) ? (ctaBackground) : (getDrawableFromResource(offerCtaButton,R.drawable.teal_button_selector)));
        }
        // The apply phase reuses the compute masks, so a view is written only when one of its
        // inputs changed. The description view gets both its text and its visibility in this
        // group.
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCtaButton, offerModelCallToActionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerDescription, offerModelDescription);
            this.offerDescription.setVisibility(offerModelDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerHeadline, offerModelHeadline);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.offerCtaButton.setTextColor(ctaTextColorInt);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Receives either the caller's drawable or the fallback, so a null background never
            // reaches the button.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.offerCtaButton, ctaBackground);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.offerDescription.setTextColor(descriptionColorInt);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.offerDisclosure.setTextColor(disclosureColorInt);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.offerHeadline.setTextColor(headlineColorInt);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x40 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offerModel
        flag 1 (0x2L): disclosureColor
        flag 2 (0x4L): descriptionColor
        flag 3 (0x8L): ctaTextColor
        flag 4 (0x10L): headlineColor
        flag 5 (0x20L): ctaBackground
        flag 6 (0x40L): null
        flag 7 (0x80L): StringUtils.isNotBlank(offerModel.description) ? View.VISIBLE : View.INVISIBLE
        flag 8 (0x100L): StringUtils.isNotBlank(offerModel.description) ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): ctaBackground != null ? ctaBackground : @drawable/teal_button_selector
        flag 10 (0x400L): ctaBackground != null ? ctaBackground : @drawable/teal_button_selector
    flag mapping end*/
}
