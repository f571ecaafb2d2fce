/*
 * Fills in TextStoryViewBinding for the text_story_view layout. It maps the root ConstraintLayout,
 * the header animation view and the title into numbered slots. The constructor hands the two named
 * views to the parent type and keeps the root as mboundView0. Like other bindings with no
 * variables, it tracks only a dirty-flag word under this object's lock, and executeBindings clears
 * that word without updating any view.
 */
package com.intuit.storieslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.storieslib.R;

public class TextStoryViewBindingImpl extends TextStoryViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots, header_animation_view to 1 and title to 2, leaving slot
        // 0 for the root. mapBindings uses this table to fill the array that the private
        // constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_animation_view, 1);
        sViewsWithIds.put(R.id.title, 2);
    }
    /**
     * The layout root, always taken from slot 0 of the mapped array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set; the constructor's invalidateAll reduces it to 0x1 before any
     * rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TextStoryViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 3 slots: the root plus the two ids in sViewsWithIds. Adding an id to that table
        // means raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextStoryViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since no observable is watched; onFieldChange accordingly returns
        // false.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0x1 dirty and requests a rebind, so executeBindings runs for the first layout
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags together, so a concurrent invalidateAll is either seen here
        // or left pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
