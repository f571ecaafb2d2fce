/*
 * Concrete binding for R.layout.mint_top_cards_story. It finds its six views in one pass of
 * mapBindings and casts them into the parent's fields. With no variables or observed fields, it
 * keeps only a dirty flag that marks a pending rebind, and executeBindings clears that flag
 * without setting any view content. The constructor finishes with invalidateAll, so each new
 * binding starts with a rebind requested.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public class MintTopCardsStoryBindingImpl extends MintTopCardsStoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 go to the views that have ids; slot 0 is the root, found by its layout tag.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.cardsRoot, 2);
        sViewsWithIds.put(R.id.card1, 3);
        sViewsWithIds.put(R.id.card2, 4);
        sViewsWithIds.put(R.id.card3, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x1, and
     * executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1L;

    public MintTopCardsStoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MintTopCardsStoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not the slot numbers: card1 is bindings[3]
        // because R.id.card1 maps to 3, and title is bindings[1].
        super(bindingComponent, root, 0
            , (com.lorlemex.stories.presentation.view.component.helper.TopCardItemView) bindings[3]
            , (com.lorlemex.stories.presentation.view.component.helper.TopCardItemView) bindings[4]
            , (com.lorlemex.stories.presentation.view.component.helper.TopCardItemView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping marker on the root before setRootTag attaches this binding to the
        // root view.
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
