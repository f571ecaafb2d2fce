/*
 * Maps the pause footer's views into PauseFooterBinding and tracks whether a rebind is pending.
 * mapBindings fills a four-slot array with the root ConstraintLayout in slot 0 and three id'd
 * views in slots 1 to 3. The private constructor passes all four to the superclass, attaches the
 * binding to the root and requests a rebind. The footer binds no variables, so the other overrides
 * only set, test or clear mDirtyFlags.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public class PauseFooterBindingImpl extends PauseFooterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 take next, pause and prev; slot 0 stays for the root.
        sViewsWithIds.put(R.id.next, 1);
        sViewsWithIds.put(R.id.pause, 2);
        sViewsWithIds.put(R.id.prev, 3);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 0x1L.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PauseFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PauseFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other layouts in this package, the root in slot 0 is passed to the superclass
        // as a ConstraintLayout, between the pause button in slot 2 and the prev image in slot 3,
        // instead of being kept in a private field.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageButton) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[3]
            );
        // This runs after super(...) has returned, so the superclass fields already hold their
        // views when playerContentRoot is dereferenced.
        this.playerContentRoot.setTag(null);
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
            // The test and the read happen inside the lock, the same one that invalidateAll and
            // executeBindings write under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole rebind, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the local field count is 0), so this always answers
        // false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set, without storing anything.
        return true;
    }
}
