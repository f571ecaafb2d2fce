/*
 * Concrete binding for ohh_layout, whose FrameLayout root holds five views with ids and no
 * variables or expressions. mapBindings fills a six-slot array from the id table in the static
 * block. The private constructor passes slots 1 to 5 to the parent in order, registers the binding
 * on the root and marks it dirty. Dirty state is one long under this object's lock. invalidateAll
 * sets it and executeBindings clears it, with nothing else to apply.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class OhhLayoutBindingImpl extends OhhLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 to 5 in the same order the parent constructor takes its views, so
        // the casts below read the slots in sequence.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeX, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.ctaButton, 3);
        sViewsWithIds.put(R.id.errorStateView, 4);
        sViewsWithIds.put(R.id.indicator_container, 5);
    }

    public OhhLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root (android.widget.FrameLayout); the views with ids follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OhhLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Clears the layout marker tag before setRootTag stores this binding on the root.
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
