/*
 * Concrete binding for ml_fab_overlay that maps three slots and watches the included
 * ml_overlay_box binding. It forwards invalidation, pending checks, the lifecycle owner and
 * binding passes to that include. mapBindings fills slot 0 with the root ConstraintLayout, slot 1
 * with the include's binding and slot 2 with the help ImageView found by id. The layout has no
 * variables, so executeBindings only clears the flags and runs the included binding's pending
 * bindings. mDirtyFlags is read and written only under this object's lock.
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

public class MlFabOverlayBindingImpl extends MlFabOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots in all. The include is nested in the root (index 0) and placed in
        // slot 1, which leaves slot 2 for the id entry below.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"ml_overlay_box"},
            new int[] {1},
            new int[] {R.layout.ml_overlay_box});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_ml_overlay_live_help, 2);
    }

    public MlFabOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root (androidx.constraintlayout.widget.ConstraintLayout); the included layouts and views with ids follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MlFabOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, for the included binding observed as field 0. The casts
        // follow the order of the parent constructor's parameters.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.lorlemex.core.databinding.MlOverlayBoxBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // The root's tag is cleared after mapping, and then this binding is stored on the root
        // view.
        this.clMintLiveOverlayParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; bit 0x1 is set by onChangeIncludeMlOverlayBox.
                mDirtyFlags = 0x2L;
        }
        includeMlOverlayBox.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, so a caller that flushes only when this returns
        // true also flushes the include.
        if (includeMlOverlayBox.hasPendingBindings()) {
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
        // Forwarded so that LiveData in the included layout observes the same owner as this
        // binding.
        includeMlOverlayBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeMlOverlayBox(fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeMlOverlayBox(int fieldId) {
        // Any field id other than BR._all leaves the flags alone and returns false, so no rebind
        // is requested.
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
        // Runs the include's pending bindings as part of this pass.
        executeBindingsOn(includeMlOverlayBox);
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
