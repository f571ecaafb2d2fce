/*
 * Fills the subscriptions_fragment binding by finding the root FrameLayout, the progress bar and
 * the two included layouts in one mapBindings pass. Its own state is a dirty-flag word:
 * invalidateAll and onFieldChange set bits, hasPendingBindings reads them, and executeBindings
 * clears them before running the nested null-state and data-state bindings. Invalidation, the
 * lifecycle owner and pending checks are all forwarded to both nested bindings, so callers can
 * treat the three as one.
 */
package com.lorlemex.bills.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.bills.R;

public class SubscriptionsFragmentBindingImpl extends SubscriptionsFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four slots. The includes hang off slot 0, the root, and fill slots 2 and 3,
        // paired by position with their layout names and ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"subscriptions_fragment_null_state", "subscriptions_fragment_data_state"},
            new int[] {2, 3},
            new int[] {R.layout.subscriptions_fragment_null_state, R.layout.subscriptions_fragment_data_state});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SubscriptionsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SubscriptionsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives the nested bindings field ids 0 and 1, which
        // onFieldChange uses. Each cast must match the slot set in the static block: slot 3 is
        // data state, slot 2 is null state and slot 1 is the progress bar.
        super(bindingComponent, root, 2
            , (com.lorlemex.bills.databinding.SubscriptionsFragmentDataStateBinding) bindings[3]
            , (com.lorlemex.bills.databinding.SubscriptionsFragmentNullStateBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x4, which sits above the 0x1 and 0x2 bits that onFieldChange sets for
                // each nested binding.
                mDirtyFlags = 0x4L;
        }
        nullStateContainer.invalidateAll();
        dataStateContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nullStateContainer.hasPendingBindings()) {
            return true;
        }
        if (dataStateContainer.hasPendingBindings()) {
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
        nullStateContainer.setLifecycleOwner(lifecycleOwner);
        dataStateContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only the BR._all notice marks a nested binding dirty; any other field id returns
                // false.
                if (fieldId == com.lorlemex.bills.BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == com.lorlemex.bills.BR._all) {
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
        // Reads and clears under the lock, so a bit that another thread sets after this point
        // survives to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view here takes a value, so the pass only flushes the nested bindings, null state
        // before data state.
        executeBindingsOn(nullStateContainer);
        executeBindingsOn(dataStateContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
