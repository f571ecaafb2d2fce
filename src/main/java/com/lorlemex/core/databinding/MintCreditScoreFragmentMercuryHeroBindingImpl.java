/*
 * Binds the credit-score hero layout. The constructor maps the inflated view tree into an 18-slot
 * array, passes the typed views to the parent constructor, tags the root and schedules a first
 * binding pass. The layout has no variables or observed values, so setVariable, onFieldChange and
 * executeBindings touch no views. The only state is mDirtyFlags: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.lorlemex.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class MintCreditScoreFragmentMercuryHeroBindingImpl extends MintCreditScoreFragmentMercuryHeroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root and
     * has no entry here, and the highest slot is 17, so the array size passed to mapBindings is
     * 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.creditScoreContent, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.score, 3);
        sViewsWithIds.put(R.id.delta, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.csBar, 6);
        sViewsWithIds.put(R.id.csRange00, 7);
        sViewsWithIds.put(R.id.csRange01, 8);
        sViewsWithIds.put(R.id.csRange02, 9);
        sViewsWithIds.put(R.id.csRange03, 10);
        sViewsWithIds.put(R.id.csRange04, 11);
        sViewsWithIds.put(R.id.csRange05, 12);
        sViewsWithIds.put(R.id.noScore, 13);
        sViewsWithIds.put(R.id.no_credit_score_title, 14);
        sViewsWithIds.put(R.id.no_credit_score_body, 15);
        sViewsWithIds.put(R.id.contentBarrier, 16);
        sViewsWithIds.put(R.id.progressSpinner, 17);
    }

    public MintCreditScoreFragmentMercuryHeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the slots in sViewsWithIds. The 0 tells the parent that no observable
     * fields are tracked, which matches onFieldChange handling none.
     */
    private MintCreditScoreFragmentMercuryHeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on the layout root once mapping has read it. setRootTag then stores this
        // binding on root so that a later bind on that view finds it.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // A new binding always has a pass pending, because invalidateAll sets bit 0 and requests a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the bit rather than OR-ing it in, since bit 0 is the only flag and this
                // replaces the all-ones start value.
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
        // This layout defines no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. With nothing bound, the only effect is
        // that hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
