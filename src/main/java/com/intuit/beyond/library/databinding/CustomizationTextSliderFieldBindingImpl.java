/*
 * Binds a style object to the text-slider field layout. The constructor maps eight views, passes
 * them to the parent binding and marks everything dirty. setStyle stores the style, raises its
 * dirty bit and schedules a rebind. executeBindings takes and clears the dirty bits under a lock.
 * When bit 0x1 (style) or 0x2 (full refresh) is set, it reads six font values from the style and
 * applies them to three labels through BinderAdapterUtil.setFontDetails.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

/**
 * Applies the style's edit-text fonts to amountInputTitle and its slider range fonts to the min
 * and max labels. The other views are only looked up.
 */
public class CustomizationTextSliderFieldBindingImpl extends CustomizationTextSliderFieldBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4-7 have ids but no expressions. Slots 0 (root) and 1-3 are tagged.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cust_text_input_container, 4);
        sViewsWithIds.put(R.id.customization_edit_text_input, 5);
        sViewsWithIds.put(R.id.customization_error_message, 6);
        sViewsWithIds.put(R.id.seekbar, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomizationTextSliderFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of view slots, indices 0 to 7, that mapBindings fills from the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomizationTextSliderFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: no observable fields are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.lorlemex.util.ui.FormattedTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.SeekBar) bindings[7]
            );
        // Clearing the tags that mapBindings used to find the tagged views leaves the views with
        // no binding tag.
        this.amountInputTitle.setTag(null);
        this.maxValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minValue.setTag(null);
        // Attaches this binding to the root view so that it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. Bit 0x2 stands for a full refresh, and the 0x3 mask in
                // executeBindings includes it, so the first pass sets fonts even before any style
                // is given.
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

    /**
     * Only BR.style is accepted and any other id returns false. A value of the wrong type throws
     * ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // The style is stored before the dirty bit is raised, so the rebind that follows reads the
        // new value.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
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
            // Taking the bits and zeroing them under the lock means a setStyle call during this
            // pass sets a fresh bit and causes another pass, not a lost update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.intuit.beyond.library.config.models.Styles style = mStyle;
        int styleGetEditTextCustomizationTitleSize = 0;
        int styleGetEditTextTitleStyle = 0;
        java.lang.String styleGetEditTextFontFamily = null;
        java.lang.String styleGetSliderFontFamily = null;
        int styleGetSliderRangeTextStyle = 0;
        int styleGetSliderRangeTextSize = 0;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the fonts are
        // applied; after a lone setStyle the flags are 0x1, which gives 1.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null style passes null font families and zero styles and sizes.
                if (style != null) {
                    // read style.editTextCustomizationTitleSize
                    styleGetEditTextCustomizationTitleSize = style.getEditTextCustomizationTitleSize();
                    // read style.editTextTitleStyle
                    styleGetEditTextTitleStyle = style.getEditTextTitleStyle();
                    // read style.editTextFontFamily
                    styleGetEditTextFontFamily = style.getEditTextFontFamily();
                    // read style.sliderFontFamily
                    styleGetSliderFontFamily = style.getSliderFontFamily();
                    // read style.sliderRangeTextStyle
                    styleGetSliderRangeTextStyle = style.getSliderRangeTextStyle();
                    // read style.sliderRangeTextSize
                    styleGetSliderRangeTextSize = style.getSliderRangeTextSize();
                }
        }
        // minValue and maxValue get the same slider font values, while amountInputTitle gets the
        // edit-text family, title style and title size.
        if ((dirtyFlags & 0x3L) != 0) {
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.amountInputTitle, styleGetEditTextFontFamily, styleGetEditTextTitleStyle, styleGetEditTextCustomizationTitleSize);
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.maxValue, styleGetSliderFontFamily, styleGetSliderRangeTextStyle, styleGetSliderRangeTextSize);
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.minValue, styleGetSliderFontFamily, styleGetSliderRangeTextStyle, styleGetSliderRangeTextSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
