/*
 * Abstract binding for the filter_text_item layout. It exposes the layout's one Chip and two
 * bindable strings, text and boldText. The getters return the protected fields directly. The
 * setters are abstract so the concrete class can mark its dirty flags and schedule a rebind. Every
 * static inflate and bind overload ends in DataBindingUtil with R.layout.filter_text_item and
 * casts the result to this type. When no DataBindingComponent is passed, the default component is
 * used.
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

import com.google.android.material.chip.Chip;
import com.intuit.beyond.library.R;

public abstract class FilterTextItemBinding extends ViewDataBinding {
  /**
   * Root chip of the layout, assigned once in the constructor.
   */
  @NonNull
  public final Chip filterChip;

  /**
   * Holds the last value given to setText. The concrete class reads it when it binds and may hold
   * null.
   */
  @Bindable
  protected String mText;

  /**
   * Holds the last value given to setBoldText. It is read together with mText at bind time.
   */
  @Bindable
  protected String mBoldText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The chip must be the
   * view found in the inflated layout.
   */
  protected FilterTextItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Chip filterChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterChip = filterChip;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setBoldText(@Nullable String boldText);

  @Nullable
  public String getBoldText() {
    return mBoldText;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static FilterTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FilterTextItemBinding) DataBindingUtil.inflate(inflater, R.layout.filter_text_item, root, attachToRoot, component);
  }

  @NonNull
  public static FilterTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the view is neither attached nor given layout params from a container.
    return (FilterTextItemBinding) DataBindingUtil.inflate(inflater, R.layout.filter_text_item, null, false, component);
  }

  public static FilterTextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from filter_text_item. The cast assumes the binding registered
   * for that layout is of this type.
   */
  public static FilterTextItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FilterTextItemBinding)bind(component, view, R.layout.filter_text_item);
  }
}
