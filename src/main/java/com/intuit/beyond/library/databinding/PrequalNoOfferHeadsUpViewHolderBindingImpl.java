/*
 * Drives the heads-up view's visibility from headsUpText. A non-blank string shows the HeadsUp
 * view, and a null, empty or whitespace-only string hides it with GONE. setVariable and
 * setHeadsUpText store the value, set bit 0x1 in mDirtyFlags and request a rebind, while
 * invalidateAll sets bit 0x2 to force a full pass. executeBindings swaps the mask out under the
 * lock and applies visibility when either bit is set. Only the blankness of the string is used;
 * the text itself is never handed to the view here.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.prequal.views.legacy.field.HeadsUp;

import org.apache.commons.lang3.StringUtils;

public class PrequalNoOfferHeadsUpViewHolderBindingImpl extends PrequalNoOfferHeadsUpViewHolderBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PrequalNoOfferHeadsUpViewHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 is the HeadsUp view passed up to
        // the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PrequalNoOfferHeadsUpViewHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HeadsUp) bindings[1]
            );
        this.headsUpView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, kept apart from the headsUpText bit 0x1 so that the
                // 0x3 mask in executeBindings catches either one.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell that the variable does not belong to
        // this layout.
        if (BR.headsUpText == variableId) {
            setHeadsUpText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeadsUpText(@Nullable String HeadsUpText) {
        this.mHeadsUpText = HeadsUpText;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears the mask
            // under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property are told of the change before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.headsUpText);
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
        String headsUpText = mHeadsUpText;
        boolean headsUpTextVar = false;
        int headsUpViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // For example, "Hi" gives true and so VISIBLE, while "  " or null gives false and so
            // GONE.
            headsUpTextVar = StringUtils.isNotBlank(headsUpText);
            if((dirtyFlags & 0x3L) != 0) {
                if(headsUpTextVar) {
                        // 0x8 and 0x4 record which branch was taken, but only in the local copy,
                        // and nothing later reads them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                headsUpViewVisibility = headsUpTextVar ? View.VISIBLE : View.GONE;
        }
        // Uses the same 0x3 test as the block above, so visibility is written only on a pass that
        // computed it.
        if ((dirtyFlags & 0x3L) != 0) {

            this.headsUpView.setVisibility(headsUpViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
