/*
 * Builds the takeover_main binding around one included layout. Its dirty word tracks two things:
 * bit 0x2 asks for a rebind of everything, and bit 0x1 records a whole-object change from the
 * included binding. Invalidation, the pending check, the lifecycle owner and execution are all
 * forwarded to recipeAContent. This means takeover_main is refreshed, and stays pending, as one
 * unit with its child.
 */
package com.lorlemex.minttotax.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.minttotax.R;

public class TakeoverMainBindingImpl extends TakeoverMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 2 to match the bindings array. setIncludes(0, ...) says the view in slot 0, the
        // root, contains one include named recipe_a_takeover, and that its binding goes into slot
        // 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"recipe_a_takeover"},
            new int[] {1},
            new int[] {R.layout.recipe_a_takeover});
        // No plain views need ids here, so mapBindings only fills the root slot and the include
        // slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public TakeoverMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root FrameLayout and 1 for the RecipeATakeoverBinding that the
        // include creates.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TakeoverMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, which onFieldChange routes to onChangeRecipeAContent.
        super(bindingComponent, root, 1
            , (com.lorlemex.minttotax.databinding.RecipeATakeoverBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the tag that mapBindings used to find the root. setRootTag then records this
        // binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x2 and invalidates the child as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so a pending 0x1 from the child is absorbed into the
                // full rebind.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh of takeover_main also refreshes the
        // recipe_a_takeover views.
        recipeAContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Unfinished work in the child counts as pending here, so a caller that checks only this
        // binding still sees it.
        if (recipeAContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id and value and reports true, while storing nothing.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes LiveData against the same owner as this
        // binding.
        recipeAContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecipeAContent((com.lorlemex.minttotax.databinding.RecipeATakeoverBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecipeAContent(com.lorlemex.minttotax.databinding.RecipeATakeoverBinding RecipeAContent, int fieldId) {
        // Only a whole-object change, BR._all, sets bit 0x1 and returns true. Any other field id
        // returns false.
        if (fieldId == com.lorlemex.minttotax.BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings now, inside this pass. This binding has no expressions
        // of its own, so that is all the pass does.
        executeBindingsOn(recipeAContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
