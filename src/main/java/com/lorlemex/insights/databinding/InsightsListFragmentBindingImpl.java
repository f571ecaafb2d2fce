/*
 * Binds the insights list layout's views to the fields of its binding class. The public
 * constructor has mapBindings fill a five-slot array from the root's view tree, and the private
 * constructor passes those slots to the superclass fields and clears tags on the root and
 * motionLayout. No variables are bound: setVariable reports any id as set, onFieldChange never
 * reacts, and executeBindings only clears the dirty flags. mDirtyFlags is read and written under
 * this object's lock, and invalidateAll and hasPendingBindings both go through it.
 */
package com.lorlemex.insights.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.insights.R;

public class InsightsListFragmentBindingImpl extends InsightsListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids put views in slots 2 to 4 of the bindings array. Slot 0 is the root and slot 1
        // is motionLayout, so neither needs an entry here.
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.cardsContainer, 3);
        sViewsWithIds.put(R.id.halfBackground, 4);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public InsightsListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private InsightsListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observed local fields. That is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root and motionLayout tags are set to null once the views have been bound into their
        // fields.
        this.mboundView0.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value here makes hasPendingBindings return true until executeBindings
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a concurrent invalidateAll is not
        // lost. There are no expressions to evaluate with them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * This all-ones starting value never survives construction, because the constructor's
     * invalidateAll overwrites it with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
