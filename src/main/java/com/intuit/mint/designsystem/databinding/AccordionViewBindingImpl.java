/*
 * Writes the header text and the more/less label into the accordion view, using dirty bits so each
 * pass touches only what changed. The two setters each OR in a bit under the lock and request a
 * rebind. executeBindings takes a snapshot of the bits and clears them, then applies them by mask.
 * The recycler view is found by id and never written here.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.BR;
import com.intuit.mint.designsystem.R;

public class AccordionViewBindingImpl extends AccordionViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view carries no binding expression, so mapBindings finds it by this id and
        // puts it in slot 3.
        sViewsWithIds.put(R.id.accordion_recycler_view, 3);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AccordionViewBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots: 0 the root layout, 1 the title, 2 the expand/collapse text, 3 the recycler
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AccordionViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.accordionExpandCollapse.setTag(null);
        this.accordionTitle.setTag(null);
        // The root ConstraintLayout has no public field, so it is kept privately, and only its tag
        // is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is full invalidation; it is part of both masks 0x6 and 0x5, so the first
            // pass sets both texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
     * Unknown ids return false without effect; a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.accordionTitleText == variableId) {
            setAccordionTitleText((String) variable);
        }
        else if (BR.showingFullList == variableId) {
            setShowingFullList((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccordionTitleText(@Nullable String AccordionTitleText) {
        this.mAccordionTitleText = AccordionTitleText;
        synchronized(this) {
            // ORed under the lock so concurrent setters keep each other's bits; executeBindings
            // clears the word under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.accordionTitleText);
        super.requestRebind();
    }

    @Override
    public void setShowingFullList(@Nullable Boolean ShowingFullList) {
        this.mShowingFullList = ShowingFullList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showingFullList);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accordionTitleText = mAccordionTitleText;
        java.lang.Boolean showingFullList = mShowingFullList;

        java.lang.String accordionExpandCollapseAndroidStringLessAccordionExpandCollapseAndroidStringMore = null;

        // Mask 0x6 is showingFullList (0x2) or full invalidation (0x4); only then is the label
        // resolved from resources.
        if ((dirtyFlags & 0x6L) != 0) {



            if((dirtyFlags & 0x6L) != 0) {
                // safeUnbox maps null to false, so a null value shows the "more" string; true
                // shows "less".
                if(androidx.databinding.ViewDataBinding.safeUnbox(showingFullList)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read showingFullList ? @string/less : @string/more
            accordionExpandCollapseAndroidStringLessAccordionExpandCollapseAndroidStringMore = (androidx.databinding.ViewDataBinding.safeUnbox(showingFullList)) ? accordionExpandCollapse.getResources().getString(R.string.less) : accordionExpandCollapse.getResources().getString(R.string.more);
        }
        // Writes the label chosen above; outside this mask the label stays as it was.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accordionExpandCollapse, accordionExpandCollapseAndroidStringLessAccordionExpandCollapseAndroidStringMore);
        }
        // Mask 0x5 is accordionTitleText (0x1) or full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accordionTitle, accordionTitleText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): accordionTitleText
        flag 1 (0x2L): showingFullList
        flag 2 (0x4L): null
        flag 3 (0x8L): showingFullList ? @string/less : @string/more
        flag 4 (0x10L): showingFullList ? @string/less : @string/more
    flag mapping end*/
}
