/*
 * Declares the binding for the carousel loans values layout, exposing two bindable strings, a loan
 * amount and an APR range, whose setters a subclass implements. It has no public view fields. The
 * inflate overloads create the layout through DataBindingUtil, and bind wraps a view already
 * inflated from it, using the default component when none is given.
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

public abstract class CarouselLoansValuesContentBinding extends ViewDataBinding {
  /**
   * Both strings keep their last set value and are null until set; the getters return them
   * unchanged.
   */
  @Bindable
  protected String mLoanAmount;

  @Bindable
  protected String mAprRange;

  /**
   * No views are passed up, unlike the other bindings here, because this layout exposes none by
   * name.
   */
  protected CarouselLoansValuesContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getLoanAmount() {
    return mLoanAmount;
  }

  @Nullable
  public String getAprRange() {
    return mAprRange;
  }

  public abstract void setLoanAmount(@Nullable String LoanAmount);

  public abstract void setAprRange(@Nullable String AprRange);

  @NonNull
  public static CarouselLoansValuesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselLoansValuesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (CarouselLoansValuesContentBinding) DataBindingUtil.inflate(inflater, R.layout.carousel_loans_values_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CarouselLoansValuesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarouselLoansValuesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is inflated without a parent and not attached; the caller places getRoot() itself.
    return (CarouselLoansValuesContentBinding) DataBindingUtil.inflate(inflater, R.layout.carousel_loans_values_content, null, false, bindingComponent);
  }

  public static CarouselLoansValuesContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CarouselLoansValuesContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects which binding DataBindingUtil creates for the view.
    return (CarouselLoansValuesContentBinding) bind(bindingComponent, view, R.layout.carousel_loans_values_content);
  }
}
