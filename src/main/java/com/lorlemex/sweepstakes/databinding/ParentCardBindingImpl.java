/*
 * Concrete binding for the parent card layout. It maps eleven slots from the view tree: the root
 * FrameLayout, an inner LinearLayout, one included eligible-expense card and eight views found by
 * id. Changes are tracked in mDirtyFlags, with bit 0x1 for the included card and bit 0x2 for a
 * full invalidation. Invalidation, pending checks, lifecycle and execution are each passed on to
 * the included card. The layout declares no variables, so a pass only runs that child.
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.sweepstakes.BR;

public class ParentCardBindingImpl extends ParentCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots. Slot 0 is the root FrameLayout, slot 1 the LinearLayout that holds the
        // include at slot 2, and slots 3 to 10 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"eligible_expense_card"},
            new int[] {2},
            new int[] {com.lorlemex.sweepstakes.R.layout.eligible_expense_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a fixed slot, close at 3 through homepage_icon at 10. The constructor
        // casts below read those same indexes.
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.close, 3);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.parent_card_view, 4);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.description, 5);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.logged_in_days, 6);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.rule, 7);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.days_left, 8);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.active_date_range, 9);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.homepage_icon, 10);
    }
    @NonNull
    private final android.widget.LinearLayout innerLayout;

    public ParentCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 11 covers slot indexes 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ParentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields and matches the single onFieldChange case.
        // The arguments follow the parent constructor's order, not the slot order, so
        // activeDateRange is read from slot 9 and parentCard, the root FrameLayout, from slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.lorlemex.sweepstakes.databinding.EligibleExpenseCardBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // The inner LinearLayout has no public field and is kept privately after mapping.
        this.innerLayout = (android.widget.LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        // Both untagged views were found by their tags, and clearing the tags leaves them as plain
        // views. setRootTag then records this binding on root for DataBindingUtil.getBinding.
        this.parentCard.setTag(null);
        setRootTag(root);
        // Schedules the first pass, with the flags set to 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 is the full-invalidation bit from the flag map, not 0x8 as in the
                // fragment bindings, because this layout has only one included card.
                mDirtyFlags = 0x2L;
        }
        // The included card is invalidated as well, so it refreshes when executeBindingsOn runs
        // it.
        eligibleExpenseCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value, for example 0x1 after a whole-object change of the card, means
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included card's own pending state counts as well. The homepage binding therefore
        // sees pending work two levels down.
        if (eligibleExpenseCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included card gets the same lifecycle owner as this binding.
        eligibleExpenseCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the eligible-expense card, is handled. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEligibleExpenseCard((com.lorlemex.sweepstakes.databinding.EligibleExpenseCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEligibleExpenseCard(com.lorlemex.sweepstakes.databinding.EligibleExpenseCardBinding EligibleExpenseCard, int fieldId) {
        // Only BR._all marks the card dirty, by setting 0x1. If 0x2 is still pending, the flags
        // become 0x3 until the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step lets changes made during the pass
            // set new bits instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no variables, the pass only runs the included card's pending bindings.
        executeBindingsOn(eligibleExpenseCard);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eligibleExpenseCard
        flag 1 (0x2L): null
    flag mapping end*/
}
