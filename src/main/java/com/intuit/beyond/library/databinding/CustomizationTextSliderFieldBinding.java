/*
 * Declares the seven views and the bindable Styles value of the customization_text_slider_field
 * layout: a title, a text input inside its container, an error message, min and max labels and a
 * SeekBar. Static factories inflate the layout or bind an existing view. The view fields are set
 * once in the constructor. mStyle changes through the abstract setStyle that a concrete subclass
 * implements, and getStyle returns the value last stored there.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;
import com.lorlemex.util.ui.FormattedTextView;

public abstract class CustomizationTextSliderFieldBinding extends ViewDataBinding {
  @NonNull
  public final FormattedTextView amountInputTitle;

  @NonNull
  public final TextInputLayout custTextInputContainer;

  @NonNull
  public final TextInputEditText customizationEditTextInput;

  @NonNull
  public final TextView customizationErrorMessage;

  @NonNull
  public final TextView maxValue;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final SeekBar seekbar;

  @Bindable
  protected Styles mStyle;

  protected CustomizationTextSliderFieldBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FormattedTextView amountInputTitle, TextInputLayout custTextInputContainer,
      TextInputEditText customizationEditTextInput, TextView customizationErrorMessage,
      TextView maxValue, TextView minValue, SeekBar seekbar) {
    // The superclass gets the local field count, and the seven views are then stored exactly as
    // passed, with no null checks here.
    super(_bindingComponent, _root, _localFieldCount);
    this.amountInputTitle = amountInputTitle;
    this.custTextInputContainer = custTextInputContainer;
    this.customizationEditTextInput = customizationEditTextInput;
    this.customizationErrorMessage = customizationErrorMessage;
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.seekbar = seekbar;
  }

  public abstract void setStyle(@Nullable Styles style);

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  @NonNull
  public static CustomizationTextSliderFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component, DataBindingUtil's default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizationTextSliderFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CustomizationTextSliderFieldBinding) DataBindingUtil.inflate(inflater, R.layout.customization_text_slider_field, root, attachToRoot, component);
  }

  @NonNull
  public static CustomizationTextSliderFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizationTextSliderFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and leaves attaching the root view to the caller.
    return (CustomizationTextSliderFieldBinding) DataBindingUtil.inflate(inflater, R.layout.customization_text_slider_field, null, false, component);
  }

  public static CustomizationTextSliderFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CustomizationTextSliderFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from customization_text_slider_field, since the result is cast to
    // this binding type.
    return (CustomizationTextSliderFieldBinding)bind(component, view, R.layout.customization_text_slider_field);
  }
}
