/*
 * Binds the dropdown field layout. isPersonalLoanWorkFlow picks the label's text color, and Styles
 * supplies the label's font family, style and size through BinderAdapterUtil.setFontDetails. Each
 * setter ORs a bit into mDirtyFlags and requests a rebind, and executeBindings takes and clears
 * the bits under the lock and rewrites only what changed. The bits are 0x1 for the flag, 0x2 for
 * the style and 0x4 for a full refresh, which the constructor sets through invalidateAll.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;

public class PartnerPlatformDropdownFieldBindingImpl extends PartnerPlatformDropdownFieldBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The Spinner and the error TextView have ids but no expressions, so they get fixed slots
        // 2 and 3.
        sViewsWithIds.put(R.id.pii_dropdown_input, 2);
        sViewsWithIds.put(R.id.dropdown_error_message, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PartnerPlatformDropdownFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: 0 is the root LinearLayout, 1 is the label, 2 is the Spinner
        // and 3 is the error message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PartnerPlatformDropdownFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Spinner) bindings[2]
            , (com.lorlemex.util.ui.FormattedTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the label carry expressions, so only their tags are cleared.
        this.piiFieldLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 matches both the 0x5 and 0x6 masks, so the color and the font are both
                // applied on the first pass.
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false. A null isPersonalLoanWorkFlow throws NullPointerException
        // when unboxed, and a value of the wrong type throws ClassCastException.
        if (BR.isPersonalLoanWorkFlow == variableId) {
            setIsPersonalLoanWorkFlow((Boolean) variable);
        }
        else if (BR.style == variableId) {
            setStyle((Styles) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsPersonalLoanWorkFlow(boolean IsPersonalLoanWorkFlow) {
        this.mIsPersonalLoanWorkFlow = IsPersonalLoanWorkFlow;
        synchronized(this) {
            // Bit 0x1 selects only the label color update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPersonalLoanWorkFlow);
        super.requestRebind();
    }
    public void setStyle(@Nullable Styles Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Bit 0x2 selects only the font update.
            mDirtyFlags |= 0x2L;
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
            // The flags are copied and reset atomically, so a setter running during this pass
            // leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPersonalLoanWorkFlow = mIsPersonalLoanWorkFlow;
        int isPersonalLoanWorkFlowPiiFieldLabelColorOffersLibGrey12PiiFieldLabelColorOffersLibGrey5 = 0;
        com.intuit.beyond.library.config.models.Styles style = mStyle;
        int propertiesDropdownHeaderTitleSize = 0;
        java.lang.String propertiesDropdownFontFamily = null;
        int propertiesDropdownHeaderStyle = 0;

        // Mask 0x5 matches a flag change or a full refresh. For example, flags of 0x2 from
        // setStyle give 0x2 & 0x5 = 0, so the color is not recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
                if (isPersonalLoanWorkFlow) {
                        // The branch bits 0x10 and 0x8 are recorded only in the local copy of the
                        // flags.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // read (isPersonalLoanWorkFlow) ? (@color/offers_lib_grey_12) : (@color/offers_lib_grey_5)
                isPersonalLoanWorkFlowPiiFieldLabelColorOffersLibGrey12PiiFieldLabelColorOffersLibGrey5 = ((isPersonalLoanWorkFlow) ? (getColorFromResource(piiFieldLabel, R.color.offers_lib_grey_12)) : (getColorFromResource(piiFieldLabel, R.color.offers_lib_grey_5)));
        }

        // Mask 0x6 matches a style change or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null style the family stays null and the style and size stay 0, and those
                // defaults are still passed to setFontDetails.
                if (style != null) {
                    // read style.dropdownHeader.titleSize
                    propertiesDropdownHeaderTitleSize = style.getDropdownHeaderTitleSize();
                    // read style.dropdownFontFamily
                    propertiesDropdownFontFamily = style.getDropdownFontFamily();
                    // read style.dropdownHeader.style
                    propertiesDropdownHeaderStyle = style.getDropdownHeaderStyle();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // The color computed above is applied only when the 0x5 mask matched, so the 0 default
            // is never written.
            this.piiFieldLabel.setTextColor(isPersonalLoanWorkFlowPiiFieldLabelColorOffersLibGrey12PiiFieldLabelColorOffersLibGrey5);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The font family, header style and title size are passed together, so all three
            // follow the same Styles snapshot.
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.piiFieldLabel, propertiesDropdownFontFamily, propertiesDropdownHeaderStyle, propertiesDropdownHeaderTitleSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
