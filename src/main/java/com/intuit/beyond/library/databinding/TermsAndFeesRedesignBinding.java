/*
 * Exposes the two text views of the terms_and_fees_redesign layout and two bindable inputs, an
 * offer and a nullable Boolean. It has the same shape as TermsAndFeesBinding but is tied to a
 * different layout resource. Every static overload passes R.layout.terms_and_fees_redesign to
 * DataBindingUtil, either inflating a new tree or wrapping an existing one. Values then flow in
 * through the abstract setOffer and setShouldShow, which the concrete subclass turns into a
 * visibility decision.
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

public abstract class TermsAndFeesRedesignBinding extends ViewDataBinding {
  @NonNull
  public final TextView ratesAndFeesLabel;

  @NonNull
  public final TextView termsApplyText;

  /**
   * Null until setOffer runs. getOffer returns the stored reference as is.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * Boxed, so both null and an explicit false reach the subclass. Its safeUnbox treats the two the
   * same way.
   */
  @Bindable
  protected Boolean mShouldShow;

  /**
   * The text views must already be resolved from the inflated tree, in the order label first, then
   * terms text.
   */
  protected TermsAndFeesRedesignBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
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
  public static TermsAndFeesRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TermsAndFeesRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates terms_and_fees_redesign under root and attaches it only when attachToRoot is true.
    return DataBindingUtil.<TermsAndFeesRedesignBinding>inflate(inflater, R.layout.terms_and_fees_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static TermsAndFeesRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TermsAndFeesRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attachment, so the returned tree is detached.
    return DataBindingUtil.<TermsAndFeesRedesignBinding>inflate(inflater, R.layout.terms_and_fees_redesign, null, false, component);
  }

  public static TermsAndFeesRedesignBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
    // For a tree already inflated from the redesign layout. The base ViewDataBinding result is
    // cast to this type.
    return (TermsAndFeesRedesignBinding) bind(component, root, R.layout.terms_and_fees_redesign);
  }

  public static TermsAndFeesRedesignBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
}
