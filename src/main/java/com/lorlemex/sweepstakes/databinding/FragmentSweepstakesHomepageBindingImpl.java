/*
 * Concrete binding for the sweepstakes homepage fragment. It maps seven slots from the view tree
 * and tracks changes in mDirtyFlags. Bit 0x1 is the parent card, 0x2 connectFi, 0x4 the footnote
 * card and 0x8 a full invalidation. Change callbacks set bits, executeBindings takes and clears
 * them, and hasPendingBindings reads them. Invalidation, lifecycle, pending checks and execution
 * are passed on to the included bindings in the order parent card, connectFi, footnote card. The
 * parent card contains its own included eligible-expense card, so those calls reach one level
 * further down.
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.sweepstakes.BR;

public class FragmentSweepstakesHomepageBindingImpl extends FragmentSweepstakesHomepageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root FrameLayout and slot 1 the ConstraintLayout. Slots 2, 3 and 4 are the
        // parent card, connect_fi and footnote card included inside slot 1. Slots 5 and 6 are
        // views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"parent_card", "connect_fi", "footnote_card"},
            new int[] {2, 3, 4},
            new int[] {com.lorlemex.sweepstakes.R.layout.parent_card, com.lorlemex.sweepstakes.R.layout.connect_fi,
                com.lorlemex.sweepstakes.R.layout.footnote_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // The loader is registered here under the id loader_container, and its slot 5 is passed on
        // as the ProgressBar loaderContainer.
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.loader_container, 5);
        sViewsWithIds.put(com.lorlemex.sweepstakes.R.id.parent_scrollable_container, 6);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentSweepstakesHomepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds an array of length 7, one entry for each slot index 0 to 6 used in
        // the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSweepstakesHomepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three onFieldChange cases. The constructor's parameter order differs
        // from the slot order: connectFi comes from slot 3 and parentCard from slot 2. Each cast
        // must match what is stored at its index.
        super(bindingComponent, root, 3
            , (com.lorlemex.sweepstakes.databinding.ConnectFiBinding) bindings[3]
            , (com.lorlemex.sweepstakes.databinding.FootnoteCardBinding) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (com.lorlemex.sweepstakes.databinding.ParentCardBinding) bindings[2]
            , (android.widget.ScrollView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root and container were found by tag, not by id. Clearing the tags leaves them as
        // ordinary views. setRootTag then lets DataBindingUtil.getBinding on root return this
        // binding.
        this.ssParentContainer.setTag(null);
        setRootTag(root);
        // Runs the first invalidation, so the initial all-ones flags become 0x8 and a first pass
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any per-card bits that are still set. Only the
                // full-invalidation bit 0x8 remains, and the children are invalidated separately
                // below.
                mDirtyFlags = 0x8L;
        }
        parentCard.invalidateAll();
        connectFi.invalidateAll();
        footnoteCard.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means work is pending, for example 0x2 after a connectFi change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent card's check also covers its nested eligible-expense card, because
        // ParentCardBindingImpl asks that child in turn.
        if (parentCard.hasPendingBindings()) {
            return true;
        }
        if (connectFi.hasPendingBindings()) {
            return true;
        }
        if (footnoteCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to each included binding after the base class stores it.
        super.setLifecycleOwner(lifecycleOwner);
        parentCard.setLifecycleOwner(lifecycleOwner);
        connectFi.setLifecycleOwner(lifecycleOwner);
        footnoteCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0, 1 and 2 line up with flag bits 0x1, 0x2 and 0x4. Any other localFieldId returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeParentCard((com.lorlemex.sweepstakes.databinding.ParentCardBinding) object, fieldId);
            case 1 :
                return onChangeConnectFi((com.lorlemex.sweepstakes.databinding.ConnectFiBinding) object, fieldId);
            case 2 :
                return onChangeFootnoteCard((com.lorlemex.sweepstakes.databinding.FootnoteCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParentCard(com.lorlemex.sweepstakes.databinding.ParentCardBinding ParentCard, int fieldId) {
        // Only BR._all counts as a change of the whole included binding. Any other fieldId returns
        // false, and no bit is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConnectFi(com.lorlemex.sweepstakes.databinding.ConnectFiBinding ConnectFi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x2 for connectFi. ORing keeps other bits, so a pending parent-card
                    // change gives 0x1 | 0x2 = 0x3.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFootnoteCard(com.lorlemex.sweepstakes.databinding.FootnoteCardBinding FootnoteCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x4 for the footnote card.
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
            // Taking and zeroing the flags under the lock means changes made during the pass below
            // set new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // There are no variable expressions, so the pass only runs each included binding now,
        // parent card first.
        executeBindingsOn(parentCard);
        executeBindingsOn(connectFi);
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
        flag 1 (0x2L): connectFi
        flag 2 (0x4L): footnoteCard
        flag 3 (0x8L): null
    flag mapping end*/
}
