/*
 * Concrete binding for overview_livehelp_expertview_fragment, whose LinearLayout root includes
 * ml_expert_view_bottom_sheet and declares no variables. mapBindings fills two slots and creates
 * the child binding in slot 1 from the include table. The constructor declares one observed field
 * for that child. Invalidation, pending checks, lifecycle owner and execution are each forwarded
 * to the child after this binding handles its own state.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorlemex.core.R;

public class OverviewLivehelpExpertviewFragmentBindingImpl extends OverviewLivehelpExpertviewFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include is registered on slot 0, the root, and its binding goes to slot 1, which is
        // why mapBindings is asked for two slots.
        sIncludes.setIncludes(0, 
            new String[] {"ml_expert_view_bottom_sheet"},
            new int[] {1},
            new int[] {R.layout.ml_expert_view_bottom_sheet});
        sViewsWithIds = new SparseIntArray();
    }

    public OverviewLivehelpExpertviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root (android.widget.LinearLayout); the included layouts and views with ids follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OverviewLivehelpExpertviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.lorlemex.core.databinding.MlExpertViewBottomSheetBinding) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation bit; bit 0x1 is set only by
                // onChangeCardContainer. The child is invalidated as well, so its own views are
                // rebound.
                mDirtyFlags = 0x2L;
        }
        cardContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Clear flags here are not enough, because work pending in the child still counts. For
        // example, flags of 0 here with a dirty child still return true.
        if (cardContainer.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cardContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardContainer(fieldId);
        }
        return false;
    }
    private boolean onChangeCardContainer(int fieldId) {
        // Only a change to every field of the child (BR._all) sets bit 0x1 and returns true, so
        // that a rebind follows. Any other field id returns false and leaves the flags alone.
        if (fieldId != com.lorlemex.core.BR._all) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then runs the child's pending bindings, so its views
        // are current when this returns.
        executeBindingsOn(cardContainer);
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
