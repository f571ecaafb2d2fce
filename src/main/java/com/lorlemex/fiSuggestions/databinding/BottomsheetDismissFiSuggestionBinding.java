/*
 * Typed access to the bottomsheet_dismiss_fi_suggestion layout. The two TextView fields are set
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
 * Holds the views of bottomsheet_dismiss_fi_suggestion that have ids; it has no bindable variables.
 */
public abstract class BottomsheetDismissFiSuggestionBinding extends ViewDataBinding {
  /**
   * View with id dismiss_notification, non-null once the binding is built.
   */
  @NonNull
  public final android.widget.TextView dismissNotification;

  @NonNull
  public final android.widget.TextView seeAllRecommendations;

  /**
   * Views arrive in field-name order, not view-tree order; the subclass picks each from its own
   * mapBindings slot.
   */
  protected BottomsheetDismissFiSuggestionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView dismissNotification, android.widget.TextView seeAllRecommendations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissNotification = dismissNotification;
    this.seeAllRecommendations = seeAllRecommendations;
  }

  /**
   * Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent was
   * called.
   */
  @NonNull
  public static BottomsheetDismissFiSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static BottomsheetDismissFiSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<BottomsheetDismissFiSuggestionBinding>inflate(inflater, R.layout.bottomsheet_dismiss_fi_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static BottomsheetDismissFiSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflation: no parent and no attach, so parent layout params are not applied.
   */
  @NonNull
  public static BottomsheetDismissFiSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<BottomsheetDismissFiSuggestionBinding>inflate(inflater, R.layout.bottomsheet_dismiss_fi_suggestion, null, false, component);
  }

  /**
   * view must be the root of a view inflated from bottomsheet_dismiss_fi_suggestion.
   */
  public static BottomsheetDismissFiSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The returned ViewDataBinding is cast to this type, so the view has to come from this layout.
   */
  public static BottomsheetDismissFiSuggestionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (BottomsheetDismissFiSuggestionBinding)bind(component, view, R.layout.bottomsheet_dismiss_fi_suggestion);
  }
}
