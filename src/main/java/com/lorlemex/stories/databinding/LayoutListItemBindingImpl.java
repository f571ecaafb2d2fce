/*
 * Binds a ListItem to the row: setLisItem stores the item, marks dirty bit 0 and asks for a
 * rebind, and executeBindings later copies the item's middle and last texts into the two
 * TextViews. setVariable forwards BR.lisItem to setLisItem and reports false for any other id. The
 * view tree is mapped into four slots, with only the icon found by id.
 */
package com.lorlemex.stories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.stories.BR;
import com.lorlemex.stories.R;

public class LayoutListItemBindingImpl extends LayoutListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is looked up by id; the two text views, which carry binding expressions,
        // fill slots 2 and 3 through their layout tags, so mapBindings still needs 4 slots.
        sViewsWithIds.put(R.id.icon, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each tag was only needed to place its view in the bindings array.
        this.lastText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.middleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks a full refresh; together with bit 0 it forms the 0x3 mask that
                // executeBindings tests, so an invalidate alone still rewrites both texts.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.lisItem == variableId) {
            setLisItem((com.lorlemex.stories.domain.model.ListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before the dirty bit is set, so a pass triggered by requestRebind reads
     * the new value.
     */
    public void setLisItem(@Nullable com.lorlemex.stories.domain.model.ListItem LisItem) {
        this.mLisItem = LisItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lisItem);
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
        com.lorlemex.stories.domain.model.ListItem lisItem = mLisItem;
        java.lang.CharSequence lisItemMiddleText = null;
        java.lang.CharSequence lisItemLastText = null;

        // Example: if setLisItem runs before the first pass, the flags are 0x2 | 0x1 = 0x3; after
        // later sets they are 0x1. Both give a non-zero result against 0x3, so both texts are
        // refreshed. A null item leaves both strings null, and null is what the views receive.
        if ((dirtyFlags & 0x3L) != 0) {



                if (lisItem != null) {
                    // read lisItem.middleText
                    lisItemMiddleText = lisItem.getMiddleText();
                    // read lisItem.lastText
                    lisItemLastText = lisItem.getLastText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastText, lisItemLastText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.middleText, lisItemMiddleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lisItem
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
