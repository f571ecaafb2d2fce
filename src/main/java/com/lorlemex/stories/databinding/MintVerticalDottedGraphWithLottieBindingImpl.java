/*
 * Concrete binding for R.layout.mint_vertical_dotted_graph_with_lottie. It maps seven views in one
 * mapBindings pass and casts them into the parent's fields in the parent's order. No variables are
 * bound, so a single dirty flag only records whether a rebind is pending. invalidateAll runs at
 * the end of construction, and executeBindings clears the flag without touching any view.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public class MintVerticalDottedGraphWithLottieBindingImpl extends MintVerticalDottedGraphWithLottieBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 go to views that have ids; slot 0 is the root, which is matched by its
        // layout tag.
        sViewsWithIds.put(R.id.summary_anim, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.last_year_value, 3);
        sViewsWithIds.put(R.id.current_year_value, 4);
        sViewsWithIds.put(R.id.current_year_msg, 5);
        sViewsWithIds.put(R.id.last_year_msg, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with all bits set, becomes 0x1 through the constructor's invalidateAll, and drops to
     * zero after executeBindings.
     */
    private long mDirtyFlags = -1L;

    public MintVerticalDottedGraphWithLottieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: six ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MintVerticalDottedGraphWithLottieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's fields: currentYearMsg is bindings[5] because
        // R.id.current_year_msg maps to 5, and lastYearValue is bindings[3].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's mapping marker, and then setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
}
