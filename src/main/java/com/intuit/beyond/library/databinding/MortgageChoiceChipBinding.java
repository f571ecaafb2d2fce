/*
 * Declares a binding for the mortgage_choice_chip layout that exposes no view fields, only a label
 * and an isSelectedByDefault variable. Concrete subclasses implement the two setters, which push
 * the values into the chip. The static factories inflate or bind the layout through
 * DataBindingUtil and cast the result to this type.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public abstract class MortgageChoiceChipBinding extends ViewDataBinding {
  @Bindable
  protected String mLabel;

  /**
   * A boxed Boolean, so null is possible and separate from false; it is set only through the
   * abstract setter.
   */
  @Bindable
  protected Boolean mIsSelectedByDefault;

  /**
   * No view references are passed up because the layout exposes none as fields.
   */
  protected MortgageChoiceChipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  @Nullable
  public Boolean getIsSelectedByDefault() {
    return mIsSelectedByDefault;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind.
   */
  public abstract void setLabel(@Nullable String label);

  public abstract void setIsSelectedByDefault(@Nullable Boolean isSelectedByDefault);

  @NonNull
  public static MortgageChoiceChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally registered default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MortgageChoiceChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (MortgageChoiceChipBinding)DataBindingUtil.<MortgageChoiceChipBinding>inflate(inflater, R.layout.mortgage_choice_chip, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MortgageChoiceChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MortgageChoiceChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (MortgageChoiceChipBinding)DataBindingUtil.<MortgageChoiceChipBinding>inflate(inflater, R.layout.mortgage_choice_chip, null, false, bindingComponent);
  }

  /**
   * For a view already inflated from mortgage_choice_chip; the cast below holds only for views
   * from that layout.
   */
  public static MortgageChoiceChipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MortgageChoiceChipBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MortgageChoiceChipBinding)bind(bindingComponent, view, R.layout.mortgage_choice_chip);
  }
}
