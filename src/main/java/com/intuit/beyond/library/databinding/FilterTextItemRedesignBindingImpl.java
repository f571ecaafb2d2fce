/*
 * Writes text and boldText to the redesign filter chip. Each setter saves its value, ORs in its
 * own bit, notifies listeners and requests a rebind. executeBindings swaps out the flags under the
 * lock and applies only the parts whose bits were set. The whole flow matches the older filter
 * text item binding, and only the inflated layout differs.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.common.views.viewutils.UiUtils;

public class FilterTextItemRedesignBindingImpl extends FilterTextItemRedesignBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because the only mapped view is the root chip, located by its
        // binding tag.
        sViewsWithIds = null;
    }

    public FilterTextItemRedesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is requested, and it holds the chip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FilterTextItemRedesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[0]
            );
        this.filterChip.setTag(null);
        setRootTag(root);
        // The first pass is scheduled at construction, so the chip reflects the fields even before
        // any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It is assigned rather than OR-ed in, which
                // replaces the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings zeroes the flags. A fresh instance starts at all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids leave variableSet false. A non-String value throws
        // ClassCastException.
        if (BR.boldText == variableId) {
            setBoldText((String) variable);
        }
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBoldText(@Nullable String BoldText) {
        this.mBoldText = BoldText;
        synchronized(this) {
            // Bit 0x1 marks boldText as changed, and the bits already set by other setters are
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.boldText);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x2 marks text as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags happen atomically, so a concurrent setter's bit is kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String boldText = mBoldText;
        java.lang.String text = mText;
        // The mask 0x6 is the text bit (0x2) plus the full bit (0x4). For example, flags 0x1 from
        // setBoldText alone give 0x1 & 0x6 = 0, so plain text is not reassigned.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.filterChip, text);
        }
        // The mask 0x7 matches any change. It runs after the plain text step, so its write to the
        // chip wins.
        if ((dirtyFlags & 0x7L) != 0) {

                // read UiUtils.setFilterChipString(filterChip, text, boldText)
                UiUtils.setFilterChipString(this.filterChip, text, boldText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger work.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L) boldText
        flag 1 (0x2L) text
        flag 2 (0x4L): null
    flag mapping end*/
}
