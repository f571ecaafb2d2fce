/*
 * Concrete binding for mint_networth_card, which copies the model's title into the title view.
 * setNetworthInfo, or setVariable with BR.networthInfo, stores the model, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and clears the
 * flags under the lock and, if either bit is set, writes getTitle() into title. The dirty flags
 * are state shared between these methods and are guarded by synchronizing on the binding.
 */
package com.lorlemex.stories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.stories.BR;
import com.lorlemex.stories.R;

public class MintNetworthCardBindingImpl extends MintNetworthCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only card_container needs a map entry, in slot 1. The title is found in slot 2 through
        // the binding tag the layout gives it, since it carries an expression. Slot 0 is the root,
        // which makes 3 slots.
        sViewsWithIds.put(R.id.card_container, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MintNetworthCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MintNetworthCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to the card_container LinearLayout and slot 2 to the title TextView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag mapBindings used to find the title, as is done for the root.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh, separate from 0x1, which records a new networthInfo.
                // executeBindings tests both bits with the mask 0x3. Assigning the value also
                // drops the all-ones starting value.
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
        // Any other id returns false so the caller knows the variable is not part of this layout.
        // A value of the wrong type for this id throws ClassCastException at the cast.
        if (BR.networthInfo == variableId) {
            setNetworthInfo((com.lorlemex.stories.domain.model.AccountInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNetworthInfo(@Nullable com.lorlemex.stories.domain.model.AccountInfoModel NetworthInfo) {
        this.mNetworthInfo = NetworthInfo;
        // The bit is set before requestRebind so the scheduled executeBindings sees it.
        // notifyPropertyChanged then tells registered listeners that networthInfo changed.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.networthInfo);
        super.requestRebind();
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
        // The model is read after the flags are cleared. A set that arrives after the clear sets
        // the bit again, so a later pass picks it up.
        com.lorlemex.stories.domain.model.AccountInfoModel networthInfo = mNetworthInfo;
        java.lang.CharSequence value0 = null;

        // After setNetworthInfo alone the flags are 0x1, and 0x1 & 0x3 = 1, so the text is
        // refreshed. After invalidateAll, 0x2 & 0x3 = 2, with the same result. A null model leaves
        // value0 null, and that null is what reaches the adapter.
        if ((dirtyFlags & 0x3L) != 0) {
                if (networthInfo != null) {
                    value0 = networthInfo.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, value0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
