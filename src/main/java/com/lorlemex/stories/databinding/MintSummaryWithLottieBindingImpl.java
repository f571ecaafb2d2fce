/*
 * Concrete binding for R.layout.mint_summary_with_lottie. The public constructor walks the
 * inflated tree once with mapBindings and puts each view that has an id into an 18-slot array; the
 * private constructor then casts those slots into the parent's fields. The layout binds no
 * variables, so the dirty-flag methods only track whether a rebind was requested, and
 * executeBindings does nothing except clear that request. Construction ends with invalidateAll, so
 * each new binding starts with one rebind pending.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public class MintSummaryWithLottieBindingImpl extends MintSummaryWithLottieBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // mapBindings finds by its layout tag rather than by an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.summary_anim, 1);
        sViewsWithIds.put(R.id.spending_msg, 2);
        sViewsWithIds.put(R.id.spending_trend_icon, 3);
        sViewsWithIds.put(R.id.spending_trend, 4);
        sViewsWithIds.put(R.id.income_msg, 5);
        sViewsWithIds.put(R.id.income_trend_icon, 6);
        sViewsWithIds.put(R.id.income_trend, 7);
        sViewsWithIds.put(R.id.savings_msg, 8);
        sViewsWithIds.put(R.id.savings_trend_icon, 9);
        sViewsWithIds.put(R.id.savings_trend, 10);
        sViewsWithIds.put(R.id.net_worth_msg, 11);
        sViewsWithIds.put(R.id.net_worth_trend_icon, 12);
        sViewsWithIds.put(R.id.net_worth_trend, 13);
        sViewsWithIds.put(R.id.cs_msg, 14);
        sViewsWithIds.put(R.id.cs_trend_icon, 15);
        sViewsWithIds.put(R.id.cs_trend, 16);
        sViewsWithIds.put(R.id.title, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x1; zero
     * means no rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public MintSummaryWithLottieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 is the 17 id entries plus slot 0 for the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MintSummaryWithLottieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, because nothing is observed. Arguments follow the
        // parent's field order, and each comes from the slot its id was given above: csMsg is
        // bindings[14] because R.id.cs_msg maps to 14, and title is bindings[17].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the marker tag that identified the root during mapping; setRootTag then records
        // this binding on the root view, so later lookups from that view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under this instance's lock, so a rebind request and a
        // running executeBindings see a single value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Sets the flag before scheduling, so the scheduled rebind finds work to clear.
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
     * This layout has no variables, so the id and value are ignored, nothing is stored and every
     * call returns true.
     */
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
