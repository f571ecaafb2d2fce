/*
 * Gives typed access to the six views of the fragment_loan_customization layout: the header, the
 * body container with its customization fields, the CTA container and button, and the footer. It
 * declares no bindable variables, so the binding carries no data of its own and the views are
 * filled by whoever holds it. The static inflate and bind methods pass the layout id to
 * DataBindingUtil, using the default component unless one is given, and cast the result.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter;
import com.intuit.beyond.library.prequal.views.legacy.body.CustomizationBody;
import com.intuit.beyond.library.prequal.views.legacy.header.PreQualHeader;

public abstract class FragmentLoanCustomizationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout body;

  @NonNull
  public final LinearLayout ctaBody;

  @NonNull
  public final Button customizationCta;

  @NonNull
  public final CustomizationBody customizationFields;

  @NonNull
  public final PreQualFooter footer;

  @NonNull
  public final PreQualHeader header;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation in
   * this document passes 0.
   */
  protected FragmentLoanCustomizationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout body, LinearLayout ctaBody, Button customizationCta,
      CustomizationBody customizationFields, PreQualFooter footer, PreQualHeader header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.ctaBody = ctaBody;
    this.customizationCta = customizationCta;
    this.customizationFields = customizationFields;
    this.footer = footer;
    this.header = header;
  }

  @NonNull
  public static FragmentLoanCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoanCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentLoanCustomizationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_loan_customization, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoanCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root gets no layout parameters from a container
    // and must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoanCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentLoanCustomizationBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_loan_customization, null, false, component);
  }

  public static FragmentLoanCustomizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoanCustomizationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only if the view is the root of a fragment_loan_customization layout.
    return (FragmentLoanCustomizationBinding)bind(component, view, R.layout.fragment_loan_customization);
  }
}
