/*
 * Drives the hero section's visibility and unread count from a HeroData and its nested CardData,
 * and delegates the included card to the contained CardItemBinding. Each observable input has one
 * bit in mDirtyFlags; 0x40 marks a new HeroData and 0x80 marks a full refresh. executeBindings
 * takes a snapshot of the mask, re-reads only the fields whose group mask overlaps it, registers
 * listeners on the fields it reads and applies the results. The pass ends by running the card
 * binding, and invalidateAll, hasPendingBindings and setLifecycleOwner each forward to that card
 * binding as well.
 */
package com.lorlemex.insights.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.insights.BR;
import com.lorlemex.insights.R;

public class InsightsHeroViewBindingImpl extends InsightsHeroViewBinding {

    /**
     * Eight slots in total: slot 3 (heroCardSection) holds the include of card_item, whose binding
     * is placed in slot 6, and title is found by id in slot 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(3, 
            new String[] {"card_item"},
            new int[] {6},
            new int[] {R.layout.card_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 7);
    }
    /**
     * The view in slot 2; it is given the opposite visibility of seeAll.
     */
    @NonNull
    private final android.view.View mboundView2;

    public InsightsHeroViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills eight slots, including the nested CardItemBinding for the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private InsightsHeroViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of registration slots, numbered 0 to 5 as in onFieldChange.
        super(bindingComponent, root, 6
            , (com.lorlemex.insights.databinding.CardItemBinding) bindings[6]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the markers that mapBindings used to find these views; title is found by id, and
        // cardRoot is a binding rather than a view.
        this.dummyCard.setTag(null);
        this.heroCardSection.setTag(null);
        this.layoutRoot.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.numberOfInsights.setTag(null);
        this.seeAll.setTag(null);
        setRootTag(root);
        // Starts fully dirty so that the first pass sets every visibility and the count text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every group mask (0xc1, 0xc4, 0xc8, 0xd0, 0xe0), so every view
                // property is recomputed.
                mDirtyFlags = 0x80L;
        }
        // Also marks the card binding fully dirty, because its views are not refreshed by this
        // binding's own flags.
        cardRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change still waiting in the included card also counts as pending for this binding.
        if (cardRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.heroData == variableId) {
            setHeroData((com.lorlemex.insights.ui.binding.HeroData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeroData(@Nullable com.lorlemex.insights.ui.binding.HeroData HeroData) {
        this.mHeroData = HeroData;
        synchronized(this) {
            // 0x40 belongs to every group mask, so a new HeroData causes every field to be read
            // again and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.heroData);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the card binding so that it follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        cardRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets one bit, and only for BR._all; the group masks then limit the rebind to
        // the views that depend on it, for example 0x8 changes only the count text.
        switch (localFieldId) {
            case 0 :
                return onChangeHeroDataCardDataShouldShowDummyCard((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCardRoot((com.lorlemex.insights.databinding.CardItemBinding) object, fieldId);
            case 2 :
                return onChangeHeroDataShouldShowUnReadCount((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeHeroDataCardDataNumberOfUnReadInsights((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeHeroDataShouldShowSeeAllButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeHeroDataShouldShow((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeroDataCardDataShouldShowDummyCard(androidx.databinding.ObservableField<java.lang.Boolean> HeroDataCardDataShouldShowDummyCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardRoot(com.lorlemex.insights.databinding.CardItemBinding CardRoot, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeroDataShouldShowUnReadCount(androidx.databinding.ObservableField<java.lang.Boolean> HeroDataShouldShowUnReadCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeroDataCardDataNumberOfUnReadInsights(androidx.databinding.ObservableField<java.lang.Integer> HeroDataCardDataNumberOfUnReadInsights, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeroDataShouldShowSeeAllButton(androidx.databinding.ObservableField<java.lang.Boolean> HeroDataShouldShowSeeAllButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeroDataShouldShow(androidx.databinding.ObservableField<java.lang.Boolean> HeroDataShouldShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so changes that arrive while views are
            // being written schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mHeroData once so that every field in this pass comes from the same object.
        com.lorlemex.insights.ui.binding.HeroData heroData = mHeroData;
        androidx.databinding.ObservableField<java.lang.Boolean> heroDataShouldShowUnReadCount = null;
        androidx.databinding.ObservableField<java.lang.Boolean> heroDataShouldShowSeeAllButton = null;
        com.lorlemex.insights.ui.binding.CardData heroDataCardData = null;
        androidx.databinding.ObservableField<java.lang.Boolean> heroDataCardDataShouldShowDummyCard = null;
        androidx.databinding.ObservableField<java.lang.Integer> heroDataCardDataNumberOfUnReadInsights = null;
        androidx.databinding.ObservableField<java.lang.Boolean> heroDataShouldShow = null;
        int heroDataShouldShowUnReadCountVisibility = 0;
        int heroDataShouldShowSeeAllButtonInverseVisibility = 0;
        int heroDataShouldShowSeeAllButtonVisibility = 0;
        int heroDataCardDataShouldShowDummyCardVisibility = 0;
        java.lang.String heroDataCardDataNumberOfUnReadInsightsToString = null;
        int heroDataShouldShowVisibility = 0;

        // 0xfd is every bit except 0x2, so a change reported by cardRoot alone skips straight to
        // the card's own bindings.
        if ((dirtyFlags & 0xfdL) != 0) {

            // Runs for a new HeroData, a full refresh or an unread-count change (0x80, 0x40 and
            // 0x4).
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (heroData != null) {
                        // read heroData.shouldShowUnReadCount
                        heroDataShouldShowUnReadCount = heroData.getShouldShowUnReadCount();
                    }
                    // Points slot 2 at the current field, or drops the listener when heroData is
                    // null; safeUnbox then turns a missing value into false, which gives GONE.
                    updateRegistration(2, heroDataShouldShowUnReadCount);

                    // read safe unbox heroData.shouldShowUnReadCount.get()
                    boolean heroDataShouldShowUnReadCountGet = androidx.databinding.ViewDataBinding.safeUnbox(heroDataShouldShowUnReadCount != null ? heroDataShouldShowUnReadCount.get() : null);

                    if((dirtyFlags & 0xc4L) != 0) {
                        if(heroDataShouldShowUnReadCountGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                    // read heroData.shouldShowUnReadCount.get() ? View.VISIBLE : View.GONE
                    heroDataShouldShowUnReadCountVisibility = (heroDataShouldShowUnReadCountGet) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0xd0 covers the see-all field together with 0x40 and 0x80; a single boolean sets
            // both seeAll and its opposite view.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (heroData != null) {
                        // read heroData.shouldShowSeeAllButton
                        heroDataShouldShowSeeAllButton = heroData.getShouldShowSeeAllButton();
                    }
                    // With no field or a null value the flag reads as false, so seeAll is GONE and
                    // mboundView2 is VISIBLE.
                    updateRegistration(4, heroDataShouldShowSeeAllButton);

                    // read safe unbox heroData.shouldShowSeeAllButton.get()
                    boolean heroDataShouldShowSeeAllButtonGet = androidx.databinding.ViewDataBinding.safeUnbox(heroDataShouldShowSeeAllButton != null ? heroDataShouldShowSeeAllButton.get() : null);

                    if((dirtyFlags & 0xd0L) != 0) {
                        if(heroDataShouldShowSeeAllButtonGet) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                    }

                    // read heroData.shouldShowSeeAllButton.get() ? View.GONE : View.VISIBLE
                    heroDataShouldShowSeeAllButtonInverseVisibility = (heroDataShouldShowSeeAllButtonGet) ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read heroData.shouldShowSeeAllButton.get() ? View.VISIBLE : View.GONE
                    heroDataShouldShowSeeAllButtonVisibility = (heroDataShouldShowSeeAllButtonGet) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Reads cardData when either of its fields is dirty (0x1 or 0x8), or when HeroData is
            // new or a full refresh is due.
            if ((dirtyFlags & 0xc9L) != 0) {

                    if (heroData != null) {
                        // read heroData.cardData
                        heroDataCardData = heroData.getCardData();
                    }

                    // Handles only the dummy card flag; a null cardData leaves it false, so
                    // dummyCard becomes GONE.
                    if ((dirtyFlags & 0xc1L) != 0) {

                            if (heroDataCardData != null) {
                                // read heroData.cardData.shouldShowDummyCard
                                heroDataCardDataShouldShowDummyCard = heroDataCardData.getShouldShowDummyCard();
                            }
                            updateRegistration(0, heroDataCardDataShouldShowDummyCard);

                            // read safe unbox heroData.cardData.shouldShowDummyCard.get()
                            boolean heroDataCardDataShouldShowDummyCardGet = androidx.databinding.ViewDataBinding.safeUnbox(heroDataCardDataShouldShowDummyCard != null ? heroDataCardDataShouldShowDummyCard.get() : null);

                            if((dirtyFlags & 0xc1L) != 0) {
                                if(heroDataCardDataShouldShowDummyCardGet) {
                                        dirtyFlags |= 0x200L;
                                }
                                else {
                                        dirtyFlags |= 0x100L;
                                }
                            }

                            // read heroData.cardData.shouldShowDummyCard.get() ? View.VISIBLE : View.GONE
                            heroDataCardDataShouldShowDummyCardVisibility = (heroDataCardDataShouldShowDummyCardGet) ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                    // Count branch: a null cardData or field gives safeUnbox 0, so the text
                    // becomes "0"; a value of 12 gives "12".
                    if ((dirtyFlags & 0xc8L) != 0) {

                            if (heroDataCardData != null) {
                                // read heroData.cardData.numberOfUnReadInsights
                                heroDataCardDataNumberOfUnReadInsights = heroDataCardData.getNumberOfUnReadInsights();
                            }
                            // Listens on the count field in slot 3, so its set calls update only
                            // numberOfInsights.
                            updateRegistration(3, heroDataCardDataNumberOfUnReadInsights);

                            // read String.valueOf(safe unbox heroData.cardData.numberOfUnReadInsights.get())
                            heroDataCardDataNumberOfUnReadInsightsToString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(heroDataCardDataNumberOfUnReadInsights != null ? heroDataCardDataNumberOfUnReadInsights.get() : null));
                    }
            }
            // Controls the root layout, so when the field is false the whole hero section becomes
            // GONE.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (heroData != null) {
                        // read heroData.shouldShow
                        heroDataShouldShow = heroData.getShouldShow();
                    }
                    // Slot 5 follows the current shouldShow field; a null value unboxes to false.
                    updateRegistration(5, heroDataShouldShow);

                    // read safe unbox heroData.shouldShow.get()
                    boolean heroDataShouldShowGet = androidx.databinding.ViewDataBinding.safeUnbox(heroDataShouldShow != null ? heroDataShouldShow.get() : null);

                    if((dirtyFlags & 0xe0L) != 0) {
                        if(heroDataShouldShowGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    // read heroData.shouldShow.get() ? View.VISIBLE : View.GONE
                    heroDataShouldShowVisibility = (heroDataShouldShowGet) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Each write below uses the same group mask as its read above, so a view is touched only
        // when one of its inputs changed.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.dummyCard.setVisibility(heroDataCardDataShouldShowDummyCardVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.layoutRoot.setVisibility(heroDataShouldShowVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // mboundView2 and seeAll receive opposite values from the same flag, so exactly one of
            // them is visible.
            this.mboundView2.setVisibility(heroDataShouldShowSeeAllButtonInverseVisibility);
            this.seeAll.setVisibility(heroDataShouldShowSeeAllButtonVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Text and visibility of numberOfInsights come from different fields and group masks,
            // so either can change without the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberOfInsights, heroDataCardDataNumberOfUnReadInsightsToString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.numberOfInsights.setVisibility(heroDataShouldShowUnReadCountVisibility);
        }
        // Runs after this binding's own writes, on every pass, so pending changes in the card are
        // applied as well.
        executeBindingsOn(cardRoot);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): heroData.cardData.shouldShowDummyCard
        flag 1 (0x2L): cardRoot
        flag 2 (0x4L): heroData.shouldShowUnReadCount
        flag 3 (0x8L): heroData.cardData.numberOfUnReadInsights
        flag 4 (0x10L): heroData.shouldShowSeeAllButton
        flag 5 (0x20L): heroData.shouldShow
        flag 6 (0x40L): heroData
        flag 7 (0x80L): null
    flag mapping end*/
}
