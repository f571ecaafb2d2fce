/*
 * Concrete binding for mint_category_list_header that shows headerName in the TextView
 * mboundView1. The private constructor stores the root and the text view from a two-slot array,
 * clears their tags and invalidates. setHeaderName, or setVariable with BR.headerName, records the
 * name, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags, then
 * writes the name into the TextView if either known bit is set.
 */
package com.lorlemex.budgets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.budgets.BR;
import com.lorlemex.budgets.R;

public class MintCategoryListHeaderBindingImpl extends MintCategoryListHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id table stays empty. The TextView has no id entry but is still placed in slot 1 of
        // the mapped array.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MintCategoryListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MintCategoryListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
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
        // Any other id leaves variableSet false, so the caller can tell that the variable is not
        // part of this layout.
        if (BR.headerName == variableId) {
            setHeaderName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderName(@Nullable java.lang.String headerName) {
        this.mHeaderName = headerName;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit 0x2 alongside the new 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners on this binding are told of the change before the rebind is
        // requested.
        notifyPropertyChanged(BR.headerName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The name is read after the flags are taken, and mask 0x3 covers both bits, so one update
        // path serves both a new name and a full invalidate. Example: after construction the flags
        // are 0x2, and setHeaderName("Food") makes them 0x3. executeBindings then copies 0x3 and
        // clears the field to 0. Because 0x3 & 0x3 is nonzero, TextViewBindingAdapter.setText puts
        // "Food" on mboundView1.
        java.lang.String headerName = mHeaderName;

        if ((dirtyFlags & 0x3L) != 0) {
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, headerName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerName
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
