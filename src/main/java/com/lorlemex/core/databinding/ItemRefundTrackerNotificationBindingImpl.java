/*
 * Builds the refund tracker notification binding by mapping nine views into an array and casting
 * each into the superclass constructor. A static table assigns slots 1 to 8 to the ID-bearing
 * children, and slot 0 is the root. The layout has no variables. Pending work is therefore one
 * dirty bit, set in the constructor through invalidateAll, reported by hasPendingBindings and
 * cleared by executeBindings, always under the instance lock.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.badge.text.MintTextBadge;
import com.lorlemex.core.R;

public class ItemRefundTrackerNotificationBindingImpl extends ItemRefundTrackerNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers also fix the array indexes used below. For example,
        // R.id.newNotificationTag is 4, so bindings[4] becomes the badge field.
        sViewsWithIds.put(R.id.refund_tracker_notification_icon, 1);
        sViewsWithIds.put(R.id.text_group, 2);
        sViewsWithIds.put(R.id.refund_tracker_notification_message_text, 3);
        sViewsWithIds.put(R.id.newNotificationTag, 4);
        sViewsWithIds.put(R.id.refund_tracker_notification_bottom_text, 5);
        sViewsWithIds.put(R.id.refund_tracker_notification_refund_amt, 6);
        sViewsWithIds.put(R.id.refund_tracker_notification_button, 7);
        sViewsWithIds.put(R.id.refund_tracker_notification_dismiss, 8);
    }

    public ItemRefundTrackerNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is one root plus the eight entries above. If it were smaller than the highest slot
        // plus one, mapping a view would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemRefundTrackerNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match each slot's real view class, or construction throws a
        // ClassCastException. Slot 2, for instance, is the nested ConstraintLayout passed as
        // textGroup.
        super(bindingComponent, root, 0
            , (MintTextBadge) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[5]
            , (Button) bindings[7]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (ConstraintLayout) bindings[2]
            );
        // Only the root's tag is cleared here. setRootTag then attaches this binding to the root
        // so it can be found again from that view.
        this.refundTrackerNotification.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes a single bit because no variable has its own flag, and requestRebind then
                // asks the base class to schedule executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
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
        // No observable fields are registered (the count passed up is 0), so there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, so a concurrent invalidateAll either lands
        // before the swap or leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set and are reduced to 0x1 by the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
