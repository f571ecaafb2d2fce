/*
 * Concrete binding for manage_rules_page. The constructor maps the inflated tree into a six-slot
 * array, hands the typed slots to the parent and marks the binding dirty. Slots 1 to 3 come from
 * view ids, 4 and 5 from the two includes, and slot 0 is the root LinearLayout. This layout has no
 * variables of its own, so invalidation, pending checks, lifecycle owner and the binding pass are
 * forwarded to the search card and unloaded-state bindings.
 */
package com.lorlemex.transactions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.transactions.R;

public class ManageRulesPageBindingImpl extends ManageRulesPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all. setIncludes(0, …) places both includes directly under the root, and
        // the paired arrays put search_card in slot 4 and rules_unloaded_state in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"search_card", "rules_unloaded_state"},
            new int[] {4, 5},
            new int[] {R.layout.search_card, R.layout.rules_unloaded_state});
        // Maps each view id to its slot in the array that mapBindings fills, e.g.
        // loading_progress_view to slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rules_suggestion_switch, 1);
        sViewsWithIds.put(R.id.rules_recycler_view, 2);
        sViewsWithIds.put(R.id.loading_progress_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ManageRulesPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ManageRulesPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count and matches the two cases in onFieldChange. Each cast
        // must match its slot; e.g. slot 3 holds loading_progress_view and becomes
        // loadingProgressView.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (com.lorlemex.transactions.databinding.RulesUnloadedStateBinding) bindings[5]
            , (com.lorlemex.transactions.databinding.SearchCardBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with the single flag 0x4 and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two field bits 0x1 and 0x2, so a full invalidation
                // stays distinct from a change in either include.
                mDirtyFlags = 0x4L;
        }
        searchRulesCard.invalidateAll();
        rulesUnloadedState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first under the lock, then each include; any one of
        // them with pending work makes the whole page pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchRulesCard.hasPendingBindings()) {
            return true;
        }
        if (rulesUnloadedState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * This layout declares no variables, so the id is never examined and true is returned for any
     * id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed on to both includes, so they share this binding's lifecycle
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        searchRulesCard.setLifecycleOwner(lifecycleOwner);
        rulesUnloadedState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 sets bit 0x1 and field 1 sets 0x2, but only when fieldId is BR._all. Any other
        // field id or slot returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                if (fieldId == com.lorlemex.transactions.BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == com.lorlemex.transactions.BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view on this layout is bound directly, so the pass only runs the two included
        // bindings, search card first.
        executeBindingsOn(searchRulesCard);
        executeBindingsOn(rulesUnloadedState);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
