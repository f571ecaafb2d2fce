/*
 * Concrete binding for mint_networth_card_item. The constructor maps the root, the three id views
 * and an unnamed TextView in slot 4, then requests a first rebind. setAccountInfo, or setVariable
 * with BR.accountInfo, sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings clears the
 * flags under the lock and, when either bit is set, writes the account name into the slot-4
 * TextView and the amount into accountAmt.
 */
package com.lorlemex.stories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.stories.BR;
import com.lorlemex.stories.R;

public class MintNetworthCardItemBindingImpl extends MintNetworthCardItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids take slots 1 to 3, and slot 0 is the root. Slot 4, a TextView with no id, is
        // found through its binding tag, so the array has 5 entries.
        sViewsWithIds.put(R.id.networth_icon, 1);
        sViewsWithIds.put(R.id.account_amt, 2);
        sViewsWithIds.put(R.id.account_status, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The only view without an id that receives data: the bean's account name is shown here, not
     * in accountStatus.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    public MintNetworthCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MintNetworthCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is accountAmt, slot 3 is accountStatus and slot 1 is networthIcon, matching the
        // id map. These casts must change with it.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The slot-4 view loses its lookup tag after mapping, like the root.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh uses bit 0x2, which keeps it apart from the 0x1 set by
                // setAccountInfo. Assigning it also replaces the all-ones starting value.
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
        // Returns false for any other id. A non-AccountInfo value for this id fails at the cast.
        if (BR.accountInfo == variableId) {
            setAccountInfo((com.lorlemex.stories.domain.beans.AccountInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccountInfo(@Nullable com.lorlemex.stories.domain.beans.AccountInfo AccountInfo) {
        this.mAccountInfo = AccountInfo;
        // The bit is set under the lock before the rebind request, so the next executeBindings
        // sees the change.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.accountInfo);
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
        // The bean is read after the flags are cleared, so a set that arrives later sets the bit
        // again and is handled by another pass.
        com.lorlemex.stories.domain.beans.AccountInfo accountInfo = mAccountInfo;
        java.lang.CharSequence value0 = null;
        java.lang.CharSequence value1 = null;

        // After setAccountInfo the flags are 0x1, and 0x1 & 0x3 = 1, so both texts are refreshed;
        // after invalidateAll, 0x2 & 0x3 = 2, with the same result. A null bean leaves value0 and
        // value1 null, and those nulls are passed to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (accountInfo != null) {
                    value0 = accountInfo.getAccountName();
                    value1 = accountInfo.getAccountAmt();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The name goes to mboundView4 and the amount to accountAmt. accountStatus and
            // networthIcon are not written here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, value0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountAmt, value1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
