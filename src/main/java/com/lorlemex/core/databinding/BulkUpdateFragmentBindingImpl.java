/*
 * Fills the fields of BulkUpdateFragmentBinding from an inflated bulk_update_fragment tree and
 * keeps the included bottom bar binding in step. The static tables tell mapBindings which array
 * slot each view with an id fills, and that slot 7 holds the bottom bar binding. The private
 * constructor then casts the slots into the parent's fields. With no layout variables, a single
 * dirty bit only drives rebinding: invalidateAll sets it and schedules a rebind, executeBindings
 * clears it and binds the child, and hasPendingBindings is true while this binding or the child
 * has work left.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class BulkUpdateFragmentBindingImpl extends BulkUpdateFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 for the root, 1 to 6 for the views with ids, and 7 for the include.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include is a child of the view in slot 0, the root, and its binding lands in slot 7.
        sIncludes.setIncludes(0, new String[] {"bulk_update_bottom_bar"}, new int[] {7}, new int[] {R.layout.bulk_update_bottom_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_action, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.bulk_update_select_all, 3);
        sViewsWithIds.put(R.id.parent_container, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.loader, 6);
    }

    public BulkUpdateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows the parent constructor, not slot order: for example slot 3 goes to
     * bulkUpdateSelectAll and slot 1 to leftAction.
     */
    private BulkUpdateFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BulkUpdateBottomBarBinding) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Marks the bottom bar as contained in this binding, so its rebinds run through this one.
        setContainedBinding(this.bottomNavigationBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is reset along with this binding, so its next pass is not skipped.
        bottomNavigationBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomNavigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; any id is accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so an invalidateAll arriving during
            // the pass sets a fresh bit that is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomNavigationBar);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to the single bit
     * 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
