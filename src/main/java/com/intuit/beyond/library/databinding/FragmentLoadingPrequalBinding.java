/*
 * Gives typed access to the views of the fragment_loading_prequal layout and stores its two string
 * variables, image URL and title. The static inflate methods build the view tree and its binding
 * in one step through DataBindingUtil. The bind methods attach a binding to a tree that already
 * exists. Overloads that take no component pass DataBindingUtil's default component. The setters
 * are abstract, so what a change does on screen depends on the concrete subclass; the getters only
 * return the stored fields.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.views.card.CtaValueProp;

public abstract class FragmentLoadingPrequalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingPrequalImage;

  @NonNull
  public final CtaValueProp loadingValueprop;

  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mTitle;

  /**
   * Receives views that the subclass has already located in the inflated tree and keeps them in
   * final fields, so callers never look them up by id.
   */
  protected FragmentLoadingPrequalBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView loadingPrequalImage, CtaValueProp loadingValueprop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingPrequalImage = loadingPrequalImage;
    this.loadingValueprop = loadingValueprop;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static FragmentLoadingPrequalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoadingPrequalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the top view.
    return (FragmentLoadingPrequalBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_loading_prequal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadingPrequalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoadingPrequalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, layout parameters declared on the XML root are not applied here; the caller
    // adds the returned root view itself.
    return (FragmentLoadingPrequalBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_loading_prequal, null, false, component);
  }

  public static FragmentLoadingPrequalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoadingPrequalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a tree already inflated from fragment_loading_prequal and casts the binding found for
    // that layout to this type.
    return (FragmentLoadingPrequalBinding)bind(component, view, R.layout.fragment_loading_prequal);
  }
}
