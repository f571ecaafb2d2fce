/*
 * Binds two strings to two text views with separate dirty bits, so setting one leaves the other
 * view alone. Each setter records its value and bit under the instance lock and schedules a
 * rebind. executeBindings takes and clears the bits, then writes each view whose own bit or the
 * full-refresh bit is set.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;

/**
 * Puts label into the first text view and link into linkTv. Dirty bits: 0x1 label, 0x2 link, 0x4
 * a full refresh.
 */
public class MortgageConditionalViewBindingImpl extends MortgageConditionalViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id: every slot in the array is filled from binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public MortgageConditionalViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the label at 1 and linkTv at 2, all found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MortgageConditionalViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // linkTv sits in slot 2 and is passed up to the public field, while slots 0 and 1 stay
        // private to this class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.linkTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so that bind can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the full-refresh bit is 0x4, because 0x1 and 0x2 belong to label and link.
                // It replaces the all-ones initial value, so the first pass writes both views.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false. A value that is not a String throws ClassCastException for
        // either id.
        if (BR.label == variableId) {
            setLabel((String) variable);
        }
        else if (BR.link == variableId) {
            setLink((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            // The bit is set before requestRebind so the scheduled pass sees it. The lock pairs
            // with the one in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    @Override
    public void setLink(@Nullable String Link) {
        this.mLink = Link;
        synchronized(this) {
            // Only the link bit is set, so a pass after setLink alone skips the label view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.link);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so there is never a field change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits inside the lock means a setter racing this pass raises a fresh bit
            // and gets a new pass.
            mDirtyFlags = 0;
        }
        java.lang.String label = mLabel;
        java.lang.String link = mLink;
        // 0x5 covers a label change (0x1) or a full refresh (0x4). For example, after setLink
        // alone the bits are 0x2, and 0x2 & 0x5 is 0, so the label view is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, label);
        }
        // 0x6 covers a link change (0x2) or a full refresh (0x4). After invalidateAll the bits are
        // 0x4, which matches both masks, so both views are written.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.linkTv, link);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): link
        flag 2 (0x4L): null
    flag mapping end*/
}
