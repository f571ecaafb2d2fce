/*
 * Applies an AppStyle's dropdown font settings to the label of a layout that holds a label, a
 * spinner and an error message. The constructor maps the layout's views into fields and calls
 * invalidateAll, so the first binding pass runs even before any style is set. setStyle, or
 * setVariable with id 12, stores the style, sets a dirty bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the object's lock and, when any bit is set,
 * pushes the style's values to the label.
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

/**
 * Binds an AppStyle to the dropdown field: the dropdown font, header style and title size on the
 * label.
 */
public class PartnerPlatformDropdownFieldBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids get fixed slots in the bindings array: the spinner at 2 and the error
        // message at 3. Slot 0 is the root, and slot 1, the label, is found by its layout tag.
        sViewsWithIds.put(R.id.pii_dropdown_input, 2);
        sViewsWithIds.put(R.id.dropdown_error_message, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView dropdownErrorMessage;
    @NonNull
    public final android.widget.Spinner piiDropdownInput;
    @NonNull
    public final android.widget.TextView piiFieldLabel;
    // variables
    @Nullable
    private AppStyle mStyle;
    // flag 0 (0x1L): style, flag 1 (0x2L): null
    private long mDirtyFlags = -1;

    public PartnerPlatformDropdownFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root and the label are the views found by tag, so their tags are cleared once they
        // are mapped.
        this.mboundView0.setTag(null);
        this.piiFieldLabel = (android.widget.TextView) bindings[1];
        this.piiFieldLabel.setTag(null);
        this.piiDropdownInput = (android.widget.Spinner) bindings[2];
        this.dropdownErrorMessage = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone marks a full rebind. executeBindings tests 0x3, so this bit makes it
            // reapply the font even when no style has been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setStyle((AppStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(@Nullable AppStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle appStyle = mStyle;

        if ((dirtyFlags & 0x3L) != 0) {
            com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.piiFieldLabel,
                    appStyle != null ? appStyle.getDropdownFontFamily() : null, appStyle != null ? appStyle.getDropdownHeaderStyle() : 0, appStyle != null ? appStyle.getDropdownHeaderTitleSize() : 0);
        }
    }
}
