/*
 * Exposes the five views of an alert-style notification item as public final fields: an icon, a
 * title, a detail text, a call-to-action button and a more-action image. Static inflate and bind
 * methods all resolve to R.layout.item_premium_notification_general and cast the result to this
 * type, with overloads that take no component passing DataBindingUtil.getDefaultComponent(). The
 * protected constructor is the only place the fields are assigned, so a subclass must supply every
 * view. The layout declares no variables, so nothing is bound beyond locating these views.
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
 * Binding for item_premium_notification_general: the layout declares no variables; it exposes the views with ids.
 */
public abstract class ItemPremiumNotificationGeneralBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView alertIcon;

  @NonNull
  public final android.widget.TextView alertTitle;

  @NonNull
  public final android.widget.TextView alertDetail;

  /**
   * A Button, so callers attach the call-to-action click listener here directly.
   */
  @NonNull
  public final android.widget.Button alertCtaButton;

  /**
   * An ImageView, not a button, so any click handling must be set on it explicitly.
   */
  @NonNull
  public final android.widget.ImageView moreAction;

  /**
   * Only subclasses call this, and the order of the view arguments must match the field order:
   * icon, title, detail, button, more action.
   */
  protected ItemPremiumNotificationGeneralBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView alertIcon,
      android.widget.TextView alertTitle,
      android.widget.TextView alertDetail,
      android.widget.Button alertCtaButton,
      android.widget.ImageView moreAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIcon = alertIcon;
    this.alertTitle = alertTitle;
    this.alertDetail = alertDetail;
    this.alertCtaButton = alertCtaButton;
    this.moreAction = moreAction;
  }

  /**
   * attachToRoot true adds the inflated item to root, while false only uses root for layout
   * parameters.
   */
  @NonNull
  public static ItemPremiumNotificationGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPremiumNotificationGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemPremiumNotificationGeneralBinding) DataBindingUtil.inflate(inflater, R.layout.item_premium_notification_general, root, attachToRoot, component);
  }

  /**
   * Uses the default component and no parent, so the item's own layout parameters apply only once
   * it is added to a parent.
   */
  @NonNull
  public static ItemPremiumNotificationGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPremiumNotificationGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemPremiumNotificationGeneralBinding) DataBindingUtil.inflate(inflater, R.layout.item_premium_notification_general, null, false, component);
  }

  /**
   * Expects the root view of this layout, already inflated elsewhere, and returns it typed as this
   * binding.
   */
  public static ItemPremiumNotificationGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPremiumNotificationGeneralBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemPremiumNotificationGeneralBinding) bind(component, view, R.layout.item_premium_notification_general);
  }
}
