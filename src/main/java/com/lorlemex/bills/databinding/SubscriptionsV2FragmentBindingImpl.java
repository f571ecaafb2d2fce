/*
 * Binds the subscriptions screen's FrameLayout root, which holds a progress bar and three included
 * layouts for the null, data and error states, each with its own child binding. The static tables
 * tell mapBindings where each view and include lands in a five-slot array, and the private
 * constructor hands those slots to the superclass. Dirty bits track the three children. A child
 * that reports a whole-object change sets its bit, invalidateAll resets this binding and all three
 * children, and executeBindings clears the bits and then runs each child's pending bindings in
 * turn.
 */
package com.lorlemex.bills.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.bills.R;

public class SubscriptionsV2FragmentBindingImpl extends SubscriptionsV2FragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots are needed: index 0 is the root, 1 the progress bar, and 2 to 4 the three
        // includes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The includes sit inside the view at index 0, and the name, index and layout arrays line
        // up by position, so the null state lands in slot 2, data in 3 and error in 4.
        sIncludes.setIncludes(0,
            new String[] {"subscriptions_v2_fragment_null_state", "subscriptions_v2_fragment_data_state", "subscriptions_v2_fragment_error_state"},
            new int[] {2, 3, 4},
            new int[] {R.layout.subscriptions_v2_fragment_null_state, R.layout.subscriptions_v2_fragment_data_state, R.layout.subscriptions_v2_fragment_error_state});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SubscriptionsV2FragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SubscriptionsV2FragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local fields, one per included binding, matching cases 0 to 2 in
        // onFieldChange. Slots are passed in the superclass's parameter order (data, error, null,
        // progress bar), not in slot order.
        super(bindingComponent, root, 3
            , (com.lorlemex.bills.databinding.SubscriptionsV2FragmentDataStateBinding) bindings[3]
            , (com.lorlemex.bills.databinding.SubscriptionsV2FragmentErrorStateBinding) bindings[4]
            , (com.lorlemex.bills.databinding.SubscriptionsV2FragmentNullStateBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Once the root is in bindings[0] its tag is cleared, and setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every final field is set, because it touches all three child
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any earlier bits and leaves only 0x8, which lies
                // above the per-child bits 0x1, 0x2 and 0x4.
                mDirtyFlags = 0x8L;
        }
        nullStateContainer.invalidateAll();
        dataStateContainer.invalidateAll();
        errorStateContainer.invalidateAll();
        // Children are invalidated first, so the one rebind requested here reaches them through
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in this binding or in any one child makes the result true; the checks stop
        // at the first hit.
        if (nullStateContainer.hasPendingBindings()) {
            return true;
        }
        if (dataStateContainer.hasPendingBindings()) {
            return true;
        }
        if (errorStateContainer.hasPendingBindings()) {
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
        // Passed on to each include so all three observe with the same owner as this binding.
        nullStateContainer.setLifecycleOwner(lifecycleOwner);
        dataStateContainer.setLifecycleOwner(lifecycleOwner);
        errorStateContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n maps to bit 1 << n. For example, field 1 reported with BR._all sets 0x2
        // and returns true, while any other field id, or a local id above 2, returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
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
            case 2 :
                if (fieldId == com.lorlemex.bills.BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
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
        synchronized(this) {
            // Read and reset under the lock, so a change that arrives while bindings run sets a
            // fresh bit instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(nullStateContainer);
        executeBindingsOn(dataStateContainer);
        executeBindingsOn(errorStateContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
