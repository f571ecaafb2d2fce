/*
 * Concrete binding for ml_cat_offer_fragment. It locates the root and the six id-mapped views,
 * hands them to the parent constructor and tracks pending work in a dirty-flag word. invalidateAll
 * and the field-change callback set those flags, while executeBindings clears them without writing
 * to any view.
 */
package com.lorlemex.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;

public class MlCatOfferFragmentBindingImpl extends MlCatOfferFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the mapped ids use slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logoView, 1);
        sViewsWithIds.put(R.id.pictureView, 2);
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.subTitleView, 4);
        sViewsWithIds.put(R.id.scheduleNow, 5);
        sViewsWithIds.put(R.id.learnMore, 6);
    }

    public MlCatOfferFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MlCatOfferFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed-field count, matching the single case 0 in onFieldChange. The
        // slots are reordered into the parent's parameter order, for example slot 6 becomes
        // learnMore and slot 0 becomes rootView.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag on the root view, then tags the root with this binding so the binding can
        // be found from the view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with bit 0x2 and schedules a rebind, so hasPendingBindings
                // stays true until executeBindings runs.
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
        if (BR.MlCatOfferFragmentBinding == variableId) {
            setMlCatOfferFragmentBinding((MlCatOfferFragmentBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMlCatOfferFragmentBinding(@Nullable MlCatOfferFragmentBinding MlCatOfferFragmentBinding) {
        this.mMlCatOfferFragmentBinding = MlCatOfferFragmentBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMlCatOfferFragmentBinding((MlCatOfferFragmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMlCatOfferFragmentBinding(MlCatOfferFragmentBinding MlCatOfferFragmentBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only a change to all fields (BR._all) sets bit 0x1. Changes to a single
                    // field id are ignored.
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
    }
    /**
     * Starts with all 64 bits set, but the constructor's invalidateAll overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
