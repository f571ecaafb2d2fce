/*
 * Wires the account bottom sheet's views into the binding and turns the three Boolean variables
 * into visibility changes. Each setter stores its value, sets one dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock and updates only the views whose
 * bit is set. Bit 0x1 is shouldShowErrorCta, 0x2 is isBadStatus, 0x4 is hasLogo, and 0x8 means
 * everything, which is what invalidateAll uses.
 */
package com.lorlemex.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;

public class AccountBottomSheetDialogBindingImpl extends AccountBottomSheetDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_all, 5);
        sViewsWithIds.put(R.id.account_name, 6);
        sViewsWithIds.put(R.id.account_update_time, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AccountBottomSheetDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size, one slot for each view the binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AccountBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields, so onFieldChange never has anything to react
        // to.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that were used to find these views during mapping.
        this.accountErrorCta.setTag(null);
        this.accountErrorDesc.setTag(null);
        this.accountLogoContainer.setTag(null);
        this.accountRefreshDetailsCta.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of each mask in executeBindings (0x9, 0xa and 0xc), so the next pass
                // sets all three visibilities at once.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones starting value, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches by BR id. An unknown id returns false, and a non-Boolean value for a known id
        // fails the cast.
        if (BR.shouldShowErrorCta == variableId) {
            setShouldShowErrorCta((Boolean) variable);
        }
        else if (BR.isBadStatus == variableId) {
            setIsBadStatus((Boolean) variable);
        }
        else if (BR.hasLogo == variableId) {
            setHasLogo((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShouldShowErrorCta(@Nullable Boolean ShouldShowErrorCta) {
        // The value is stored before the bit is set under the lock, so a rebind that sees the bit
        // also reads the new value.
        this.mShouldShowErrorCta = ShouldShowErrorCta;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about the change, then schedules executeBindings rather than
        // running it now.
        notifyPropertyChanged(BR.shouldShowErrorCta);
        super.requestRebind();
    }
    @Override
    public void setIsBadStatus(@Nullable Boolean IsBadStatus) {
        this.mIsBadStatus = IsBadStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isBadStatus);
        super.requestRebind();
    }
    @Override
    public void setHasLogo(@Nullable Boolean HasLogo) {
        this.mHasLogo = HasLogo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasLogo);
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
            // Takes a snapshot and clears the flags under the lock; a setter that runs after this
            // sets a fresh bit and causes another pass, so no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean shouldShowErrorCta = mShouldShowErrorCta;
        java.lang.Boolean isBadStatus = mIsBadStatus;
        java.lang.Boolean hasLogo = mHasLogo;
        boolean safeUnboxShouldShowErrorCta = false;
        boolean safeUnboxIsBadStatus = false;
        boolean safeUnboxHasLogo = false;
        int shouldShowErrorCtaViewVISIBLEViewGONE = 0;
        int isBadStatusViewVISIBLEViewGONE = 0;
        int hasLogoViewVISIBLEViewGONE = 0;

        // 0x9 matches either a change to shouldShowErrorCta or a full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read safeUnbox(shouldShowErrorCta)
                    safeUnboxShouldShowErrorCta = androidx.databinding.ViewDataBinding.safeUnbox(shouldShowErrorCta);
                if((dirtyFlags & 0x9L) != 0) {
                    if(safeUnboxShouldShowErrorCta) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read safeUnbox(shouldShowErrorCta) ? View.VISIBLE : View.GONE
                    shouldShowErrorCtaViewVISIBLEViewGONE = (safeUnboxShouldShowErrorCta) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // For example, if only setIsBadStatus(true) was called, dirtyFlags is 0x2. Since 0x2 & 0xa
        // is nonzero, accountErrorDesc becomes VISIBLE, while 0x2 & 0x9 and 0x2 & 0xc are zero, so
        // the other two views keep their current visibility.
        if ((dirtyFlags & 0xaL) != 0) {

                    // read safeUnbox(isBadStatus)
                    safeUnboxIsBadStatus = androidx.databinding.ViewDataBinding.safeUnbox(isBadStatus);
                if((dirtyFlags & 0xaL) != 0) {
                    if(safeUnboxIsBadStatus) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read safeUnbox(isBadStatus) ? View.VISIBLE : View.GONE
                    isBadStatusViewVISIBLEViewGONE = (safeUnboxIsBadStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // hasLogo drives the visibility of accountRefreshDetailsCta; accountLogoContainer is not
        // changed here.
        if ((dirtyFlags & 0xcL) != 0) {

                    // read safeUnbox(hasLogo)
                    safeUnboxHasLogo = androidx.databinding.ViewDataBinding.safeUnbox(hasLogo);
                if((dirtyFlags & 0xcL) != 0) {
                    if(safeUnboxHasLogo) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read safeUnbox(hasLogo) ? View.VISIBLE : View.GONE
                    hasLogoViewVISIBLEViewGONE = (safeUnboxHasLogo) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Views are touched only after all the values are worked out, and each one only when its
        // own mask matches.
        if ((dirtyFlags & 0x9L) != 0) {

            this.accountErrorCta.setVisibility(shouldShowErrorCtaViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.accountErrorDesc.setVisibility(isBadStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.accountRefreshDetailsCta.setVisibility(hasLogoViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
