/*
 * Concrete binding for the mercury budgets overview layout. It maps the layout's views into an
 * 11-slot array, hands them to the parent constructor and keeps the dirty-flag bookkeeping that
 * ViewDataBinding needs. The layout declares no variables or observed fields, so executeBindings
 * only clears the flags and writes nothing to the views.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public class MintMercuryOverviewBudgetsContentBindingImpl extends MintMercuryOverviewBudgetsContentBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the tagged root,
        // so the ids take slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zeroDataState, 1);
        sViewsWithIds.put(R.id.mint_budget_ftu_image, 2);
        sViewsWithIds.put(R.id.mint_budget_ftu_text, 3);
        sViewsWithIds.put(R.id.errorState, 4);
        sViewsWithIds.put(R.id.error_image, 5);
        sViewsWithIds.put(R.id.error_text, 6);
        sViewsWithIds.put(R.id.dataState, 7);
        sViewsWithIds.put(R.id.budgetProgress, 8);
        sViewsWithIds.put(R.id.budgetSubtitle, 9);
        sViewsWithIds.put(R.id.budgetBar, 10);
    }

    public MintMercuryOverviewBudgetsContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 11 slots, ten ids plus the root; it has
        // to run first because the super call needs the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MintMercuryOverviewBudgetsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.lorlemex.budgets.ui.component.mercury.BudgetBar) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the layout tag that mapBindings used to find the root, then setRootTag stores
        // this binding on the root view so a later bind can find it.
        this.budgetRootCardState.setTag(null);
        setRootTag(root);
        // Marks everything dirty so one binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because no variable has a bit of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock means a concurrent invalidateAll is either handled
        // by this pass or leaves its flag set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
