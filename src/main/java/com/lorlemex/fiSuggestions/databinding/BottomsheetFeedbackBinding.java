/*
 * Typed access to the bottomsheet_feedback layout: four text views and one image view, each set
 * once by the subclass constructor and never reassigned. The static inflate and bind overloads
 * route through DataBindingUtil or ViewDataBinding with this layout id and return the concrete
 * subclass under this abstract type.
 */
package com.lorlemex.fiSuggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.fiSuggestions.R;

/**
 * Holds the views of bottomsheet_feedback that have ids; it has no bindable variables.
 */
public abstract class BottomsheetFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dontLinkFi;

  @NonNull
  public final android.widget.TextView fiAlreadyConnected;

  /**
   * The only non-text view; code that treats these views as TextViews has to leave this one out.
   */
  @NonNull
  public final android.widget.ImageView fiIcon;

  @NonNull
  public final android.widget.TextView fiNotRelevant;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Views arrive in field-name order, not view-tree order; the subclass maps each from its
   * mapBindings slot.
   */
  protected BottomsheetFeedbackBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView dontLinkFi, android.widget.TextView fiAlreadyConnected, android.widget.ImageView fiIcon, android.widget.TextView fiNotRelevant, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dontLinkFi = dontLinkFi;
    this.fiAlreadyConnected = fiAlreadyConnected;
    this.fiIcon = fiIcon;
    this.fiNotRelevant = fiNotRelevant;
    this.titleText = titleText;
  }

  /**
   * Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent was
   * called.
   */
  @NonNull
  public static BottomsheetFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static BottomsheetFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<BottomsheetFeedbackBinding>inflate(inflater, R.layout.bottomsheet_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static BottomsheetFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflation with no parent, so parent layout params are not applied.
   */
  @NonNull
  public static BottomsheetFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<BottomsheetFeedbackBinding>inflate(inflater, R.layout.bottomsheet_feedback, null, false, component);
  }

  /**
   * view must be the root of a view inflated from bottomsheet_feedback.
   */
  public static BottomsheetFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The returned ViewDataBinding is cast to this type, so the view has to come from this layout.
   */
  public static BottomsheetFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (BottomsheetFeedbackBinding)bind(component, view, R.layout.bottomsheet_feedback);
  }
}
