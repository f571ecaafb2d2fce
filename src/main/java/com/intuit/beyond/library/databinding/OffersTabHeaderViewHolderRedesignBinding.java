/*
 * Declares the binding for the redesigned offers tab header layout. It exposes the disclosure and
 * result-count TextViews and two bindable values, a background color and the result-count text,
 * whose setters a concrete subclass implements. The static inflate and bind overloads all resolve
 * to R.layout.offers_tab_header_view_holder_redesign. They fall back to
 * DataBindingUtil.getDefaultComponent when no component is given and cast the result to this type.
 */
package com.intuit.beyond.library.databinding;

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

import com.intuit.beyond.library.R;

public abstract class OffersTabHeaderViewHolderRedesignBinding extends ViewDataBinding {
  /**
   * The field holds the last value passed to setColorBackground; the getter reads it back without
   * touching any view.
   */
  @Bindable
  protected int mColorBackground;

  @Bindable
  protected String mNumResultsText;

  @NonNull
  public final TextView tvAdvertiserDisclosure;

  @NonNull
  public final TextView tvNumResults;

  /**
   * The views arrive already looked up, so the fields are final and set once here.
   */
  protected OffersTabHeaderViewHolderRedesignBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView tvAdvertiserDisclosure, TextView tvNumResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdvertiserDisclosure = tvAdvertiserDisclosure;
    this.tvNumResults = tvNumResults;
  }

  public abstract void setColorBackground(int colorBackground);

  /**
   * Implementations store the text and schedule a rebind; null is accepted.
   */
  public abstract void setNumResultsText(@Nullable String numResultsText);

  @Nullable
  public String getNumResultsText() {
    return mNumResultsText;
  }

  public int getColorBackground() {
    return mColorBackground;
  }

  @NonNull
  public static OffersTabHeaderViewHolderRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, and with false root is only used
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OffersTabHeaderViewHolderRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (OffersTabHeaderViewHolderRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.offers_tab_header_view_holder_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static OffersTabHeaderViewHolderRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OffersTabHeaderViewHolderRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The view is inflated with no parent and no attachment, so the caller must add it to a
    // container.
    return (OffersTabHeaderViewHolderRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.offers_tab_header_view_holder_redesign, null, false, component);
  }

  public static OffersTabHeaderViewHolderRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OffersTabHeaderViewHolderRedesignBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // This binds a view that has already been inflated from the same layout, rather than inflating
    // a new one.
    return (OffersTabHeaderViewHolderRedesignBinding)bind(component, view, R.layout.offers_tab_header_view_holder_redesign);
  }
}
