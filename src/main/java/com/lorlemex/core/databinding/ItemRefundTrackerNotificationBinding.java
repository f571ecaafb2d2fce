/*
 * Exposes typed handles to the nine views of the refund tracker notification layout, among them a
 * badge, two constraint containers, three text views, two image views and a button. Static inflate
 * and bind factories send all creation through the data binding library with the
 * item_refund_tracker_notification layout, then cast the result to this abstract type.
 * ItemRefundTrackerNotificationBindingImpl supplies the views to the protected constructor once it
 * has mapped the tree. The shorter overloads only add the default binding component, or a null
 * parent and false, and then delegate. The fields are final, so a binding's view references never
 * change after construction.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.badge.text.MintTextBadge;
import com.lorlemex.core.R;

public abstract class ItemRefundTrackerNotificationBinding extends ViewDataBinding {
  @NonNull
  public final MintTextBadge newNotificationTag;

  /**
   * This is the root of the layout: the implementation passes bindings[0] here, while textGroup is
   * a nested ConstraintLayout from slot 2.
   */
  @NonNull
  public final ConstraintLayout refundTrackerNotification;

  @NonNull
  public final AppCompatTextView refundTrackerNotificationBottomText;

  @NonNull
  public final Button refundTrackerNotificationButton;

  @NonNull
  public final AppCompatImageView refundTrackerNotificationDismiss;

  @NonNull
  public final AppCompatImageView refundTrackerNotificationIcon;

  @NonNull
  public final AppCompatTextView refundTrackerNotificationMessageText;

  @NonNull
  public final AppCompatTextView refundTrackerNotificationRefundAmt;

  @NonNull
  public final ConstraintLayout textGroup;

  /**
   * Takes its parameters in alphabetical field order, which does not match the slot order the
   * implementation maps the views into. Each view is assigned exactly once, and the base
   * constructor receives the component, the root and the observed-field count before any field is
   * set.
   */
  protected ItemRefundTrackerNotificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MintTextBadge newNotificationTag,
      ConstraintLayout refundTrackerNotification, AppCompatTextView refundTrackerNotificationBottomText,
      Button refundTrackerNotificationButton, AppCompatImageView refundTrackerNotificationDismiss,
      AppCompatImageView refundTrackerNotificationIcon,
      AppCompatTextView refundTrackerNotificationMessageText,
      AppCompatTextView refundTrackerNotificationRefundAmt, ConstraintLayout textGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newNotificationTag = newNotificationTag;
    this.refundTrackerNotification = refundTrackerNotification;
    this.refundTrackerNotificationBottomText = refundTrackerNotificationBottomText;
    this.refundTrackerNotificationButton = refundTrackerNotificationButton;
    this.refundTrackerNotificationDismiss = refundTrackerNotificationDismiss;
    this.refundTrackerNotificationIcon = refundTrackerNotificationIcon;
    this.refundTrackerNotificationMessageText = refundTrackerNotificationMessageText;
    this.refundTrackerNotificationRefundAmt = refundTrackerNotificationRefundAmt;
    this.textGroup = textGroup;
  }

  @NonNull
  public static ItemRefundTrackerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that fixes the component to the library default and otherwise behaves like
    // the four-argument version.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRefundTrackerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the view is added to root. When it is false, root only shapes the
    // layout parameters. The cast succeeds because the library creates the binding class tied to
    // this layout resource.
    return (ItemRefundTrackerNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_refund_tracker_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRefundTrackerNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the next overload with the default component: a view with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRefundTrackerNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means layout parameters declared on the root element get no parent to resolve
    // against, so the caller sets them when adding the view.
    return (ItemRefundTrackerNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_refund_tracker_notification, null, false, component);
  }

  public static ItemRefundTrackerNotificationBinding bind(@NonNull View view) {
    // Delegates with the default component so that a view inflated without data binding can still
    // be wrapped.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRefundTrackerNotificationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses the base class's protected bind with this layout ID. The cast assumes the view really
    // is an item_refund_tracker_notification root.
    return (ItemRefundTrackerNotificationBinding) bind(component, view, R.layout.item_refund_tracker_notification);
  }
}
