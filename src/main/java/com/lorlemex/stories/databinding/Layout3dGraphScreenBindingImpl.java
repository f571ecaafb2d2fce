/*
 * Builds the 3D graph screen binding by finding its views once and handing them to the typed base
 * class. The id table gives each of the 24 identified views a slot from 1 to 24. mapBindings fills
 * a 25-slot array with the root in slot 0, and the private constructor casts each slot into its
 * base field. The binding has no variables or observed fields, so its rebind cycle only sets and
 * clears one dirty bit.
 */
package com.lorlemex.stories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Layout3dGraphScreenBindingImpl extends Layout3dGraphScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 24 plus the root in slot 0 give the 25 passed to mapBindings; adding an id
        // here means raising that count and adding a cast at the matching position.
        sViewsWithIds.put(com.lorlemex.stories.R.id.title, 1);
        sViewsWithIds.put(com.lorlemex.stories.R.id.uiBothPositive, 2);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousAmount, 3);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousMonth, 4);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousPPDate, 5);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentAmount, 6);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentMonthDiff, 7);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentMonth, 8);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentPPDate, 9);
        sViewsWithIds.put(com.lorlemex.stories.R.id.uiPositiveToNegative, 10);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousAmountPositive, 11);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousMonthPositive, 12);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousDate, 13);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentDate, 14);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousMonthNegative, 15);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentAmountNegative, 16);
        sViewsWithIds.put(com.lorlemex.stories.R.id.uiNegativeToPositive, 17);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousNPAmountPositive, 18);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousNPMonthNegative, 19);
        sViewsWithIds.put(com.lorlemex.stories.R.id.previousNPDate, 20);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentNpDate, 21);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentNPMonthPositive, 22);
        sViewsWithIds.put(com.lorlemex.stories.R.id.currentNPAmountNegative, 23);
        sViewsWithIds.put(com.lorlemex.stories.R.id.hashTagSnap, 24);
    }

    public Layout3dGraphScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private Layout3dGraphScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not slot order. For example,
        // currentAmount is registered at slot 6 yet is the second argument as bindings[6], and
        // title at slot 1 comes 22nd. Each cast type must match the view class in the layout, such
        // as AppCompatTextView for slots 5 and 24.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (com.intuit.mint.designsystem.charts.chart3d.Bar3D) bindings[8]
            , (com.intuit.mint.designsystem.charts.chart3d.Bar3D) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (com.intuit.mint.designsystem.charts.chart3d.Bar3D) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (com.intuit.mint.designsystem.charts.chart3d.Bar3D) bindings[4]
            , (com.intuit.mint.designsystem.charts.chart3d.Bar3D) bindings[15]
            , (com.intuit.mint.designsystem.charts.chart3d.Bar3D) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (com.intuit.mint.designsystem.charts.chart3d.Bar3D) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            );
        // contianerView is slot 0, the root itself; its tag is cleared and then setRootTag stores
        // this binding on the root.
        this.contianerView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing in the binding is tracked separately.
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
        // Stores nothing and reports true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, since 0 was passed as the local field count, so there
        // is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock as invalidateAll keeps a concurrent
            // invalidation from slipping in between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
