/*
 * Binds the landing story layout: a LinearLayout root with three children found by id. mapBindings
 * fills four slots, the root in slot 0 and the children in slots 1 to 3 by the id table. The
 * constructor reorders those slots into MintLandingStoryBinding's fields, attaches the binding to
 * the root and marks it dirty. A single lock-guarded dirty-flag word ties invalidateAll,
 * executeBindings and hasPendingBindings together; there are no variables to bind.
 */
package com.lorlemex.stories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.stories.R;

public class MintLandingStoryBindingImpl extends MintLandingStoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: R.id.arrowAnimation maps to slot 3, and bindings[3] is cast to
        // LottieAnimationView. The count 4 passed to mapBindings is the highest slot plus one.
        sViewsWithIds.put(R.id.shareImg, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.arrowAnimation, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MintLandingStoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MintLandingStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is arrowAnimation, shareImg, title, so the slots are read as 3, 1,
        // 2. A mismatch here would fail the cast at construction because the three types differ.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set all bits after super returned; this call leaves 0x1 and
        // schedules the first rebind.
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
            // True from invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, as the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so no change ever reaches this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock, so an invalidateAll from another thread is
        // not lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
