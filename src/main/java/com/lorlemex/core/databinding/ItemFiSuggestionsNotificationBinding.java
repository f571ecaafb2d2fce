/*
 * Exposes the seven views with ids in item_fi_suggestions_notification as final fields and creates
 * bindings for that layout. The fields are an alert icon, title and subtitle, a dismiss icon, a
 * button, a badge view and an inner ConstraintLayout. The inflate overloads all call
 * DataBindingUtil.inflate with R.layout.item_fi_suggestions_notification, and the bind overloads
 * call the base class bind. Where no component is given, DataBindingUtil.getDefaultComponent()
 * fills it in. The cast on each result holds only if the library maps this layout id to a subclass
 * of this type, and that subclass must supply the views in constructor order.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for item_fi_suggestions_notification: the layout declares no variables; it exposes the views with ids.
 */
public abstract class ItemFiSuggestionsNotificationBinding extends ViewDataBinding {
  /**
   * The icon and text fields use AppCompat widget types, so callers reach AppCompat members
   * without casting.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView alertIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView alertSubtitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView alertTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView dismissIcon;

  @NonNull
  public final android.widget.Button gotoFiSuggestionsButton;

  /**
   * Typed as the design system's text badge view; any subclass has to pass an instance of exactly
   * that class or a subtype.
   */
  @NonNull
  public final com.intuit.mint.designsystem.badge.text.MintTextBadge newLabel;

  /**
   * A container that has an id, exposed as a field like any other view, so its children's layout
   * can be changed as a group.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout textGroup;

  /**
   * Seven view parameters follow in a fixed order: icon, subtitle, title, dismiss icon, button,
   * badge, group. A subclass must pass its mapped views in that same order.
   */
  protected ItemFiSuggestionsNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView alertIcon,
      androidx.appcompat.widget.AppCompatTextView alertSubtitle,
      androidx.appcompat.widget.AppCompatTextView alertTitle,
      androidx.appcompat.widget.AppCompatImageView dismissIcon,
      android.widget.Button gotoFiSuggestionsButton,
      com.intuit.mint.designsystem.badge.text.MintTextBadge newLabel,
      androidx.constraintlayout.widget.ConstraintLayout textGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIcon = alertIcon;
    this.alertSubtitle = alertSubtitle;
    this.alertTitle = alertTitle;
    this.dismissIcon = dismissIcon;
    this.gotoFiSuggestionsButton = gotoFiSuggestionsButton;
    this.newLabel = newLabel;
    this.textGroup = textGroup;
  }

  @NonNull
  public static ItemFiSuggestionsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; with attachToRoot false, a non-null root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFiSuggestionsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemFiSuggestionsNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_fi_suggestions_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFiSuggestionsNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFiSuggestionsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached from any parent, so the caller places the returned root view in a
    // hierarchy.
    return (ItemFiSuggestionsNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_fi_suggestions_notification, null, false, component);
  }

  public static ItemFiSuggestionsNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFiSuggestionsNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Creates a binding over an already inflated view; the layout id decides which binding class
    // the base class builds.
    return (ItemFiSuggestionsNotificationBinding) bind(component, view, R.layout.item_fi_suggestions_notification);
  }
}
