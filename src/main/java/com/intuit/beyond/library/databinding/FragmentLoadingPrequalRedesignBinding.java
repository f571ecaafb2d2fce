/*
 * Exposes the four views of the fragment_loading_prequal_redesign layout as typed final fields,
 * along with two nullable bindable strings, title and subtitle. The static inflate and bind
 * methods pass the layout id to DataBindingUtil and cast the result, so the object returned is
 * whatever binding DataBindingUtil creates for that layout. The setters are abstract: a subclass
 * stores the value in mTitle or mSubtitle and schedules the views to refresh, while the getters
 * here only read those fields back.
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

import com.intuit.beyond.library.R;
import com.intuit.uicomponents.IDSLoadingIndicatorLong;

public abstract class FragmentLoadingPrequalRedesignBinding extends ViewDataBinding {
  @NonNull
  public final IDSLoadingIndicatorLong loadingIndicator;

  @NonNull
  public final TextView loadingPrequalMessage;

  @NonNull
  public final LinearLayout loadingPrequalPersonalLoan;

  @NonNull
  public final TextView loadingPrequalSubtitle;

  /**
   * Written by the subclass setter; getTitle returns null until a title has been set.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubtitle;

  protected FragmentLoadingPrequalRedesignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IDSLoadingIndicatorLong loadingIndicator,
      TextView loadingPrequalMessage, LinearLayout loadingPrequalPersonalLoan,
      TextView loadingPrequalSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIndicator = loadingIndicator;
    this.loadingPrequalMessage = loadingPrequalMessage;
    this.loadingPrequalPersonalLoan = loadingPrequalPersonalLoan;
    this.loadingPrequalSubtitle = loadingPrequalSubtitle;
  }

  /**
   * The implementation in this document stores the value, marks it dirty and requests a rebind, so
   * the views change only when bindings next execute.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static FragmentLoadingPrequalRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
    // parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoadingPrequalRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentLoadingPrequalRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_loading_prequal_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadingPrequalRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoadingPrequalRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return (FragmentLoadingPrequalRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_loading_prequal_redesign, null, false, component);
  }

  public static FragmentLoadingPrequalRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoadingPrequalRedesignBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a fragment_loading_prequal_redesign layout, since the binding
    // found for it is cast to this type.
    return (FragmentLoadingPrequalRedesignBinding)bind(component, view, R.layout.fragment_loading_prequal_redesign);
  }
}
