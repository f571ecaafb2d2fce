/*
 * Shows or hides each section of the front-door screen and sets the call-to-action button text,
 * driven by nullable Boolean flags and one String stored in the parent binding. Most setters store
 * their value, OR a bit into mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits, turns each flagged Boolean into VISIBLE or GONE, and writes only the views
 * whose bits are set. Bit 0x2000 means a full refresh and is part of every mask in
 * executeBindings, so invalidateAll repaints every bound view. All reads and writes of mDirtyFlags
 * happen while synchronized on the instance.
 */
package com.lorlemex.mintlive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.mintlive.BR;
import com.lorlemex.mintlive.R;

public class MintLiveFrontdoorFragmentBindingImpl extends MintLiveFrontdoorFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Views with an id but no binding expression map to slots 13 through 24 of the bindings
        // array. Slots 0 to 12 hold the root and the twelve views whose tags are cleared in the
        // constructor, so the array needs 25 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.mint_live_frontdoor_highlights_title, 14);
        sViewsWithIds.put(R.id.mint_live_frontdoor_review_title, 15);
        sViewsWithIds.put(R.id.mint_live_frontdoor_review_text, 16);
        sViewsWithIds.put(R.id.mint_live_frontdoor_review_name, 17);
        sViewsWithIds.put(R.id.mint_live_frontdoor_review_icon, 18);
        sViewsWithIds.put(R.id.first_session_card_icon, 19);
        sViewsWithIds.put(R.id.mint_live_frontdoor_first_session_card_title, 20);
        sViewsWithIds.put(R.id.mint_live_frontdoor_first_session_card_subtitle, 21);
        sViewsWithIds.put(R.id.cta_container, 22);
        sViewsWithIds.put(R.id.gradient, 23);
        sViewsWithIds.put(R.id.mint_live_frontdoor_ctaBadge, 24);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * This LinearLayout in slot 8 has only its visibility bound, and that visibility follows
     * showFirstSessionCard.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    /**
     * mapBindings resolves all 25 slots from root before delegating. Slot 0 is the root
     * FrameLayout, kept below as mboundView0.
     */
    public MintLiveFrontdoorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the typed views to the parent in the parent's parameter order. The local field count
     * of 0 means no observable fields are tracked, which matches onFieldChange always reporting no
     * change.
     */
    private MintLiveFrontdoorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[23]
            , (android.widget.LinearLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[11]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[12]
            , (com.intuit.mint.designsystem.accordion.Accordion) bindings[7]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[21]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[20]
            , (android.widget.ImageView) bindings[9]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[17]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[16]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[15]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[2]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            );
        // Once the views are captured, the root and each bound view have their tags reset to null.
        this.highlightsContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mintLiveFrontdoorAnimation.setTag(null);
        this.mintLiveFrontdoorCtaButton.setTag(null);
        this.mintLiveFrontdoorCtaTip.setTag(null);
        this.mintLiveFrontdoorFaq.setTag(null);
        this.mintLiveFrontdoorFooterImage.setTag(null);
        this.mintLiveFrontdoorFooterText.setTag(null);
        this.mintLiveFrontdoorHeaderImage.setTag(null);
        this.mintLiveFrontdoorSubtitle.setTag(null);
        this.mintLiveFrontdoorTitle.setTag(null);
        this.reviewsContainer.setTag(null);
        // Stores this binding as the root view's tag so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // This must come after every view field is assigned, because it sets the full-refresh bit
        // and schedules the first bind.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x2000 rather than ORing into them. Because every mask in
     * executeBindings includes that bit, the next pass rewrites all twelve bound properties
     * whatever was pending before.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Reports true from invalidateAll or a flagging setter call until executeBindings copies and
     * clears the bits.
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
     * Routes a BR id to its typed setter. A value of the wrong type makes the cast throw
     * ClassCastException, while null passes through and later counts as false. Returns false only
     * for ids this layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showFAQ == variableId) {
            setShowFAQ((Boolean) variable);
        }
        else if (BR.showHeaderAnimation == variableId) {
            setShowHeaderAnimation((Boolean) variable);
        }
        else if (BR.showHighlights == variableId) {
            setShowHighlights((Boolean) variable);
        }
        else if (BR.showFooterImage == variableId) {
            setShowFooterImage((Boolean) variable);
        }
        else if (BR.showCTABadge == variableId) {
            setShowCTABadge((Boolean) variable);
        }
        else if (BR.showTitle == variableId) {
            setShowTitle((Boolean) variable);
        }
        else if (BR.showSubtitle == variableId) {
            setShowSubtitle((Boolean) variable);
        }
        else if (BR.showCTATip == variableId) {
            setShowCTATip((Boolean) variable);
        }
        else if (BR.showReview == variableId) {
            setShowReview((Boolean) variable);
        }
        else if (BR.showFirstSessionCard == variableId) {
            setShowFirstSessionCard((Boolean) variable);
        }
        else if (BR.showHeaderImage == variableId) {
            setShowHeaderImage((Boolean) variable);
        }
        else if (BR.cta == variableId) {
            setCta((String) variable);
        }
        else if (BR.showFooterText == variableId) {
            setShowFooterText((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flagging setters share one order: store the field, OR the property's bit under the lock,
     * notify property observers, then request a rebind. Bits: FAQ 0x1, header animation 0x2,
     * highlights 0x4, footer image 0x8, title 0x20, subtitle 0x40, CTA tip 0x80, review 0x100,
     * first-session card 0x200, header image 0x400, cta 0x800, footer text 0x1000.
     */
    @Override
    public void setShowFAQ(@Nullable Boolean ShowFAQ) {
        this.mShowFAQ = ShowFAQ;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showFAQ);
        super.requestRebind();
    }
    @Override
    public void setShowHeaderAnimation(@Nullable Boolean ShowHeaderAnimation) {
        this.mShowHeaderAnimation = ShowHeaderAnimation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showHeaderAnimation);
        super.requestRebind();
    }
    @Override
    public void setShowHighlights(@Nullable Boolean ShowHighlights) {
        this.mShowHighlights = ShowHighlights;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showHighlights);
        super.requestRebind();
    }
    @Override
    public void setShowFooterImage(@Nullable Boolean ShowFooterImage) {
        this.mShowFooterImage = ShowFooterImage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showFooterImage);
        super.requestRebind();
    }
    @Override
    public void setShowCTABadge(@Nullable Boolean ShowCTABadge) {
        this.mShowCTABadge = ShowCTABadge;
    }
    @Override
    public void setShowTitle(@Nullable Boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showTitle);
        super.requestRebind();
    }
    @Override
    public void setShowSubtitle(@Nullable Boolean ShowSubtitle) {
        this.mShowSubtitle = ShowSubtitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.showSubtitle);
        super.requestRebind();
    }
    @Override
    public void setShowCTATip(@Nullable Boolean ShowCTATip) {
        this.mShowCTATip = ShowCTATip;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.showCTATip);
        super.requestRebind();
    }
    @Override
    public void setShowReview(@Nullable Boolean ShowReview) {
        this.mShowReview = ShowReview;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.showReview);
        super.requestRebind();
    }
    @Override
    public void setShowFirstSessionCard(@Nullable Boolean ShowFirstSessionCard) {
        this.mShowFirstSessionCard = ShowFirstSessionCard;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.showFirstSessionCard);
        super.requestRebind();
    }
    @Override
    public void setShowHeaderImage(@Nullable Boolean ShowHeaderImage) {
        this.mShowHeaderImage = ShowHeaderImage;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.showHeaderImage);
        super.requestRebind();
    }
    /**
     * Bit 0x800 selects the CTA button text, which is the only binding here that is not a
     * visibility.
     */
    @Override
    public void setCta(@Nullable String Cta) {
        this.mCta = Cta;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.cta);
        super.requestRebind();
    }
    /**
     * Footer text uses bit 0x1000, which is why its mask in executeBindings is 0x3000 instead of
     * 0x20xx.
     */
    @Override
    public void setShowFooterText(@Nullable Boolean ShowFooterText) {
        this.mShowFooterText = ShowFooterText;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.showFooterText);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in two phases: it first derives a VISIBLE or GONE value for each flagged Boolean, then
     * sets each view whose mask matches. Example: after only setShowTitle(null), the snapshot is
     * 0x20. 0x20 & 0x2020 is nonzero, safeUnbox(null) yields false, and the title becomes GONE.
     * Every other mask gives 0, so no other view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read into a local once, so every view written in this pass sees one
        // consistent value.
        java.lang.Boolean showFAQ = mShowFAQ;
        java.lang.Boolean showHeaderAnimation = mShowHeaderAnimation;
        java.lang.Boolean showHighlights = mShowHighlights;
        java.lang.Boolean showFooterImage = mShowFooterImage;
        java.lang.Boolean showTitle = mShowTitle;
        java.lang.Boolean showSubtitle = mShowSubtitle;
        java.lang.Boolean showCTATip = mShowCTATip;
        java.lang.Boolean showReview = mShowReview;
        java.lang.Boolean showFirstSessionCard = mShowFirstSessionCard;
        java.lang.Boolean showHeaderImage = mShowHeaderImage;
        java.lang.String cta = mCta;
        java.lang.Boolean showFooterText = mShowFooterText;
        // The default of 0 (View.VISIBLE) is only read under the same mask that overwrote it, so a
        // section that is skipped never receives the default.
        int showFAQJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showHeaderAnimationJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showHighlightsJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showFooterImageJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showTitleJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showSubtitleJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showCTATipJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showReviewJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showFirstSessionCardJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showHeaderImageJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int showFooterTextJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // safeUnbox turns a null Boolean into false, so a flag that was never set hides its
        // section.
        if ((dirtyFlags & 0x2001L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showFAQ)
            boolean showFAQJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showFAQ);
            if((dirtyFlags & 0x2001L) != 0) {
                if(showFAQJavaLangObjectNull) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
                // true gives View.VISIBLE (0) and false gives View.GONE (8).
                showFAQJavaLangObjectNullViewVISIBLEViewGONE = showFAQJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2002L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showHeaderAnimation)
            boolean showHeaderAnimationJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showHeaderAnimation);
            if((dirtyFlags & 0x2002L) != 0) {
                if(showHeaderAnimationJavaLangObjectNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                showHeaderAnimationJavaLangObjectNullViewVISIBLEViewGONE = showHeaderAnimationJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2004L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showHighlights)
            boolean showHighlightsJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showHighlights);
            if((dirtyFlags & 0x2004L) != 0) {
                if(showHighlightsJavaLangObjectNull) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
                showHighlightsJavaLangObjectNullViewVISIBLEViewGONE = showHighlightsJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2008L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showFooterImage)
            boolean showFooterImageJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showFooterImage);
            if((dirtyFlags & 0x2008L) != 0) {
                if(showFooterImageJavaLangObjectNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                showFooterImageJavaLangObjectNullViewVISIBLEViewGONE = showFooterImageJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2020L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showTitle)
            boolean showTitleJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showTitle);
            if((dirtyFlags & 0x2020L) != 0) {
                if(showTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
                showTitleJavaLangObjectNullViewVISIBLEViewGONE = showTitleJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2040L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showSubtitle)
            boolean showSubtitleJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showSubtitle);
            if((dirtyFlags & 0x2040L) != 0) {
                if(showSubtitleJavaLangObjectNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                showSubtitleJavaLangObjectNullViewVISIBLEViewGONE = showSubtitleJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2080L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showCTATip)
            boolean showCTATipJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showCTATip);
            if((dirtyFlags & 0x2080L) != 0) {
                if(showCTATipJavaLangObjectNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                showCTATipJavaLangObjectNullViewVISIBLEViewGONE = showCTATipJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2100L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showReview)
            boolean showReviewJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showReview);
            if((dirtyFlags & 0x2100L) != 0) {
                if(showReviewJavaLangObjectNull) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
                showReviewJavaLangObjectNullViewVISIBLEViewGONE = showReviewJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2200L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showFirstSessionCard)
            boolean showFirstSessionCardJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showFirstSessionCard);
            if((dirtyFlags & 0x2200L) != 0) {
                if(showFirstSessionCardJavaLangObjectNull) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
                showFirstSessionCardJavaLangObjectNullViewVISIBLEViewGONE = showFirstSessionCardJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x2400L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showHeaderImage)
            boolean showHeaderImageJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showHeaderImage);
            if((dirtyFlags & 0x2400L) != 0) {
                if(showHeaderImageJavaLangObjectNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                showHeaderImageJavaLangObjectNullViewVISIBLEViewGONE = showHeaderImageJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0x3000 is 0x2000 | 0x1000: the full-refresh bit plus the footer-text bit.
        if ((dirtyFlags & 0x3000L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(showFooterText)
            boolean showFooterTextJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(showFooterText);
            if((dirtyFlags & 0x3000L) != 0) {
                if(showFooterTextJavaLangObjectNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                // Same mapping as the other flags: null or false hides the footer text.
                showFooterTextJavaLangObjectNullViewVISIBLEViewGONE = showFooterTextJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Second phase: each view is written only when its own bit or the full-refresh bit is set,
        // using the value computed above under the same mask.
        if ((dirtyFlags & 0x2004L) != 0) {

            this.highlightsContainer.setVisibility(showHighlightsJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // The slot-8 layout follows showFirstSessionCard, bit 0x200.
        if ((dirtyFlags & 0x2200L) != 0) {

            this.mboundView8.setVisibility(showFirstSessionCardJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2002L) != 0) {

            this.mintLiveFrontdoorAnimation.setVisibility(showHeaderAnimationJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Mask 0x2800 is the full refresh plus the cta bit. The button's text is replaced with cta
        // as stored, including when it is null.
        if ((dirtyFlags & 0x2800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mintLiveFrontdoorCtaButton, cta);
        }
        if ((dirtyFlags & 0x2080L) != 0) {

            this.mintLiveFrontdoorCtaTip.setVisibility(showCTATipJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2001L) != 0) {

            this.mintLiveFrontdoorFaq.setVisibility(showFAQJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2008L) != 0) {

            this.mintLiveFrontdoorFooterImage.setVisibility(showFooterImageJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // The footer text view changes only on a full refresh or a setShowFooterText call.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.mintLiveFrontdoorFooterText.setVisibility(showFooterTextJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

            this.mintLiveFrontdoorHeaderImage.setVisibility(showHeaderImageJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2040L) != 0) {

            this.mintLiveFrontdoorSubtitle.setVisibility(showSubtitleJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

            this.mintLiveFrontdoorTitle.setVisibility(showTitleJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // The reviews container follows showReview, bit 0x100.
        if ((dirtyFlags & 0x2100L) != 0) {

            this.reviewsContainer.setVisibility(showReviewJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
