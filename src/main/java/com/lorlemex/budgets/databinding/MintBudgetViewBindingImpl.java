/*
 * Builds the budget row binding from an inflated view. mapBindings fills an 8-slot array with the
 * root at 0 and the seven id-bearing views at 1 to 7, and the constructor hands those slots to the
 * parent's fields in its argument order. The layout has no expressions, so the dirty-flag methods
 * only set and clear one bit under this object's lock, starting from all ones until the
 * constructor's invalidateAll.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.R;

public class MintBudgetViewBindingImpl extends MintBudgetViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot the view lands in; changing one means changing the matching
        // bindings[...] cast in the constructor, e.g. budget_bar at 4 feeds the first parent
        // argument.
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.sub_category_name, 2);
        sViewsWithIds.put(R.id.edit_budget, 3);
        sViewsWithIds.put(R.id.budget_bar, 4);
        sViewsWithIds.put(R.id.current_budget_progress, 5);
        sViewsWithIds.put(R.id.left_per_month, 6);
        sViewsWithIds.put(R.id.current_budget_rollover, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MintBudgetViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the highest slot, 7, plus one, so that slot 7 exists in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MintBudgetViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, which is alphabetical by field here, not
        // slot order: slot 4 comes first, then 5, 7, 3, 6, 1 and 2.
        super(bindingComponent, root, 0
            , (com.lorlemex.budgets.ui.component.BudgetBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root is kept by this class; clearing its mapping tag comes before setRootTag
        // records the binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Every id reports true, but the value is not kept.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
