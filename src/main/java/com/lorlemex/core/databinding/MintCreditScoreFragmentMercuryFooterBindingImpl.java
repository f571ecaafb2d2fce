/*
 * Concrete footer binding. mapBindings finds the root and five views by id into a six-slot array,
 * and the constructor hands them to the parent fields in parameter order. The layout has no
 * variables or observed fields, so setVariable and onFieldChange do nothing. mDirtyFlags, guarded
 * by synchronized(this), is the only state: invalidateAll sets it to 0x1, executeBindings clears
 * it, and hasPendingBindings reports whether it is non-zero.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class MintCreditScoreFragmentMercuryFooterBindingImpl extends MintCreditScoreFragmentMercuryFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids use slots 1 to 5, because slot 0 is the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedback_button, 1);
        sViewsWithIds.put(R.id.vantage_score, 2);
        sViewsWithIds.put(R.id.provider_icon, 3);
        sViewsWithIds.put(R.id.dispute_tap_target, 4);
        sViewsWithIds.put(R.id.vantage_score_desc, 5);
    }

    public MintCreditScoreFragmentMercuryFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MintCreditScoreFragmentMercuryFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes creditScoreBottomSection. For example, slot 1
        // (feedback_button) becomes feedbackButton, and slot 4 (dispute_tap_target) becomes
        // disputeTapTarget.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's mapping tag. setRootTag then stores this binding on the root for later
        // lookup.
        this.creditScoreBottomSection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value here makes the fragment binding's hasPendingBindings return
                // true, because it checks the footer too.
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
            // Nothing is stored, and every variable id returns true.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A later invalidateAll is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor narrows it to 0x1 through invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
