/*
 * Exposes the thank-you layout's title and description TextViews and its gotoOverview Button as
 * public final fields that the constructor sets once. The static inflate and bind methods come in
 * pairs. The overload without a DataBindingComponent passes DataBindingUtil.getDefaultComponent()
 * to the one with it. That one inflates or binds R.layout.mintlive_thankyou_fragment and casts the
 * result to this type.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for mintlive_thankyou_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintliveThankyouFragmentBinding extends ViewDataBinding {
  /**
   * Views are non-null and final; the subclass hands them in from slots 1 to 3.
   */
  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.TextView descriptionView;

  @NonNull
  public final android.widget.Button gotoOverview;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
   */
  protected MintliveThankyouFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleView,
      android.widget.TextView descriptionView,
      android.widget.Button gotoOverview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.gotoOverview = gotoOverview;
  }

  @NonNull
  public static MintliveThankyouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintliveThankyouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to it.
    return (MintliveThankyouFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mintlive_thankyou_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MintliveThankyouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintliveThankyouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller must add the returned root to a container itself.
    return (MintliveThankyouFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mintlive_thankyou_fragment, null, false, component);
  }

  /**
   * Binds an existing view inflated from this layout, using the default component.
   */
  public static MintliveThankyouFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintliveThankyouFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding's static bind with this layout's id and narrows the result to
    // this type.
    return (MintliveThankyouFragmentBinding) bind(component, view, R.layout.mintlive_thankyou_fragment);
  }
}
