/*
 * Implements the header binding. setOffersHeader stores the string, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later copies and clears the flags, and if bit 0x1 or the
 * invalidation bit 0x2 is set, it writes the string into tvHeader and shows the view only when the
 * string is not blank. invalidateAll in the constructor queues the first bind, and flag reads and
 * writes are done under the instance lock.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;

public class TvHeaderHolderBindingImpl extends TvHeaderHolderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, both views are found from their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public TvHeaderHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 holds the FrameLayout root and slot 1 holds the header TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TvHeaderHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero watched observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The lookup tags are no longer needed once the views are mapped, so clearing them frees
        // them for other code.
        this.mboundView0.setTag(null);
        this.tvHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 check in executeBindings, so plain assignment is
                // enough.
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
        // Unknown variable ids return false; a value that is not a String fails the cast.
        if (BR.offersHeader == variableId) {
            setOffersHeader((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffersHeader(@Nullable String OffersHeader) {
        // Stored before the flag is set, so the pending bind sees the new value.
        this.mOffersHeader = OffersHeader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.offersHeader);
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
            // Copying and clearing under the lock lets a setter called during the bind set its
            // flag again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String offersHeader = mOffersHeader;
        boolean offersHeaderandroidVisibleTvOffersorgApacheCommonsLang3StringUtilsIsNotBlankOffersHeader = false;

        // isNotBlank is false for null, empty and whitespace-only strings. For example, "Offers"
        // gives true and a string of two spaces gives false.
        if ((dirtyFlags & 0x3L) != 0) {


                // read org.apache.commons.lang3.StringUtils.isNotBlank(offersHeader)
                offersHeaderandroidVisibleTvOffersorgApacheCommonsLang3StringUtilsIsNotBlankOffersHeader = org.apache.commons.lang3.StringUtils.isNotBlank(offersHeader);

                if ((dirtyFlags & 0x3L) != 0) {
                    if(offersHeaderandroidVisibleTvOffersorgApacheCommonsLang3StringUtilsIsNotBlankOffersHeader) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
                }
        }
        java.lang.String tvHeaderandroidTextOrganizationDemoScreenOffersnLookyLooHeaderTextView = null;
        int tvOffersandroidVisibleVISIBLEGONE = 0;

        // The text is set even when the view will be hidden, so a blank header leaves tvHeader
        // GONE while holding that blank text.
        if ((dirtyFlags & 0x3L) != 0) {

            // read offersHeader
            tvHeaderandroidTextOrganizationDemoScreenOffersnLookyLooHeaderTextView = offersHeader;
            // read isNotBlank(offersHeader) ? View.VISIBLE : View.GONE
            tvOffersandroidVisibleVISIBLEGONE = ((offersHeaderandroidVisibleTvOffersorgApacheCommonsLang3StringUtilsIsNotBlankOffersHeader) ? (View.VISIBLE) : (View.GONE));

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeader, tvHeaderandroidTextOrganizationDemoScreenOffersnLookyLooHeaderTextView);
            this.tvHeader.setVisibility(tvOffersandroidVisibleVISIBLEGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
