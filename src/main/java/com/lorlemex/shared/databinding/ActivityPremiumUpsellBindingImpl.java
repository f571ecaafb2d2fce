/*
 * Walks the inflated upsell tree once, collecting the root ScrollView and six id-tagged children
 * into an array, and hands them to the parent constructor. It then tags the root so that later
 * lookups of that root return this instance. No variables or observed fields exist here. The
 * dirty-flag cycle (invalidateAll, then requestRebind, then executeBindings) therefore only sets
 * and clears mDirtyFlags under the instance lock and changes no view.
 */
package com.lorlemex.shared.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlemex.shared.R;

public class ActivityPremiumUpsellBindingImpl extends ActivityPremiumUpsellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // mapBindings is given 7 slots: six ids plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upsell_exit_button, 1);
        sViewsWithIds.put(R.id.upsell_animation, 2);
        sViewsWithIds.put(R.id.upsell_title, 3);
        sViewsWithIds.put(R.id.upsell_description, 4);
        sViewsWithIds.put(R.id.upsell_cta, 5);
        sViewsWithIds.put(R.id.upsell_disclosure, 6);
    }
    @NonNull
    private final ScrollView mboundView0;

    public ActivityPremiumUpsellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match a slot number above. For example, slot 2 holds upsell_animation, so it
     * is cast to LottieAnimationView and passed as the first view argument.
     */
    private ActivityPremiumUpsellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the plain tag that mapBindings read from the root; setRootTag then records this
        // binding on the root for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty state and schedules executeBindings through requestRebind.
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

    /**
     * Reports every variable id as set, while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no field is observed, so every change is reported as not
        // affecting the bindings.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the flags under the same lock invalidateAll uses. A concurrent
        // invalidation is either seen here or left pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true from field initialization
     * onward. The constructor's invalidateAll then narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
