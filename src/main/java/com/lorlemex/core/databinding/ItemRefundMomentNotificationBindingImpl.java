/*
 * Maps the refund moment notification views into the abstract binding's fields and tracks whether
 * a rebind is pending. The constructor maps the inflated tree into an array using a table from
 * view IDs to array slots, then passes the casts to the superclass and marks everything dirty. The
 * layout has no variables or observed fields. A single dirty bit therefore carries the state:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it under the same
 * lock.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class ItemRefundMomentNotificationBindingImpl extends ItemRefundMomentNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is left for the root, so the five ID-bearing children take slots 1 to 5. For
        // example, R.id.alert_icon maps to 1 and arrives as bindings[1], the ImageView passed as
        // alertIcon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alert_icon, 1);
        sViewsWithIds.put(R.id.alert_title, 2);
        sViewsWithIds.put(R.id.alert_detail, 3);
        sViewsWithIds.put(R.id.refund_moment_notification_button, 4);
        sViewsWithIds.put(R.id.refund_moment_notification_dismiss, 5);
    }

    public ItemRefundMomentNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root plus the five mapped IDs. A view added to the layout
        // needs both a new entry in the table and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRefundMomentNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not the slot numbers: alertDetail
        // is slot 3, and the RelativeLayout root is slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (Button) bindings[4]
            , (ImageView) bindings[5]
            );
        // Clears the tag the root carried when inflated. setRootTag then records this binding on
        // the root, and invalidateAll runs last so the fields are already set when a rebind is
        // requested.
        this.refundMomentNotification.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, because there are no variables to track separately.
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
        // Reads and clears the flags under the lock, so a later hasPendingBindings returns false
        // until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
