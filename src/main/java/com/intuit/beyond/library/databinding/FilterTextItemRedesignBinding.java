/*
 * Abstract binding for the filter_text_item_redesign layout. It has the same shape as the older
 * filter text binding: one Chip and the two bindable strings text and boldText. The getters read
 * the protected fields directly. The setters are abstract so the concrete subclass can record
 * dirty bits and request a rebind. Every inflate and bind overload passes
 * R.layout.filter_text_item_redesign to DataBindingUtil and casts the result, using the default
 * DataBindingComponent when none is given.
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

public abstract class FilterTextItemRedesignBinding extends ViewDataBinding {
  /**
   * The chip found in the inflated redesign layout. It is final and set only by the constructor.
   */
  @NonNull
  public final Chip filterChip;

  /**
   * Last value passed to setText, which may be null. It is read by the concrete class during a
   * binding pass.
   */
  @Bindable
  protected String mText;

  /**
   * Last value passed to setBoldText. It is paired with mText when the chip string is built.
   */
  @Bindable
  protected String mBoldText;

  /**
   * The subclass passes the number of observable fields it tracks and the chip it found in the
   * layout.
   */
  protected FilterTextItemRedesignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Chip filterChip) {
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
   * With attachToRoot true, the new view is added to root as well as returned.
   */
  @NonNull
  public static FilterTextItemRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterTextItemRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FilterTextItemRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.filter_text_item_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static FilterTextItemRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterTextItemRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The layout is inflated with no parent and is not attached, so the caller decides where it
    // goes.
    return (FilterTextItemRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.filter_text_item_redesign, null, false, component);
  }

  public static FilterTextItemRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FilterTextItemRedesignBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from filter_text_item_redesign. The cast relies on DataBindingUtil
    // returning a binding of this type for that layout.
    return (FilterTextItemRedesignBinding)bind(component, view, R.layout.filter_text_item_redesign);
  }
}
