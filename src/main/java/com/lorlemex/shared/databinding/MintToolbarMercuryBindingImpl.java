/*
 * Collects the CenteredToolbar root and four id-tagged children from an inflated
 * mint_toolbar_mercury tree. It passes them to the parent in parameter order and registers itself
 * on the root. With no variables or observed fields, invalidation, rebind scheduling and
 * executeBindings only move mDirtyFlags between all-set, 0x1 and 0 under the instance lock.
 */
package com.lorlemex.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.shared.R;
import com.lorlemex.view.CenteredToolbar;

public class MintToolbarMercuryBindingImpl extends MintToolbarMercuryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 hold the ids below and slot 0 holds the root, giving the 5 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleContainer, 1);
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.dropdownImage, 3);
        sViewsWithIds.put(R.id.liveExpert, 4);
    }

    public MintToolbarMercuryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Reorders slots into parameter order: for example, dropdownImage comes from slot 3 and
     * toolbar from slot 0.
     */
    private MintToolbarMercuryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (CenteredToolbar) bindings[0]
            , (TextView) bindings[2]
            );
        // Drops the tag mapBindings read from the root, then setRootTag stores this binding there
        // for later lookups.
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind.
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
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically with respect to invalidateAll. No view updates
        // follow.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set initially, so hasPendingBindings is true until executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
