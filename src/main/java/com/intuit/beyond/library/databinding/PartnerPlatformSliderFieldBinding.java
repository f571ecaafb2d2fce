/*
 * Declares typed handles for the slider field layout's title, value display, min and max labels,
 * seek bar and info message, plus the Styles variable that drives their fonts. Static inflate and
 * bind overloads hand layout creation to DataBindingUtil, supplying the default component when
 * none is given. They return the concrete binding built for partner_platform_slider_field. The
 * subclass implements setStyle by storing mStyle and scheduling a rebind.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;

public abstract class PartnerPlatformSliderFieldBinding extends ViewDataBinding {
    @NonNull
    public final TextView infoMessage;
    @NonNull
    public final TextView maxValue;
    @NonNull
    public final TextView minValue;
    @NonNull
    public final SeekBar seekbar;
    @NonNull
    public final TextView sliderTitle;
    @NonNull
    public final TextView sliderValueDisplay;
    /**
     * Null until setStyle runs, in which case the subclass applies zero sizes and a null font.
     */
    @Bindable
    protected Styles mStyle;

    /**
     * The views arrive already cast, in the order the subclass takes them from its binding array.
     */
    protected PartnerPlatformSliderFieldBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView infoMessage, TextView maxValue, TextView minValue,
            SeekBar seekbar, TextView sliderTitle, TextView sliderValueDisplay) {
        super(bindingComponent, root, localFieldCount);
        this.infoMessage = infoMessage;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.seekbar = seekbar;
        this.sliderTitle = sliderTitle;
        this.sliderValueDisplay = sliderValueDisplay;
    }

    public abstract void setStyle(@Nullable Styles Style);

    /**
     * Returns the last value given to setStyle, which may be null.
     */
    @Nullable
    public Styles getStyle() {
        return mStyle;
    }

    @NonNull
    public static PartnerPlatformSliderFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PartnerPlatformSliderFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return (PartnerPlatformSliderFieldBinding)DataBindingUtil.<PartnerPlatformSliderFieldBinding>inflate(inflater, R.layout.partner_platform_slider_field, root, attachToRoot, component);
    }
    @NonNull
    public static PartnerPlatformSliderFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PartnerPlatformSliderFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        return (PartnerPlatformSliderFieldBinding)DataBindingUtil.<PartnerPlatformSliderFieldBinding>inflate(inflater, R.layout.partner_platform_slider_field, null, false, component);
    }
    public static PartnerPlatformSliderFieldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PartnerPlatformSliderFieldBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Wraps a view that was already inflated from this layout id.
        return (PartnerPlatformSliderFieldBinding)bind(component, view, R.layout.partner_platform_slider_field);
    }
}
