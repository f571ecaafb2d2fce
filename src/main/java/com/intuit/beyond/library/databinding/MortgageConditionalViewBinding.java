/*
 * Declares the binding for a view with two bindable strings, label and link, and exposes linkTv as
 * its only public view. The subclass implements both setters, and each setter marks its own dirty
 * bit, so a binding pass rewrites only the text views whose inputs changed. The static factories
 * create the binding for mortgage_conditional_view or attach it through DataBindingUtil.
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

/**
 * Binding for mortgage_conditional_view: the note's label and, in linkTv, the label of its first
 * action.
 */
public abstract class MortgageConditionalViewBinding extends ViewDataBinding {
  /**
   * Only the link view is public. The label's text view is private to the subclass and can be
   * changed only through setLabel.
   */
  @NonNull
  public final TextView linkTv;

  @Bindable
  protected String mLabel;

  @Bindable
  protected String mLink;

  protected MortgageConditionalViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView linkTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkTv = linkTv;
  }

  /**
   * Setting the label does not touch linkTv, because each setter has its own dirty bit.
   */
  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  /**
   * linkTv changes on the next binding pass, not during this call.
   */
  public abstract void setLink(@Nullable String link);

  @Nullable
  public String getLink() {
    return mLink;
  }

  @NonNull
  public static MortgageConditionalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null when the app set none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MortgageConditionalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false the view comes back detached, while root still supplies its layout
    // parameters.
    return (MortgageConditionalViewBinding) DataBindingUtil.<MortgageConditionalViewBinding>inflate(inflater, R.layout.mortgage_conditional_view, root, attachToRoot, component);
  }

  @NonNull
  public static MortgageConditionalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MortgageConditionalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached and with no parent layout parameters.
    return (MortgageConditionalViewBinding) DataBindingUtil.<MortgageConditionalViewBinding>inflate(inflater, R.layout.mortgage_conditional_view, null, false, component);
  }

  public static MortgageConditionalViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MortgageConditionalViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of a mortgage_conditional_view layout for this cast to hold.
    return (MortgageConditionalViewBinding)bind(component, view, R.layout.mortgage_conditional_view);
  }
}
