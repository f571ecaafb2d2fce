/*
 * Builds the bubble snap binding by mapping its views once into a nine-slot array and casting each
 * slot into the base class fields. The root, which is containerBubbles, takes slot 0, and the
 * eight identified views take slots 1 to 8. The binding holds no variables, so rebinding only sets
 * and clears a single dirty bit.
 */
package com.lorlemex.stories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutBubbleLayoutSnapBindingImpl extends LayoutBubbleLayoutSnapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number is read back in the private constructor; for example, picker at slot 2
        // becomes bindings[2] cast to BubblePicker. The highest slot plus one, 9, is the count
        // passed to mapBindings.
        sViewsWithIds.put(com.lorlemex.stories.R.id.title, 1);
        sViewsWithIds.put(com.lorlemex.stories.R.id.picker, 2);
        sViewsWithIds.put(com.lorlemex.stories.R.id.quizStatusContainer, 3);
        sViewsWithIds.put(com.lorlemex.stories.R.id.bubblesCta, 4);
        sViewsWithIds.put(com.lorlemex.stories.R.id.quizStatus, 5);
        sViewsWithIds.put(com.lorlemex.stories.R.id.correctLottie, 6);
        sViewsWithIds.put(com.lorlemex.stories.R.id.navArea, 7);
        sViewsWithIds.put(com.lorlemex.stories.R.id.hashTag, 8);
    }

    public LayoutBubbleLayoutSnapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutBubbleLayoutSnapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so bubblesCta at slot 4 comes first and
        // the root at slot 0 comes second.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.view.View) bindings[7]
            , (com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root.
        this.containerBubbles.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
