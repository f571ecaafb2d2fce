/*
 * Holds typed references to the three views of the accordion_view layout and the two values bound
 * into them: the header text and whether the full list is showing. Instances come from inflate,
 * which builds the tree from R.layout.accordion_view, or from bind, which wraps an existing view;
 * overloads without a component use DataBindingUtil's default. The recycler view is exposed for
 * callers to fill, since no bound value reaches it. Setters are abstract and the subclass applies
 * the values.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.mint.designsystem.R;

public abstract class AccordionViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView accordionExpandCollapse;

  @NonNull
  public final RecyclerView accordionRecyclerView;

  @NonNull
  public final TextView accordionTitle;

  /**
   * Text shown in the accordion header.
   */
  @Bindable
  protected String mAccordionTitleText;

  /**
   * Chooses the label of the expand/collapse text; a null value is unboxed as false by the
   * subclass.
   */
  @Bindable
  protected Boolean mShowingFullList;

  protected AccordionViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView accordionExpandCollapse, RecyclerView accordionRecyclerView,
      TextView accordionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accordionExpandCollapse = accordionExpandCollapse;
    this.accordionRecyclerView = accordionRecyclerView;
    this.accordionTitle = accordionTitle;
  }

  public abstract void setAccordionTitleText(@Nullable String accordionTitleText);

  @Nullable
  public String getAccordionTitleText() {
    return mAccordionTitleText;
  }

  public abstract void setShowingFullList(@Nullable Boolean showingFullList);

  @Nullable
  public Boolean getShowingFullList() {
    return mShowingFullList;
  }

  @NonNull
  public static AccordionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccordionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // attached.
    return (AccordionViewBinding)DataBindingUtil.inflate(inflater, R.layout.accordion_view, root, attachToRoot, component);
  }

  @NonNull
  public static AccordionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccordionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Returns a detached tree with no parent layout params.
    return (AccordionViewBinding)DataBindingUtil.inflate(inflater, R.layout.accordion_view, null, false, component);
  }

  public static AccordionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AccordionViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from accordion_view for the lookup and cast to succeed.
    return (AccordionViewBinding)bind(component, view, R.layout.accordion_view);
  }
}
