/*
 * Connects an inflated layout whose single mapped view is a ProgressBar to the progressBar field
 * inherited from ProgressBinding, with no layout variables or observed fields. The constructor
 * maps the view tree, tags the root and marks everything dirty. executeBindings then only takes
 * and clears the dirty flags. mDirtyFlags is the only shared state and is read and written under
 * this object's lock.
 */
package com.intuit.storieslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProgressBindingImpl extends ProgressBinding  {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set, and invalidateAll in the constructor narrows it to 0x1; any
     * nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 1 slot. With no includes and no id table, only the root lands in
        // slot 0, which the private constructor casts to ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, matching onFieldChange, which never reports
        // a change.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[0]
            );
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request does not hold this object's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step makes hasPendingBindings false once
        // this has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
