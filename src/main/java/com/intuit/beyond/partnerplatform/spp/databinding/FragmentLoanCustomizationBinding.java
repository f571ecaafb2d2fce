/*
 * Holds references to the views of a scrolling loan-customization screen: header, body,
 * customization fields, call-to-action area and footer. It accepts an AppStyle through setStyle or
 * setVariable, but no view reads it. As a result, executeBindings only takes and clears the dirty
 * flags. The constructor maps seven views by index and invalidates once.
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

public class FragmentLoanCustomizationBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every view except the root at index 0 is found by id. The ids come from two R classes,
        // and mapBindings uses them only to place each view at its index.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(com.intuit.beyond.partnerplatform.spp.R.id.body, 2);
        sViewsWithIds.put(R.id.customization_fields, 3);
        sViewsWithIds.put(com.intuit.beyond.partnerplatform.spp.R.id.cta_body, 4);
        sViewsWithIds.put(R.id.customization_cta, 5);
        sViewsWithIds.put(R.id.footer, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout body;
    @NonNull
    public final android.widget.LinearLayout ctaBody;
    @NonNull
    public final android.widget.Button customizationCta;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.body.CustomizationBody customizationFields;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter footer;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.header.SPPHeader header;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // variables
    @Nullable
    private AppStyle mStyle;

    /**
     * Starts at -1 until the constructor's invalidateAll sets 0x2; executeBindings later resets it
     * to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentLoanCustomizationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, indexes 0 to 6. Each cast must match the layout's view type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.body = (android.widget.LinearLayout) bindings[2];
        this.ctaBody = (android.widget.LinearLayout) bindings[4];
        this.customizationCta = (android.widget.Button) bindings[5];
        this.customizationFields = (com.intuit.beyond.partnerplatform.spp.widget.body.CustomizationBody) bindings[3];
        this.footer = (com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter) bindings[6];
        this.header = (com.intuit.beyond.partnerplatform.spp.widget.header.SPPHeader) bindings[1];
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root is the only tagged view, and its tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules one pass, which here only clears the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which is what hasPendingBindings reports until the
            // next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // After the first pass the flags stay 0, because setStyle here never sets a bit; this
            // keeps returning false until invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 goes to setStyle and returns true; other ids return false. A non-AppStyle object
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
        // Only records the reference: no dirty bit, notification or rebind request follows, and no
        // view reads mStyle.
        this.mStyle = Style;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is the pass's only effect, since no view in this layout
            // depends on a variable.
            mDirtyFlags = 0;
        }
        // nothing in this layout is bound to the style
    }
}
