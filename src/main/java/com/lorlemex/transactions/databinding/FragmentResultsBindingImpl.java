/*
 * Fills a results-screen binding from one walk of its inflated tree. The views are a bar chart, a
 * toggle group with two buttons, title and subtitle views with an icon, suggestion containers and
 * a NestedScrollView. mapBindings builds a twelve-slot array, using sViewsWithIds for slots 1–11.
 * The private constructor passes all twelve slots, including the root ConstraintLayout in slot 0,
 * to the superclass, which keeps the root in resultsRoot. No view is updated on rebind;
 * mDirtyFlags, under synchronized(this), only records whether invalidateAll has run since the last
 * executeBindings.
 */
package com.lorlemex.transactions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.transactions.R;

public class FragmentResultsBindingImpl extends FragmentResultsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's number is its index in the bindings array; for example, results_title is read
        // back from bindings[10].
        sViewsWithIds.put(R.id.overlapping_bar_chart, 1);
        sViewsWithIds.put(R.id.results_category_toggle_essentials, 2);
        sViewsWithIds.put(R.id.results_category_toggle_group, 3);
        sViewsWithIds.put(R.id.results_category_toggle_wants, 4);
        sViewsWithIds.put(R.id.results_subtitle, 5);
        sViewsWithIds.put(R.id.results_subtitle_icon, 6);
        sViewsWithIds.put(R.id.results_suggestions_container, 7);
        sViewsWithIds.put(R.id.results_suggestions_label, 8);
        sViewsWithIds.put(R.id.results_suggestions_section, 9);
        sViewsWithIds.put(R.id.results_title, 10);
        sViewsWithIds.put(R.id.scroll_view, 11);
    }

    public FragmentResultsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the root slot plus eleven ids, so the array covers the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentResultsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the sweepstakes bindings, the root is not kept in a field here; it is passed as
        // the fifth argument (bindings[0]) to the superclass, and the other arguments follow the
        // superclass parameter order.
        super(bindingComponent, root, 0
            , (com.intuit.mint.designsystem.charts.barChart.MintOverlappedBarChart) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            );
        // resultsRoot is the superclass field that received bindings[0]; its mapping tag is
        // cleared before setRootTag records this binding on the root.
        this.resultsRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the one dirty bit; the all-ones start value is replaced here during
                // construction.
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
        // With no variables, any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no change can arrive, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole effect, so hasPendingBindings returns false after a
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
