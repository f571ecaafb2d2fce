/*
 * Concrete binding for rules_unloaded_state that turns the isNullState flag into view state.
 * setIsNullState stores the value, sets dirty bit 0x1, notifies observers and asks for a rebind.
 * executeBindings later reads the flag once. When either bit in 0x3 is set, it shows one of the
 * two TextViews, hides the other and picks the button text from string resources. invalidateAll
 * sets bit 0x2, so a full refresh recomputes the same views even when isNullState has not changed.
 */
package com.lorlemex.transactions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.transactions.BR;
import com.lorlemex.transactions.R;

public class RulesUnloadedStateBindingImpl extends RulesUnloadedStateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only cta_button is listed, at slot 3; the root and the two bound TextViews have no ids
        // here and fill slots 0 to 2.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cta_button, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RulesUnloadedStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RulesUnloadedStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root LinearLayout in slot 0 also serves as unloadedStateView, so that field spans
        // the whole layout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags on the bound views, including unloadedStateView as the root, are cleared after
        // mapping; setRootTag then stores this binding on the root.
        this.unloadedStateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only BR.isNullState is accepted, and its value is unboxed to boolean, so a null Object
        // throws NullPointerException. Any other id returns false.
        if (BR.isNullState == variableId) {
            setIsNullState((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsNullState(boolean IsNullState) {
        // The field is stored before the dirty bit is set, so the pass that requestRebind
        // schedules reads the new value.
        this.mIsNullState = IsNullState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNullState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags; a setIsNullState call during the pass sets 0x1 again and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNullState = mIsNullState;
        // These defaults are used only when no bit in 0x3 is set, and in that case they are never
        // applied to views either.
        int isNullStateViewVISIBLEViewGONE = 0;
        int isNullStateViewGONEViewVISIBLE = 0;
        java.lang.String isNullStateCtaButtonAndroidStringRulesReviewTransactionsCtaButtonAndroidStringTryAgain = null;

        // Either bit counts: 0x1 for a new isNullState and 0x2 after invalidateAll. With
        // isNullState true, mboundView1 becomes VISIBLE and mboundView2 GONE; with false, both are
        // flipped.
        if ((dirtyFlags & 0x3L) != 0) {
                // read isNullState ? View.VISIBLE : View.GONE
                isNullStateViewVISIBLEViewGONE = ((isNullState) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isNullState ? View.GONE : View.VISIBLE
                isNullStateViewGONEViewVISIBLE = ((isNullState) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isNullState ? @string/rules_review_transactions : @string/try_again
                isNullStateCtaButtonAndroidStringRulesReviewTransactionsCtaButtonAndroidStringTryAgain = ((isNullState) ? (ctaButton.getResources().getString(R.string.rules_review_transactions)) : (ctaButton.getResources().getString(R.string.try_again)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(isNullStateViewVISIBLEViewGONE);
            // mboundView2 always gets the opposite of mboundView1, so exactly one message shows
            // for either value.
            this.mboundView2.setVisibility(isNullStateViewGONEViewVISIBLE);
            // The button text follows the same flag: rules_review_transactions when true and
            // try_again when false, both read from the button's resources.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaButton, isNullStateCtaButtonAndroidStringRulesReviewTransactionsCtaButtonAndroidStringTryAgain);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNullState
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
