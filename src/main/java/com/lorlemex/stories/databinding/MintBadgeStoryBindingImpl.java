/*
 * Binds the badge story layout's views. The constructor maps the inflated tree into seven slots,
 * passes the six views that have ids to the parent as typed references, and keeps the root
 * ConstraintLayout from slot 0 for itself. Nothing is observed and no variables are stored, so the
 * dirty flag only records that a rebind is due, and executeBindings just consumes it.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public class MintBadgeStoryBindingImpl extends MintBadgeStoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so ids start at 1, and the size passed below is 7 (slots 0 to 6).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.contentGroup, 2);
        sViewsWithIds.put(R.id.badgeLabel, 3);
        sViewsWithIds.put(R.id.badge, 4);
        sViewsWithIds.put(R.id.badgeTitle, 5);
        sViewsWithIds.put(R.id.badgeSubTitle, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public MintBadgeStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MintBadgeStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: badge, from slot 4,
        // comes first, and title, from slot 1, comes last. A local field count of 0 means no
        // fields are observed.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit. It keeps hasPendingBindings true until executeBindings
                // resets the flags to 0.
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
        // Stores nothing and returns true for any id.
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
    // all bits set: everything is dirty until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
