/*
 * Holds typed references to the four views of the accordion_item layout and the three values bound
 * into them: content text, title text and an expanded flag. Callers get an instance from inflate,
 * which builds a new view tree from R.layout.accordion_item, or from bind, which wraps a view that
 * already exists. Overloads without a component argument fall back to DataBindingUtil's default
 * component. Setters are abstract, so storing a value and scheduling the view update is left to
 * the subclass. Getters return the last value stored.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public abstract class AccordionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accordionIcon;

  @NonNull
  public final TextView accordionItemContent;

  @NonNull
  public final ConstraintLayout accordionItemRoot;

  @NonNull
  public final TextView accordionItemTitle;

  @Bindable
  protected String mItemContent;

  @Bindable
  protected String mItemTitle;

  /**
   * Boxed so it can be null; the subclass unboxes null as false and so shows the item collapsed.
   */
  @Bindable
  protected Boolean mIsExpanded;

  /**
   * The local field count is the number of observable fields watched for changes; the subclass
   * passes 0 because all three values are plain fields.
   */
  protected AccordionItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView accordionIcon, TextView accordionItemContent, ConstraintLayout accordionItemRoot,
      TextView accordionItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accordionIcon = accordionIcon;
    this.accordionItemContent = accordionItemContent;
    this.accordionItemRoot = accordionItemRoot;
    this.accordionItemTitle = accordionItemTitle;
  }

  public abstract void setItemContent(@Nullable String itemContent);

  @Nullable
  public String getItemContent() {
    return mItemContent;
  }

  public abstract void setItemTitle(@Nullable String itemTitle);

  @Nullable
  public String getItemTitle() {
    return mItemTitle;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  @NonNull
  public static AccordionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccordionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return (AccordionItemBinding)DataBindingUtil.inflate(inflater, R.layout.accordion_item, root, attachToRoot, component);
  }

  @NonNull
  public static AccordionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccordionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // There is no parent here, so the returned root view is detached and has no parent layout
    // params until a caller adds it somewhere.
    return (AccordionItemBinding)DataBindingUtil.inflate(inflater, R.layout.accordion_item, null, false, component);
  }

  public static AccordionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AccordionItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must have been inflated from accordion_item for the lookup and the cast to succeed.
    return (AccordionItemBinding)bind(component, view, R.layout.accordion_item);
  }
}
