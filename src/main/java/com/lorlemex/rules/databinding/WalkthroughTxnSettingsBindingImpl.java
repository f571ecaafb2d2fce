/*
 * Binds a walkthrough screen's layout by resolving seven view slots: slot 0 is the root
 * ConstraintLayout, and slots 1 to 6 are the views whose ids are listed in the static table. The
 * constructor resolves the slots once through mapBindings, passes six typed views to the
 * superclass, tags the root and marks the binding dirty. The layout has no variables or observed
 * fields, so executeBindings only clears the dirty flags and changes nothing on screen.
 * hasPendingBindings reports true until that first pass has run.
 */
package com.lorlemex.rules.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.rules.R;

public class WalkthroughTxnSettingsBindingImpl extends WalkthroughTxnSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its index in the bindings array; index 0 is left for the
        // root, which is why numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.txn_settings, 2);
        sViewsWithIds.put(R.id.wigglyArrow, 3);
        sViewsWithIds.put(R.id.walkthrough_manage_rules_title, 4);
        sViewsWithIds.put(R.id.walkthrough_manage_rules_subtitle, 5);
        sViewsWithIds.put(R.id.done_button, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WalkthroughTxnSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array size: the root plus the six ids in the table, so adding a view means
        // changing this count and the table together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WalkthroughTxnSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; the arguments follow the superclass
        // parameter order, not index order, so bindings[6], registered for done_button, is passed
        // second as the AppCompatButton.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag the layout put on the root before setRootTag stores this binding against
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the dirty bits to 0x1 and requests a rebind, so executeBindings runs at least
        // once for this layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Dirty-flag writes hold the instance lock, the same lock executeBindings takes when it
        // reads and resets the flags.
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
        // There are no layout variables, so any id is accepted and reported as set without storing
        // anything.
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
            // Takes a snapshot of the flags and zeroes them under the lock; the snapshot has
            // nothing to drive because no expressions are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
