/*
 * Concrete binding for overview_tto_hook: a FrameLayout root, a CardView and the tto_hook_default
 * binding included in the card, with no variables. mapBindings fills three slots using the include
 * table. Invalidation, pending checks, lifecycle owner and execution are forwarded to the included
 * binding after this binding handles its own flags. invalidateAll sets bit 0x2, and a reported
 * child change sets bit 0x1.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;

public class OverviewTtoHookBindingImpl extends OverviewTtoHookBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 the root, 1 the card (tagged binding_1) and 2 the tto_hook_default
        // included in the card.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1,
            new String[] {"tto_hook_default"},
            new int[] {2},
            new int[] {R.layout.tto_hook_default});
        // No view here is located by id, so the table is null rather than an empty SparseIntArray.
        sViewsWithIds = null;
    }

    public OverviewTtoHookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OverviewTtoHookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the included binding (flag 0x1).
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.lorlemex.core.databinding.TtoHookDefaultBinding) bindings[2]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // The card also carries a mapping tag, so it is cleared the same way as the root's.
        this.ttoCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        defaultContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Dirty content inside the included binding still counts as pending, even when this
        // binding's flags are 0.
        if (defaultContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its observers follow the same lifecycle as
        // the parent's.
        defaultContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDefaultContent((com.lorlemex.core.databinding.TtoHookDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDefaultContent(com.lorlemex.core.databinding.TtoHookDefaultBinding DefaultContent, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true. Any other field id leaves the flags
        // untouched and returns false, so no rebind is requested.
        if (fieldId != BR._all) {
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
        // The child's pending work runs only after this binding's flags are reset, so both are
        // current once this returns.
        executeBindingsOn(defaultContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): defaultContent
        flag 1 (0x2L): null
    flag mapping end*/
}
