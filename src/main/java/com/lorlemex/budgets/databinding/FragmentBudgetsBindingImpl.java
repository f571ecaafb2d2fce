/*
 * Fills the budgets screen binding from a six-slot view array and chains it to the nested
 * null-state binding. Two dirty bits are kept: 0x2 for a full invalidation and 0x1 for a change
 * the nested binding reports through onFieldChange. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on nullStateContainer. As a result the child
 * is invalidated, checked, given the same lifecycle owner and rebound whenever the parent is.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;

public class FragmentBudgetsBindingImpl extends FragmentBudgetsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots cover the root, contentRoot, the include and the three fragment hosts.
        // setIncludes(1, ...) records that the view in slot 1 holds the
        // fragment_budgets_null_state include, and that include's binding goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_budgets_null_state"},
            new int[] {2},
            new int[] {R.layout.fragment_budgets_null_state});
        sViewsWithIds = new android.util.SparseIntArray();
        // The fragment hosts take slots 3 to 5. The private constructor passes them as
        // expenseBudgetsFragment (5), heroContainerFragment (3) and incomeBudgetsFragment (4), so
        // the order follows the base constructor's parameters, not the slots.
        sViewsWithIds.put(R.id.heroContainerFragment, 3);
        sViewsWithIds.put(R.id.incomeBudgetsFragment, 4);
        sViewsWithIds.put(R.id.expenseBudgetsFragment, 5);
    }

    public FragmentBudgetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentBudgetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 means one observed local field: nullStateContainer, tracked as local field
        // 0, the id onFieldChange switches on.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.lorlemex.budgets.databinding.FragmentBudgetsNullStateBinding) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the tags of contentRoot and the root ScrollView after they are captured, then
        // setRootTag records this binding on the root view.
        this.contentRoot.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2 instead of OR-ing it in, and the child is
                // invalidated as well so both rebind.
                mDirtyFlags = 0x2L;
        }
        nullStateContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as the parent's, so callers need to check only the outer
        // binding.
        if (nullStateContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding so both follow one lifecycle.
        nullStateContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNullStateContainer((com.lorlemex.budgets.databinding.FragmentBudgetsNullStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNullStateContainer(com.lorlemex.budgets.databinding.FragmentBudgetsNullStateBinding NullStateContainer, int fieldId) {
        // Only a BR._all notification, meaning the child changed as a whole, sets bit 0x1 and
        // returns true; any other field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this binding's pass.
        executeBindingsOn(nullStateContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nullStateContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
