/*
 * Builds the bubbles story binding from an inflated tree. mapBindings fills eight slots: slot 0
 * holds the root ConstraintLayout, and slots 1 to 7 hold the views listed by id. The constructor
 * casts these and hands them to the parent. With no variables, includes or observed fields, the
 * single dirty bit only records that a rebind is due, and executeBindings merely clears it.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker;
import com.lorlemex.stories.R;

public class MintBubblesStoryBindingImpl extends MintBubblesStoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids start at slot 1 because slot 0 is the root. The largest slot is 7, which is why the
        // array size below is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.picker, 2);
        sViewsWithIds.put(R.id.quizStatusContainer, 3);
        sViewsWithIds.put(R.id.bubblesCta, 4);
        sViewsWithIds.put(R.id.quizStatus, 5);
        sViewsWithIds.put(R.id.correctLottie, 6);
        sViewsWithIds.put(R.id.navArea, 7);
    }

    public MintBubblesStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MintBubblesStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: bubblesCta from slot 4
        // comes first, then the root containerBubbles from slot 0. A local field count of 0 means
        // nothing is observed.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (LottieAnimationView) bindings[6]
            , (View) bindings[7]
            , (BubblePicker) bindings[2]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[1]
            );
        // Drops the root's mapping tag now that the view has been located.
        this.containerBubbles.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag bit, so hasPendingBindings reports true until the scheduled
                // pass runs.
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
        boolean variableSet = true;
        // Stores nothing and returns true for any id.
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
            mDirtyFlags = 0;
        }
    }
    // all bits set: everything is dirty until the first rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
