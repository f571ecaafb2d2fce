/*
 * Concrete binding for the card layout. mapBindings walks the inflated tree once into a seven-slot
 * array, and the constructor hands those entries to the parent fields. The layout declares no
 * variables and observes no fields, so setVariable, onFieldChange and executeBindings change no
 * views. The only state is mDirtyFlags, read and written under synchronized(this): invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reports true until it is cleared.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class MintCrCardTemplateMercuryBindingImpl extends MintCrCardTemplateMercuryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no include tags to expand.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so the
        // six ids use slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_title, 1);
        sViewsWithIds.put(R.id.card_info_number, 2);
        sViewsWithIds.put(R.id.cred_status, 3);
        sViewsWithIds.put(R.id.credit_delta, 4);
        sViewsWithIds.put(R.id.cred_high_impact, 5);
        sViewsWithIds.put(R.id.cred_tip, 6);
    }
    /**
     * The root ConstraintLayout from slot 0. It is kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MintCrCardTemplateMercuryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six id slots. A smaller count would leave slot numbers in
        // sViewsWithIds out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MintCrCardTemplateMercuryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, slot 2
        // (card_info_number) becomes cardInfoNumber, and slot 1 (card_title) becomes cardTitle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.lorlemex.core.creditmonitor.mercury.ui.view.DeltaViewMercury) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was used while mapping the tree. setRootTag then stores this binding
        // on the root so DataBindingUtil can find it from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets. Any non-zero value makes
                // hasPendingBindings return true.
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
            // No variables are declared, so nothing is stored. The call returns true for every id.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen in one locked step. An invalidateAll that runs afterwards
        // therefore sets the flag again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor then narrows it to 0x1 through invalidateAll, so
     * a new binding always reports pending work.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
