/*
 * Gives typed access to the four identified views of the spp_pii_dropdown_field layout and holds
 * one bindable Styles value. Every static inflate and bind overload ends in DataBindingUtil with
 * that same layout resource. Callers either inflate a fresh view tree or wrap one that is already
 * inflated, and get back the concrete subclass that the data binding library pairs with this
 * layout. The view references are fixed in the constructor, while mStyle is written only by the
 * subclass's setStyle.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public abstract class SppPiiDropdownFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextView dropdownErrorMessage;

  @NonNull
  public final Spinner piiDropdownInput;

  @NonNull
  public final TextView piiFieldLabel;

  @NonNull
  public final RelativeLayout tooltipContainer;

  /**
   * Null until setStyle runs. getStyle returns whatever was last stored, including null.
   */
  @Bindable
  protected Styles mStyle;

  /**
   * The view arguments must already be resolved from the inflated tree. _localFieldCount tells the
   * base class how many observable fields it must track.
   */
  protected SppPiiDropdownFieldBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView dropdownErrorMessage, Spinner piiDropdownInput, TextView piiFieldLabel,
      RelativeLayout tooltipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropdownErrorMessage = dropdownErrorMessage;
    this.piiDropdownInput = piiDropdownInput;
    this.piiFieldLabel = piiFieldLabel;
    this.tooltipContainer = tooltipContainer;
  }

  public abstract void setStyle(@Nullable Styles style);

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  @NonNull
  public static SppPiiDropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component. That is null unless the app has installed
    // one, and a null component is accepted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SppPiiDropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SppPiiDropdownFieldBinding>inflate(inflater, R.layout.spp_pii_dropdown_field, root, attachToRoot, component);
  }

  @NonNull
  public static SppPiiDropdownFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SppPiiDropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the new tree comes back detached and without
    // layout params from any parent.
    return DataBindingUtil.<SppPiiDropdownFieldBinding>inflate(inflater, R.layout.spp_pii_dropdown_field, null, false, component);
  }

  public static SppPiiDropdownFieldBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
    // The base bind returns a plain ViewDataBinding for this layout id, so the result is cast to
    // this type.
    return (SppPiiDropdownFieldBinding) bind(component, root, R.layout.spp_pii_dropdown_field);
  }

  public static SppPiiDropdownFieldBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
}
