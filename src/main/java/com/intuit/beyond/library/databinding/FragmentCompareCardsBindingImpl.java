/*
 * Concrete binding for fragment_compare_cards that only locates views. The constructor maps the
 * view tree into five slots, hands them to the base class and marks itself dirty. Since the layout
 * has no variables or expressions, executeBindings just clears the dirty flag and sets nothing on
 * any view.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public class FragmentCompareCardsBindingImpl extends FragmentCompareCardsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 come from this id map; slot 0 is the root ConstraintLayout and is not
        // listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.single_card_tile, 1);
        sViewsWithIds.put(R.id.blueVerticalLine, 2);
        sViewsWithIds.put(R.id.blueVerticalRightShadow, 3);
        sViewsWithIds.put(R.id.card_tile_rv, 4);
    }

    public FragmentCompareCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCompareCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed; slot 0 becomes
        // compareCardFragmentContainer and slot 1 becomes singleCardTile.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.intuit.beyond.library.marketplace.views.SingleCardTileForCompare) bindings[1]
            );
        // Clears the root container's tag before setRootTag attaches this binding to the root
        // view.
        this.compareCardFragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 only makes hasPendingBindings report true until the next
                // binding pass clears it.
                mDirtyFlags = 0x1L;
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole pass, and it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
