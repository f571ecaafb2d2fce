/*
 * Pushes the title, content and expanded state into the accordion item views, updating only what
 * changed. Each setter stores its value, ORs one bit into mDirtyFlags under a lock and requests a
 * rebind. The later executeBindings pass takes a snapshot of the flags, clears them and, by
 * masking, rewrites only the affected views. The expanded flag chooses together whether the
 * content is visible, which icon shows and which accessibility description the icon carries.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.intuit.mint.designsystem.BR;
import com.intuit.mint.designsystem.R;

public class AccordionItemBindingImpl extends AccordionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so pending work is reported before construction ends; the
     * constructor's invalidateAll then narrows it to 0x8, a bit that every mask in executeBindings
     * includes.
     */
    private long mDirtyFlags = -1L;

    public AccordionItemBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills a four-slot array with the layout's views; no views are looked up by
        // id because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * As the casts show, slot 0 is the root ConstraintLayout, slot 1 the title, slot 2 the icon
     * and slot 3 the content text.
     */
    private AccordionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the view tags that mapBindings used to find these views; setRootTag then links
        // root to this binding so bind can find it again.
        this.accordionIcon.setTag(null);
        this.accordionItemContent.setTag(null);
        this.accordionItemRoot.setTag(null);
        this.accordionItemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full invalidation sets only bit 0x8; it matches masks 0xc, 0x9 and 0xa, so the first
            // pass writes every view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings clears the word.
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
     * Routes a value by its BR id to the typed setter. An unknown id returns false and changes
     * nothing, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemContent == variableId) {
            setItemContent((String) variable);
        }
        else if (BR.itemTitle == variableId) {
            setItemTitle((String) variable);
        }
        else if (BR.isExpanded == variableId) {
            setIsExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemContent(@Nullable String ItemContent) {
        this.mItemContent = ItemContent;
        synchronized(this) {
            // ORing the bit under the lock keeps concurrent setters from losing each other's bits;
            // executeBindings reads and resets the word under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemContent);
        // requestRebind schedules executeBindings instead of running it, so several setters called
        // in a row end in one update pass.
        super.requestRebind();
    }

    @Override
    public void setItemTitle(@Nullable String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }

    @Override
    public void setIsExpanded(@Nullable Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing the word together means a setter that runs during
            // this pass marks a new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemContent = mItemContent;
        java.lang.String itemTitle = mItemTitle;
        java.lang.Boolean isExpanded = mIsExpanded;

        int accordionItemContentVisibility = 0;
        android.graphics.drawable.Drawable accordionIconAndroidDrawableIcAccordionExpandAccordionIconAndroidDrawableIcAccordionCollapse = null;
        java.lang.String accordionIconAndroidStringAccessExpandItemAccordionIconAndroidStringAccessCollapseItem = null;

        // Mask 0xc is isExpanded (0x4) or full invalidation (0x8). For example, after only
        // setIsExpanded(true), dirtyFlags is 0x4, so the icon, description and visibility are
        // recomputed while neither text is touched.
        if ((dirtyFlags & 0xcL) != 0) {



            // safeUnbox turns null into false, so a null flag gives GONE content, the expand icon
            // and the expand description.
            boolean isExpandedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isExpanded);
            if((dirtyFlags & 0xcL) != 0) {
                if(isExpandedBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read isExpanded ? View.VISIBLE : View.GONE
            accordionItemContentVisibility = (isExpandedBoolean) ? View.VISIBLE : View.GONE;
                // read isExpanded ? @drawable/ic_accordion_collapse : @drawable/ic_accordion_expand
            accordionIconAndroidDrawableIcAccordionExpandAccordionIconAndroidDrawableIcAccordionCollapse = isExpandedBoolean ? getDrawableFromResource(accordionIcon, R.drawable.ic_accordion_collapse) : getDrawableFromResource(accordionIcon, R.drawable.ic_accordion_expand);
                // read isExpanded ? @string/access_collapse_item : @string/access_expand_item
            accordionIconAndroidStringAccessExpandItemAccordionIconAndroidStringAccessCollapseItem = isExpandedBoolean ? accordionIcon.getResources().getString(R.string.access_collapse_item) : accordionIcon.getResources().getString(R.string.access_expand_item);
        }

        if ((dirtyFlags & 0xcL) != 0) {
                // The icon, the content visibility and the description are written together
                // because all three come from the same flag.
                ImageViewBindingAdapter.setImageDrawable(this.accordionIcon, accordionIconAndroidDrawableIcAccordionExpandAccordionIconAndroidDrawableIcAccordionCollapse);
            this.accordionItemContent.setVisibility(accordionItemContentVisibility);

            // setContentDescription exists from API level 4, so the call is guarded by the build
            // SDK level.
            if (getBuildSdkInt() >= 4) {
                this.accordionIcon.setContentDescription(accordionIconAndroidStringAccessExpandItemAccordionIconAndroidStringAccessCollapseItem);
            }
        }
        // Mask 0x9 is itemContent (0x1) or full invalidation; the content text is rewritten only
        // then, whatever the expansion state.
        if ((dirtyFlags & 0x9L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accordionItemContent, itemContent);
        }
        // Mask 0xa is itemTitle (0x2) or full invalidation.
        if ((dirtyFlags & 0xaL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accordionItemTitle, itemTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): itemContent
        flag 1 (0x2L): itemTitle
        flag 2 (0x4L): isExpanded
        flag 3 (0x8L): null
    flag mapping end*/
}
