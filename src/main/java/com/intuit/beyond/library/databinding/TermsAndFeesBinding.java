/*
 * Exposes the two text views of the terms_and_fees layout along with two bindable inputs: an offer
 * and a nullable Boolean flag. The concrete subclass combines these two inputs to decide whether
 * the whole layout is shown. Callers obtain the binding through the static overloads, which all
 * reach DataBindingUtil with the same layout id. They then push values through setOffer and
 * setShouldShow.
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
import com.intuit.beyond.library.common.models.BUPOffer;

public abstract class TermsAndFeesBinding extends ViewDataBinding {
  @NonNull
  public final TextView ratesAndFeesLabel;

  @NonNull
  public final TextView termsApplyText;

  /**
   * Last offer handed to setOffer, or null before that.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * Boxed so it can be null. The subclass unboxes it with safeUnbox, which turns null into false.
   */
  @Bindable
  protected Boolean mShouldShow;

  /**
   * Both text views must come from the inflated tree. The base constructor receives the component,
   * root and observable-field count.
   */
  protected TermsAndFeesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView ratesAndFeesLabel, TextView termsApplyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratesAndFeesLabel = ratesAndFeesLabel;
    this.termsApplyText = termsApplyText;
  }

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  public abstract void setShouldShow(@Nullable Boolean shouldShow);

  @Nullable
  public Boolean getShouldShow() {
    return mShouldShow;
  }

  @NonNull
  public static TermsAndFeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TermsAndFeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates terms_and_fees and returns the binding tied to it, optionally
    // attached to root.
    return DataBindingUtil.<TermsAndFeesBinding>inflate(inflater, R.layout.terms_and_fees, root, attachToRoot, component);
  }

  @NonNull
  public static TermsAndFeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TermsAndFeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the tree is returned detached.
    return DataBindingUtil.<TermsAndFeesBinding>inflate(inflater, R.layout.terms_and_fees, null, false, component);
  }

  public static TermsAndFeesBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
    // Wraps an already inflated terms_and_fees tree. The base result is cast to this type.
    return (TermsAndFeesBinding) bind(component, root, R.layout.terms_and_fees);
  }

  public static TermsAndFeesBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
}
