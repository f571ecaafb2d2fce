/*
 * Binds one Styles variable to the title view of the customization text edit layout. setStyle
 * stores it, sets bit 0x1 and requests a rebind. executeBindings later clears the flags and passes
 * the style's font family, title style and title size to BinderAdapterUtil.setFontDetails on
 * amountInputTitle. invalidateAll sets bit 0x2, so the same branch runs even when no style has
 * been set. There are no included layouts and no observed fields, so onFieldChange always returns
 * false.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class CustomizationTextEditFieldBindingImpl extends CustomizationTextEditFieldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Three views are found by id into slots 2 to 4, while the container
        // and the title in slots 0 and 1 are located by their tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cust_text_input_container, 2);
        sViewsWithIds.put(R.id.customization_edit_text_input, 3);
        sViewsWithIds.put(R.id.customization_error_message, 4);
    }

    public CustomizationTextEditFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root container, 1 the title, and 2 to 4 the id views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomizationTextEditFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observed object ever reaches onFieldChange.
        super(bindingComponent, root, 0
            , (com.lorlemex.util.ui.FormattedTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Only the two tagged views need their mapping tags cleared.
        this.amountInputTitle.setTag(null);
        this.customizationTextEditContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit; the 0x3 mask in executeBindings covers both it
                // and the style bit.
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
            // Returns false for any id other than BR.style, and a value that is not a Styles fails
            // the cast.
            if (BR.style == variableId) {
                setStyle((com.intuit.beyond.library.config.models.Styles) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.intuit.beyond.library.config.models.Styles Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setStyle during this pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.intuit.beyond.library.config.models.Styles style = mStyle;
        int styleGetEditTextCustomizationTitleSize = 0;
        int styleGetEditTextTitleStyle = 0;
        java.lang.String styleGetEditTextFontFamily = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style, the defaults null, 0 and 0 are passed on. Example:
                // invalidateAll before any setStyle leaves dirtyFlags at 0x2, 0x2 & 0x3 is
                // nonzero, and setFontDetails runs with those defaults.
                if (style != null) {
                    // read style.editTextCustomizationTitleSize
                    styleGetEditTextCustomizationTitleSize = style.getEditTextCustomizationTitleSize();
                    // read style.editTextTitleStyle
                    styleGetEditTextTitleStyle = style.getEditTextTitleStyle();
                    // read style.editTextFontFamily
                    styleGetEditTextFontFamily = style.getEditTextFontFamily();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.amountInputTitle, styleGetEditTextFontFamily, styleGetEditTextTitleStyle, styleGetEditTextCustomizationTitleSize);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
