/*
 * Concrete binding for the post-sweepstakes fragment. Its constructor maps the inflated view tree
 * into a seven-slot array, passes the slots to the parent constructor and marks everything dirty.
 * Change tracking sits in one bit set, mDirtyFlags, with one bit per included card and bit 0x8 for
 * a full invalidation. Change callbacks set these bits, executeBindings clears them and
 * hasPendingBindings reads them. Invalidation, lifecycle, pending checks and execution are passed
 * on to the three included cards, in the order parent card, eligible-expense card, footnote card.
 * The layout declares no variables, so executeBindings only runs the children.
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.sweepstakes.BR;

public class FragmentPostSweepstakesBindingImpl extends FragmentPostSweepstakesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has seven slots. Slot 0 is the root FrameLayout and slot 1 the
        // ConstraintLayout that holds the includes. Slots 2 to 4 are the included cards, and slots
        // 5 and 6 are views found by id. setIncludes(1, ...) records that slots 2, 3 and 4 are
        // included inside the view at slot 1, each with its layout resource.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"post_sweepstakes_card", "eligible_expense_card", "post_sweepstakes_footnote_card"},
            new int[] {2, 3, 4},
            new int[] {com.lorlemex.sweepstakes.R.layout.post_sweepstakes_card, com.lorlemex.sweepstakes.R.layout.eligible_expense_card,
                com.lorlemex.sweepstakes.R.layout.post_sweepstakes_footnote_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression are found by that id and stored at the
        // given slot: the loader view at 5 and the scroll container at 6.
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.loader_view, 5);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.parent_scrollable_container, 6);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentPostSweepstakesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array by index, following sIncludes and sViewsWithIds. The length
        // 7 must equal the highest slot used plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPostSweepstakesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the three cases in onFieldChange.
        // The slot indexes below must agree with the static tables. Swapping 3 and 4, for example,
        // would fail the casts with ClassCastException.
        super(bindingComponent, root, 3
            , (com.lorlemex.sweepstakes.databinding.EligibleExpenseCardBinding) bindings[3]
            , (com.lorlemex.sweepstakes.databinding.PostSweepstakesFootnoteCardBinding) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (com.lorlemex.sweepstakes.databinding.PostSweepstakesCardBinding) bindings[2]
            , (android.widget.ScrollView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Slots 0 and 1 are not in the id table, so they were found by their tags. Clearing the
        // tags leaves them as ordinary views. setRootTag then stores this binding on root, so
        // DataBindingUtil.getBinding can find it from that view.
        this.rootLayout.setTag(null);
        this.ssParentContainer.setTag(null);
        setRootTag(root);
        // Starts the first pass: the flags become 0x8 and a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so the all-ones starting value becomes exactly
                // 0x8, the full-invalidation bit in the flag map.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, because their own flags decide whether their views
        // refresh when executeBindingsOn runs them.
        parentCard.invalidateAll();
        eligibleExpenseCard.invalidateAll();
        footnoteCard.invalidateAll();
        // Schedules a later executeBindings pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. Both 0x8 right after construction and 0x4 after a footnote-card
            // change report pending. The lock matches the writers in invalidateAll and the
            // onChange methods.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only after this binding's own flags, and the first child that
        // reports pending ends the check with true.
        if (parentCard.hasPendingBindings()) {
            return true;
        }
        if (eligibleExpenseCard.hasPendingBindings()) {
            return true;
        }
        if (footnoteCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class keeps the owner for this binding. Each included card gets the same owner,
        // so any LiveData they observe follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        parentCard.setLifecycleOwner(lifecycleOwner);
        eligibleExpenseCard.setLifecycleOwner(lifecycleOwner);
        footnoteCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the included card by its bit position in the flag map: 0 is the
        // parent card, 1 the eligible-expense card and 2 the footnote card. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeParentCard((com.lorlemex.sweepstakes.databinding.PostSweepstakesCardBinding) object, fieldId);
            case 1 :
                return onChangeEligibleExpenseCard((com.lorlemex.sweepstakes.databinding.EligibleExpenseCardBinding) object, fieldId);
            case 2 :
                return onChangeFootnoteCard((com.lorlemex.sweepstakes.databinding.PostSweepstakesFootnoteCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParentCard(com.lorlemex.sweepstakes.databinding.PostSweepstakesCardBinding ParentCard, int fieldId) {
        // Only a whole-object change (BR._all) marks the card dirty, by setting bit 0x1. A change
        // to a single property returns false and sets no bit. Returning true tells the base class
        // the change needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEligibleExpenseCard(com.lorlemex.sweepstakes.databinding.EligibleExpenseCardBinding EligibleExpenseCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x2. If 0x8 is still pending, for example, the flags become 0x8 |
                    // 0x2 = 0xA until executeBindings clears them.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFootnoteCard(com.lorlemex.sweepstakes.databinding.PostSweepstakesFootnoteCardBinding FootnoteCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x4 for the footnote card. ORing keeps any bits that are already
                    // pending.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A change that arrives while the
            // children run therefore sets a fresh bit and leads to another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now, in the same card order used
        // throughout this class.
        executeBindingsOn(parentCard);
        executeBindingsOn(eligibleExpenseCard);
        executeBindingsOn(footnoteCard);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): parentCard
        flag 1 (0x2L): eligibleExpenseCard
        flag 2 (0x4L): footnoteCard
        flag 3 (0x8L): null
    flag mapping end*/
}
