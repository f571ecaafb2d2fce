/*
 * Applies a Styles object to the slider field's four text views. All of them share one font
 * family, each role gets its own text style and size, and the value display also takes a parsed
 * header colour as its text colour. setStyle and invalidateAll raise bits in mDirtyFlags and
 * request a rebind. When any bit in 0x3 is set, executeBindings reads every style value and pushes
 * all five updates together. The seek bar and info message are only located and exposed, never
 * changed here.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class PartnerPlatformSliderFieldBindingImpl extends PartnerPlatformSliderFieldBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The seek bar and info message are found by id only. Slots 1 to 4 are the text views that
        // receive values and are found through binding tags, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seekbar, 5);
        sViewsWithIds.put(R.id.info_message, 6);
    }
    /**
     * Holds the root LinearLayout privately, since the base class has no handle for it; the
     * constructor clears its binding tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PartnerPlatformSliderFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PartnerPlatformSliderFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags of every bound view, so their tags are free again after
        // mapBindings has located them.
        this.maxValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minValue.setTag(null);
        this.sliderTitle.setTag(null);
        this.sliderValueDisplay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside mask 0x3, so the first pass styles every text view even
                // without a setStyle call.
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
        // Only style is accepted, and any other id returns false so the caller knows it was not
        // set.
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
            // Any call, including one with null or the same instance, sets bit 0x1 and makes the
            // next pass reapply every style value.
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
            // The locked copy-and-clear keeps a concurrent setStyle from being lost, because it
            // sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.intuit.beyond.library.config.models.Styles style = mStyle;
        int sliderTitleTextSize = 0;
        int sliderTitleTextStyle = 0;
        java.lang.String sliderFontFamily = null;
        int color = 0;
        int sliderValueTextSize = 0;
        java.lang.String sliderHeaderTextColor = null;
        int sliderValueTextStyle = 0;
        int sliderRangeTextStyle = 0;
        int sliderRangeTextSize = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null style, sizes and text styles stay 0 and the font and colour string stay
            // null, and parseColor is still called with that null.
            if (style != null) {
                // read style.sliderRangeTextSize
                sliderRangeTextSize = style.getSliderRangeTextSize();
                // read style.sliderValueTextSize
                sliderValueTextSize = style.getSliderValueTextSize();
                // read style.sliderHeaderStyle
                sliderTitleTextStyle = style.getSliderHeaderStyle();
                // read style.sliderFontFamily
                sliderFontFamily = style.getSliderFontFamily();
                // read style.sliderHeaderTextColor
                sliderHeaderTextColor = style.getSliderHeaderTextColor();
                // read style.sliderHeaderTitleSize
                sliderTitleTextSize = style.getSliderHeaderTitleSize();
                // read style.sliderValueTextStyle
                sliderValueTextStyle = style.getSliderValueTextStyle();
                // read style.sliderRangeTextStyle
                sliderRangeTextStyle = style.getSliderRangeTextStyle();
            }
            // read com.intuit.beyond.library.common.utils.OfferUtils.parseColor(style.getSliderHeaderTextColor())
            color = com.intuit.beyond.library.common.utils.OfferUtils.parseColor(sliderHeaderTextColor);
        }
        // The min and max labels receive identical arguments, and the value display's text colour
        // is set before its font details.
        if ((dirtyFlags & 0x3L) != 0) {
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.maxValue, sliderFontFamily, sliderRangeTextStyle, sliderRangeTextSize);
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.minValue, sliderFontFamily, sliderRangeTextStyle, sliderRangeTextSize);
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.sliderTitle, sliderFontFamily, sliderTitleTextStyle, sliderTitleTextSize);
            this.sliderValueDisplay.setTextColor(color);
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.sliderValueDisplay, sliderFontFamily, sliderValueTextStyle, sliderValueTextSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
