/*
 * Declares the views and the single bindable Styles value of the customization_text_edit_field
 * layout, with static factories that inflate that layout or bind a view already inflated from it.
 * The five view fields are fixed at construction. mStyle changes only through the abstract
 * setStyle, which a concrete subclass implements, and getStyle returns whatever was last stored.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public abstract class CustomizationTextEditFieldBinding extends ViewDataBinding {
  @NonNull
  public final FormattedTextView amountInputTitle;

  @NonNull
  public final TextInputLayout custTextInputContainer;

  @NonNull
  public final TextInputEditText customizationEditTextInput;

  @NonNull
  public final TextView customizationErrorMessage;

  @NonNull
  public final LinearLayout customizationTextEditContainer;

  @Bindable
  protected Styles mStyle;

  protected CustomizationTextEditFieldBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FormattedTextView amountInputTitle, TextInputLayout custTextInputContainer,
      TextInputEditText customizationEditTextInput, TextView customizationErrorMessage,
      LinearLayout customizationTextEditContainer) {
    // _localFieldCount sizes the table of observable fields that the base class tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.amountInputTitle = amountInputTitle;
    this.custTextInputContainer = custTextInputContainer;
    this.customizationEditTextInput = customizationEditTextInput;
    this.customizationErrorMessage = customizationErrorMessage;
    this.customizationTextEditContainer = customizationTextEditContainer;
  }

  public abstract void setStyle(@Nullable Styles style);

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  @NonNull
  public static CustomizationTextEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizationTextEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root, and root may be null.
    return (CustomizationTextEditFieldBinding) DataBindingUtil.inflate(inflater, R.layout.customization_text_edit_field, root, attachToRoot, component);
  }

  @NonNull
  public static CustomizationTextEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomizationTextEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must add the root view to a hierarchy.
    return (CustomizationTextEditFieldBinding) DataBindingUtil.inflate(inflater, R.layout.customization_text_edit_field, null, false, component);
  }

  public static CustomizationTextEditFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CustomizationTextEditFieldBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a customization_text_edit_field layout for the cast to hold.
    return (CustomizationTextEditFieldBinding)bind(component, view, R.layout.customization_text_edit_field);
  }
}
