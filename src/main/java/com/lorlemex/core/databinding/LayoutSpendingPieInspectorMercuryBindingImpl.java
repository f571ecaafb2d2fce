/*
 * Binds a spending screen built on a CoordinatorLayout: an app bar with a collapsing toolbar, a
 * SpendingPieChartInspectorMercury view, a status text view and a fragment container. The
 * constructor finds all five through mapBindings, hands them to the parent class, tags the root
 * and marks the binding dirty. With no layout variables, the dirty flag only records that a rebind
 * is pending, and executeBindings clears it. All access to the flag is synchronized on the
 * binding.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class LayoutSpendingPieInspectorMercuryBindingImpl extends LayoutSpendingPieInspectorMercuryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the parent constructor's argument order, and the root takes slot 0.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.pie_inspector, 3);
        sViewsWithIds.put(R.id.spending_status_mercury, 4);
        sViewsWithIds.put(R.id.transaction_list_fragment, 5);
    }

    public LayoutSpendingPieInspectorMercuryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the CoordinatorLayout root at 0 plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutSpendingPieInspectorMercuryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (com.lorlemex.core.trends.mercury.SpendingPieChartInspectorMercury) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            );
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, because 0x1 is the only flag.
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
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock so a concurrent invalidateAll survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
