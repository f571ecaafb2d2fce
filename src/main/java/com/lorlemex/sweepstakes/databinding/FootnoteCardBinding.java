/*
 * Exposes the footer_content LinearLayout and the next_date and terms_and_conditions text views of
 * the footnote_card layout. Its static methods create the binding by inflation or by binding an
 * existing tree. Each inflate overload routes to DataBindingUtil.inflate and each bind overload to
 * ViewDataBinding.bind, always with R.layout.footnote_card, so the object returned is the binding
 * mapped to that layout. Variants without a component argument substitute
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
 * Holds the views of footnote_card that have ids; it has no bindable variables.
 */
public abstract class FootnoteCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout footerContent;

  @NonNull
  public final android.widget.TextView nextDate;

  @NonNull
  public final android.widget.TextView termsAndConditions;

  /**
   * Only stores views a subclass has already found; no lookup happens here.
   */
  protected FootnoteCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout footerContent, android.widget.TextView nextDate, android.widget.TextView termsAndConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerContent = footerContent;
    this.nextDate = nextDate;
    this.termsAndConditions = termsAndConditions;
  }

  /**
   * Delegates with the default component; root and attachToRoot keep their LayoutInflater meaning.
   */
  @NonNull
  public static FootnoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FootnoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FootnoteCardBinding>inflate(inflater, R.layout.footnote_card, root, attachToRoot, component);
  }

  @NonNull
  public static FootnoteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Used by the one-argument overload; the null parent means the root view starts without layout
   * params.
   */
  @NonNull
  public static FootnoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FootnoteCardBinding>inflate(inflater, R.layout.footnote_card, null, false, component);
  }

  public static FootnoteCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated footnote_card tree for the cast result to be this
   * binding.
   */
  public static FootnoteCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FootnoteCardBinding)bind(component, view, R.layout.footnote_card);
  }
}
