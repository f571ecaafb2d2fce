/*
 * Concrete binding for fi_suggestions_landing_screen that also drives the nested title_card
 * binding. mapBindings fills a seven-slot array from the id table and the include table, and the
 * constructor casts the slots into the parent's fields. Invalidation, pending checks, lifecycle
 * owner and binding execution are each passed on to titleCard as well, so the outer and inner
 * layouts refresh together.
 */
package com.lorlemex.fiSuggestions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.fiSuggestions.R;

public class FiSuggestionsLandingScreenBindingImpl extends FiSuggestionsLandingScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts(7) matches the seven slots; setIncludes(0, ...) says that inside slot 0,
        // the root, a title_card include is bound into slot 6 using R.layout.title_card.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"title_card"},
            new int[] {6},
            new int[] {R.layout.title_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-bearing views take slots 1 to 5; with the root in 0 and the include in 6, the count
        // of 7 passed to mapBindings covers every slot.
        sViewsWithIds.put(R.id.loading_progress_bar, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.fi_tiles_recycler_view, 3);
        sViewsWithIds.put(R.id.add_account, 4);
        sViewsWithIds.put(R.id.secondary_cta, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FiSuggestionsLandingScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FiSuggestionsLandingScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 1 local field, titleCard. Arguments follow the parent's parameter order, so
        // addAccount takes bindings[4] and titleCard takes bindings[6].
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.lorlemex.fiSuggestions.databinding.TitleCardBinding) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Two bits are in use: 0x1 marks a titleCard change and 0x2 a full invalidation;
                // only 0x2 is set here.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so the included layout rebinds on the same pass.
        titleCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports true when only the child has work pending.
        if (titleCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner as this binding, so both follow one lifecycle.
        titleCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is titleCard; any other id returns false and leaves the flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleCard((com.lorlemex.fiSuggestions.databinding.TitleCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleCard(com.lorlemex.fiSuggestions.databinding.TitleCardBinding TitleCard, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true; any other field id returns false.
        if (fieldId == com.lorlemex.fiSuggestions.BR._all) {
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
        // Runs the child's pending bindings after this binding's flags are cleared; the flag bits
        // themselves do not gate anything here.
        executeBindingsOn(titleCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
