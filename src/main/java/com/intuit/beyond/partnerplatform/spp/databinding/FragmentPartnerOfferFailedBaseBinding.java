/*
 * Keeps references to the views of a scrolling failure screen: frame, partner logo, title,
 * subtitle, exit button and footer. It accepts an AppStyle without binding it to any view. The
 * constructor maps seven views by index and invalidates once. After that, executeBindings does
 * nothing but clear the dirty flags.
 */
package com.intuit.beyond.partnerplatform.spp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.lorlemex.R;

public class FragmentPartnerOfferFailedBaseBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 1 to 6 are found by id. Index 0 is the root, located by its tag rather than an
        // id.
        sViewsWithIds.put(R.id.failure_main_frame, 1);
        sViewsWithIds.put(R.id.partner_logo, 2);
        sViewsWithIds.put(R.id.pp_header_title, 3);
        sViewsWithIds.put(R.id.pp_header_sub_title, 4);
        sViewsWithIds.put(R.id.exit, 5);
        sViewsWithIds.put(R.id.footer, 6);
    }
    // views
    @NonNull
    public final android.widget.Button exit;
    @NonNull
    public final android.widget.FrameLayout failureMainFrame;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter footer;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    public final android.widget.ImageView partnerLogo;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView ppHeaderSubTitle;
    @NonNull
    public final android.widget.TextView ppHeaderTitle;
    // variables
    @Nullable
    private AppStyle mStyle;

    /**
     * Starts at -1 until the constructor's invalidateAll sets 0x2; each executeBindings pass
     * resets it to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentPartnerOfferFailedBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indexes 0 to 6. The casts below must match the layout's view types at those
        // indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.exit = (android.widget.Button) bindings[5];
        this.failureMainFrame = (android.widget.FrameLayout) bindings[1];
        this.footer = (com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter) bindings[6];
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.partnerLogo = (android.widget.ImageView) bindings[2];
        this.ppHeaderSubTitle = (com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView) bindings[4];
        this.ppHeaderTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Triggers a single pass that only resets the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Writes the full-rebind bit, making hasPendingBindings true until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays false after the first pass, because nothing else here sets a flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 is the only accepted variable; any other id returns false. A wrong object type
        // throws ClassCastException.
        if (12 == variableId) {
            setStyle((AppStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(@Nullable AppStyle Style) {
        // Stores the reference without setting a flag or requesting a rebind; no view reads it.
        this.mStyle = Style;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags under the lock is all this pass does.
            mDirtyFlags = 0;
        }
        // nothing in this layout is bound to the style
    }
}
