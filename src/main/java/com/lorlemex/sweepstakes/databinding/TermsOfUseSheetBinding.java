/*
 * Gives typed access to the single WebView with an id in the terms_of_use_sheet layout. Its static
 * methods obtain that binding by inflating the layout or by binding an existing tree. Inflate
 * overloads funnel into DataBindingUtil.inflate and bind overloads into ViewDataBinding.bind,
 * always with R.layout.terms_of_use_sheet. Variants without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.R;

/**
 * Holds the views of terms_of_use_sheet that have ids; it has no bindable variables.
 */
public abstract class TermsOfUseSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView webView;

  /**
   * Stores the WebView found by the subclass; nothing is looked up here.
   */
  protected TermsOfUseSheetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static TermsOfUseSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated view to root; false uses root, if any, only for layout
   * params.
   */
  @NonNull
  public static TermsOfUseSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TermsOfUseSheetBinding>inflate(inflater, R.layout.terms_of_use_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static TermsOfUseSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attachment.
   */
  @NonNull
  public static TermsOfUseSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TermsOfUseSheetBinding>inflate(inflater, R.layout.terms_of_use_sheet, null, false, component);
  }

  public static TermsOfUseSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Requires the root of an inflated terms_of_use_sheet tree; the base result is cast to this
   * type.
   */
  public static TermsOfUseSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (TermsOfUseSheetBinding)bind(component, view, R.layout.terms_of_use_sheet);
  }
}
