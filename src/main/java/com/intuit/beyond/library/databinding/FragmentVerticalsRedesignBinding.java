/*
 * Exposes the verticals screen views as typed fields and holds two bindable strings, a title and a
 * subtitle. Static inflate and bind overloads create an instance for this layout. Overloads
 * without a binding component fill in DataBindingUtil's default and delegate to their fuller
 * sibling. Updating the views when the strings change is left to the subclass through the abstract
 * setters.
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

public abstract class FragmentVerticalsRedesignBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView landingPageDisclaimer;

  @NonNull
  public final TextView verticalsSubtitle;

  @NonNull
  public final TextView verticalsTitle;

  /**
   * Last title passed to setTitle; null until set.
   */
  @Bindable
  protected String mTitle;

  /**
   * Last subtitle passed to setSubtitle; null until set.
   */
  @Bindable
  protected String mSubtitle;

  /**
   * Stores the views located by the subclass; the fields are final and never reassigned
   * afterwards.
   */
  protected FragmentVerticalsRedesignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonContainer, TextView landingPageDisclaimer,
      TextView verticalsSubtitle, TextView verticalsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.landingPageDisclaimer = landingPageDisclaimer;
    this.verticalsSubtitle = verticalsSubtitle;
    this.verticalsTitle = verticalsTitle;
  }

  /**
   * Implementations must store the value and schedule a rebind so that the title text updates.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Same contract as setTitle, applied to the subtitle text.
   */
  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static FragmentVerticalsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVerticalsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on this layout's binding class extending this type.
    return (FragmentVerticalsRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_verticals_redesign, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentVerticalsRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVerticalsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A detached inflate: with a null root, the layout params on the root element are not applied.
    return (FragmentVerticalsRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_verticals_redesign, null, false, bindingComponent);
  }

  public static FragmentVerticalsRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVerticalsRedesignBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of this layout for the lookup and the cast to succeed.
    return (FragmentVerticalsRedesignBinding)bind(bindingComponent, view, R.layout.fragment_verticals_redesign);
  }
}
