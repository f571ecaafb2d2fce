/*
 * Applies an AppStyle's slider fonts to the four text views of a slider layout: title, current
 * value, minimum and maximum. The seek bar and the info message are only exposed as fields. The
 * constructor maps seven views and calls invalidateAll, so one binding pass is always pending
 * before any style arrives. setStyle or setVariable records the style and ORs a dirty bit.
 * executeBindings swaps the flags to zero under the lock and, on any set bit, restyles all four
 * labels together. There is no per-view dirty tracking.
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
 * Binds an AppStyle to the slider field: the slider font with the header style on the title, the
 * value style on the selected value and the range style on the min and max labels.
 */
public class PartnerPlatformSliderFieldBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids put the seek bar at slot 5 and the info message at slot 6. Slot 0 is the root, and
        // slots 1 to 4, the four styled labels, are found by tag and then have their tags cleared.
        sViewsWithIds.put(R.id.seekbar, 5);
        sViewsWithIds.put(R.id.info_message, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView infoMessage;
    @NonNull
    public final android.widget.TextView maxValue;
    @NonNull
    public final android.widget.TextView minValue;
    @NonNull
    public final android.widget.SeekBar seekbar;
    @NonNull
    public final android.widget.TextView sliderTitle;
    @NonNull
    public final android.widget.TextView sliderValueDisplay;
    // variables
    @Nullable
    private AppStyle mStyle;
    // flag 0 (0x1L): style, flag 1 (0x2L): null
    private long mDirtyFlags = -1;

    public PartnerPlatformSliderFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sliderTitle = (android.widget.TextView) bindings[1];
        this.sliderTitle.setTag(null);
        this.sliderValueDisplay = (android.widget.TextView) bindings[2];
        this.sliderValueDisplay.setTag(null);
        this.minValue = (android.widget.TextView) bindings[3];
        this.minValue.setTag(null);
        this.maxValue = (android.widget.TextView) bindings[4];
        this.maxValue.setTag(null);
        this.seekbar = (android.widget.SeekBar) bindings[5];
        this.infoMessage = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. Since executeBindings tests with 0x3, this bit alone
            // makes the next pass restyle every label.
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
        // Only variable id 12 is accepted. It is cast to AppStyle, so a value of another type
        // fails at the cast.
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
            // This ORs the bit in rather than replacing the flags, so a pending 0x2 full rebind
            // survives a style change made before the pass runs.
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

        // Every label takes getSliderFontFamily; only style and size differ, and the min and max
        // labels get the same range values. With a null style, all four get a null family, style 0
        // and size 0.
        if ((dirtyFlags & 0x3L) != 0) {
            com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.sliderTitle,
                    appStyle != null ? appStyle.getSliderFontFamily() : null, appStyle != null ? appStyle.getSliderHeaderStyle() : 0, appStyle != null ? appStyle.getSliderHeaderTitleSize() : 0);
            com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.sliderValueDisplay,
                    appStyle != null ? appStyle.getSliderFontFamily() : null, appStyle != null ? appStyle.getSliderValueTextStyle() : 0, appStyle != null ? appStyle.getSliderValueTextSize() : 0);
            com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.minValue,
                    appStyle != null ? appStyle.getSliderFontFamily() : null, appStyle != null ? appStyle.getSliderRangeTextStyle() : 0, appStyle != null ? appStyle.getSliderRangeTextSize() : 0);
            com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.maxValue,
                    appStyle != null ? appStyle.getSliderFontFamily() : null, appStyle != null ? appStyle.getSliderRangeTextStyle() : 0, appStyle != null ? appStyle.getSliderRangeTextSize() : 0);
        }
    }
}
