/*
 * Binds a text-entry block's title view to an optional AppStyle, applying a font family, title
 * style and size through BinderAdapterUtil.setFontDetails. The constructor collects five views,
 * keeps references to them and invalidates so the first pass runs. setStyle and setVariable store
 * the style, set a dirty bit, notify and request a rebind. executeBindings reads the three values
 * only when a style is present, otherwise substitutes null, 0 and 0, and then pushes them to the
 * title view.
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

public class CustomizationTextEditFieldBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 2 to 4 are found by id. The root (0) and the title (1) are found through binding
        // tags and get those tags cleared in the constructor.
        sViewsWithIds.put(R.id.cust_text_input_container, 2);
        sViewsWithIds.put(R.id.customization_edit_text_input, 3);
        sViewsWithIds.put(R.id.customization_error_message, 4);
    }
    // views
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView amountInputTitle;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout custTextInputContainer;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText customizationEditTextInput;
    @NonNull
    public final android.widget.TextView customizationErrorMessage;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private AppStyle mStyle;

    /**
     * Initial -1 marks everything dirty until invalidateAll narrows it to 0x2. Bit 0x1 is the
     * style and bit 0x2 is a full rebind.
     */
    private long mDirtyFlags = -1;

    public CustomizationTextEditFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, indexes 0 to 4, matching the indexes in sViewsWithIds plus the two tagged
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.amountInputTitle = (com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView) bindings[1];
        // The title is the only view whose properties this binding sets.
        this.amountInputTitle.setTag(null);
        this.custTextInputContainer = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.customizationEditTextInput = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.customizationErrorMessage = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one pass, so the title receives font details (defaults if no style is set)
        // without any setStyle call.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than OR-ing any pending bits; both bits lead to the same
            // recomputation, so nothing is skipped.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a pass is still owed, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 12 is recognized; other ids return false and leave the style unchanged. A wrong
        // object type throws ClassCastException.
        if (12 == variableId) {
            setStyle((AppStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(@Nullable AppStyle Style) {
        // Stores the style, sets bit 0x1, notifies observers of property 12 and schedules a
        // rebind. Font changes reach the title only in executeBindings.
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
            // Taking and zeroing the flags under one lock means a setStyle during this pass leaves
            // a new bit for another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // appStyle.getEditTextCustomizationTitleSize()
        int appStyleGetEditTextCustomizationTitleSize = 0;
        // appStyle.getEditTextFontFamily()
        java.lang.String appStyleGetEditTextFontFamily = null;
        // appStyle
        com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle appStyle = mStyle;
        // appStyle.getEditTextTitleStyle()
        int appStyleGetEditTextTitleStyle = 0;
        // appStyle != null ? appStyle.getEditTextCustomizationTitleSize() : 0
        int appStyleJavaLangObjectNullAppStyleGetEditTextCustomizationTitleSizeAppStyleGetEditTextCustomizationTitleSize = 0;
        // appStyle != null ? appStyle.getEditTextTitleStyle() : 0
        int appStyleJavaLangObjectNullAppStyleGetEditTextTitleStyle = 0;
        // appStyle != null
        boolean appStyleJavaLangObjectNull = false;
        // appStyle != null ? appStyle.getEditTextFontFamily() : null
        java.lang.String appStyleJavaLangObjectNullAppStyleGetEditTextFontFamily = null;

        // The getters are called only for a non-null style; with a null style the three raw locals
        // keep their initial null, 0 and 0.
        if ((dirtyFlags & 0x3L) != 0) {
            appStyleJavaLangObjectNull = (appStyle) != (null);
            if (appStyleJavaLangObjectNull) {
                appStyleGetEditTextCustomizationTitleSize = appStyle.getEditTextCustomizationTitleSize();
                appStyleGetEditTextTitleStyle = appStyle.getEditTextTitleStyle();
                appStyleGetEditTextFontFamily = appStyle.getEditTextFontFamily();
            }
        }
        // Chooses between the style's values and fixed defaults. For example, a style whose
        // getEditTextCustomizationTitleSize returns 14 passes 14, while a null style passes size
        // 0, style 0 and family null.
        if((dirtyFlags & 0x3L) != 0) {
            if(appStyleJavaLangObjectNull) {
                appStyleJavaLangObjectNullAppStyleGetEditTextCustomizationTitleSizeAppStyleGetEditTextCustomizationTitleSize = appStyleGetEditTextCustomizationTitleSize;
                appStyleJavaLangObjectNullAppStyleGetEditTextTitleStyle = appStyleGetEditTextTitleStyle;
                appStyleJavaLangObjectNullAppStyleGetEditTextFontFamily = appStyleGetEditTextFontFamily;
            }
            else {
                appStyleJavaLangObjectNullAppStyleGetEditTextCustomizationTitleSizeAppStyleGetEditTextCustomizationTitleSize = 0;
                appStyleJavaLangObjectNullAppStyleGetEditTextTitleStyle = 0;
                appStyleJavaLangObjectNullAppStyleGetEditTextFontFamily = null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // The argument order is view, font family, title style, then size. Style and size
                // are both ints, so swapping them would still compile but apply the wrong values.
                com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.amountInputTitle, appStyleJavaLangObjectNullAppStyleGetEditTextFontFamily, appStyleJavaLangObjectNullAppStyleGetEditTextTitleStyle, appStyleJavaLangObjectNullAppStyleGetEditTextCustomizationTitleSizeAppStyleGetEditTextCustomizationTitleSize);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
