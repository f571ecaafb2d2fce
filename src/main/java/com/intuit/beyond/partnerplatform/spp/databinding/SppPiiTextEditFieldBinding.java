/*
 * Sets the typeface of a PII text input from an AppStyle's edit-text font family and title style.
 * Unlike the other style bindings, it builds a Typeface itself and leaves the text size as the
 * layout defines it. The constructor maps the root, a tooltip area, the input, its TextInputLayout
 * container and an error message, then calls invalidateAll. That queues one pass, so the input
 * gets a typeface even with no style. setStyle records the style, ORs a dirty bit and requests a
 * rebind; executeBindings applies the typeface whenever a bit is set.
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
 * Binds an AppStyle to the PII text field: the edit-text font family and title style on the
 * input, at the size the layout gives it.
 */
public class SppPiiTextEditFieldBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Every non-root view is mapped by id, at slots 1 to 4. Only the root is located by tag
        // and retagged.
        sViewsWithIds.put(R.id.tooltip_container, 1);
        sViewsWithIds.put(R.id.pii_text_input, 2);
        sViewsWithIds.put(R.id.pii_text_input_container, 3);
        sViewsWithIds.put(R.id.pii_edit_text_error_message, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView piiEditTextErrorMessage;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText piiTextInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout piiTextInputContainer;
    @NonNull
    public final android.widget.RelativeLayout tooltipContainer;
    // variables
    @Nullable
    private AppStyle mStyle;
    // flag 0 (0x1L): style, flag 1 (0x2L): null
    private long mDirtyFlags = -1;

    public SppPiiTextEditFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tooltipContainer = (android.widget.RelativeLayout) bindings[1];
        this.piiTextInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.piiTextInputContainer = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.piiEditTextErrorMessage = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Stores the style first, then marks it dirty. The pass that requestRebind schedules reads
     * mStyle only after taking the flags.
     */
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
            // Typeface.create with a null family name falls back to the default family. With no
            // style, the input therefore gets the default typeface in style 0, which is
            // Typeface.NORMAL.
            this.piiTextInput.setTypeface(android.graphics.Typeface.create(appStyle != null ? appStyle.getEditTextFontFamily() : null,
                    appStyle != null ? appStyle.getEditTextTitleStyle() : 0));
        }
    }
}
