/*
 * Declares the binding for the dropdown form field layout, made up of a label, a Spinner and an
 * error-message TextView. It holds two bindable values: a flag that picks the label color, and a
 * Styles object that supplies the label font. A concrete subclass implements the setters. The
 * static inflate and bind overloads target R.layout.partner_platform_dropdown_field, default to
 * DataBindingUtil.getDefaultComponent and cast the result to this type.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;
import com.lorlemex.util.ui.FormattedTextView;

public abstract class PartnerPlatformDropdownFieldBinding extends ViewDataBinding {
  /**
   * The flag is read back by getIsPersonalLoanWorkFlow; subclasses use it to choose between two
   * grey label colors.
   */
  @Bindable
  protected boolean mIsPersonalLoanWorkFlow;

  /**
   * The style is nullable; a null style leaves the label's font inputs at their defaults in the
   * subclass.
   */
  @Bindable
  protected Styles mStyle;

  @NonNull
  public final TextView dropdownErrorMessage;

  @NonNull
  public final Spinner piiDropdownInput;

  @NonNull
  public final FormattedTextView piiFieldLabel;

  /**
   * The three views are looked up once by the subclass and are final afterwards.
   */
  protected PartnerPlatformDropdownFieldBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView dropdownErrorMessage, Spinner piiDropdownInput,
      FormattedTextView piiFieldLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropdownErrorMessage = dropdownErrorMessage;
    this.piiDropdownInput = piiDropdownInput;
    this.piiFieldLabel = piiFieldLabel;
  }

  public abstract void setIsPersonalLoanWorkFlow(boolean isPersonalLoanWorkFlow);

  /**
   * Implementations store the style and mark the font-related views for rebinding.
   */
  public abstract void setStyle(@Nullable Styles style);

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  public boolean getIsPersonalLoanWorkFlow() {
    return mIsPersonalLoanWorkFlow;
  }

  @NonNull
  public static PartnerPlatformDropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the field is added to root; otherwise root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PartnerPlatformDropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PartnerPlatformDropdownFieldBinding)DataBindingUtil.inflate(inflater, R.layout.partner_platform_dropdown_field, root, attachToRoot, component);
  }

  @NonNull
  public static PartnerPlatformDropdownFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PartnerPlatformDropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The field is inflated detached with no parent, so the caller is responsible for adding it.
    return (PartnerPlatformDropdownFieldBinding)DataBindingUtil.inflate(inflater, R.layout.partner_platform_dropdown_field, null, false, component);
  }

  public static PartnerPlatformDropdownFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PartnerPlatformDropdownFieldBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // This wraps an already inflated view of this layout instead of creating a new one.
    return (PartnerPlatformDropdownFieldBinding)bind(component, view, R.layout.partner_platform_dropdown_field);
  }
}
