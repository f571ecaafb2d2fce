/*
 * Shows or hides the Mercury HeadsUp view according to whether headsUpText is blank. Setting the
 * text stores it, marks bit 0x1 dirty and requests a rebind, and invalidateAll marks bit 0x2 for a
 * full pass. executeBindings takes and clears the mask under the instance lock. It then computes
 * VISIBLE for non-blank text or GONE otherwise, and writes that when bit 0x1 or 0x2 was set. The
 * string content is not given to the view by this binding.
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
import com.intuit.beyond.library.prequal.views.mercury.field.HeadsUp;

import org.apache.commons.lang3.StringUtils;

public class PrequalNoOfferHeadsUpViewHolderMercuryBindingImpl extends PrequalNoOfferHeadsUpViewHolderMercuryBinding   {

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

    public PrequalNoOfferHeadsUpViewHolderMercuryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: slot 0 is the root LinearLayout, and slot 1 is the HeadsUp view handed
        // to the parent as headsUpView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PrequalNoOfferHeadsUpViewHolderMercuryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HeadsUp) bindings[1]
            );
        // Clears the lookup tag on both mapped views so it does not linger after binding.
        this.headsUpView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than OR-ing into it, leaving 0x2 as the only pending
                // bit, and 0x2 lies inside the 0x3 test in executeBindings.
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
        // Returns false for ids other than headsUpText, so callers can detect a variable this
        // layout lacks.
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
            // Bit 0x1 tracks headsUpText alone; it is set under the same lock that executeBindings
            // uses to read and clear it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headsUpText);
        // The rebind is requested after the notification, so the new value is already stored when
        // the pass runs.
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

            // Null, "" and whitespace-only text all count as blank; for example "  " yields false
            // and the view becomes GONE.
            headsUpTextVar = StringUtils.isNotBlank(headsUpText);
            if((dirtyFlags & 0x3L) != 0) {
                if(headsUpTextVar) {
                        // These extra bits mark the chosen branch in the local mask only; no later
                        // step checks them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                headsUpViewVisibility = headsUpTextVar ? View.VISIBLE : View.GONE;
        }
        // Writing visibility only when 0x1 or 0x2 was set keeps an unrelated rebind from touching
        // the view.
        if ((dirtyFlags & 0x3L) != 0) {

            this.headsUpView.setVisibility(headsUpViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
