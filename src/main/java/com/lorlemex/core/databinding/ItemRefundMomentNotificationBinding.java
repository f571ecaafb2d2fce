/*
 * Holds typed references to the six views of the refund moment notification layout, and offers
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Every factory goes through the data binding library and casts the result to this abstract type.
 * ItemRefundMomentNotificationBindingImpl fills the final fields through the protected
 * constructor. The overloads without a component pass the default binding component, so callers
 * need only an inflater and, optionally, a parent.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class ItemRefundMomentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertDetail;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertTitle;

  /**
   * In ItemRefundMomentNotificationBindingImpl this receives bindings[0], the root of the inflated
   * layout, so it is the outermost view rather than a child.
   */
  @NonNull
  public final RelativeLayout refundMomentNotification;

  @NonNull
  public final Button refundMomentNotificationButton;

  @NonNull
  public final ImageView refundMomentNotificationDismiss;

  /**
   * Only subclasses call this, after the view tree has been mapped. Each view arrives already cast
   * and is stored once in a final field. The local field count goes to the base class, which sizes
   * its observer slots from it.
   */
  protected ItemRefundMomentNotificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView alertDetail, ImageView alertIcon, TextView alertTitle,
      RelativeLayout refundMomentNotification, Button refundMomentNotificationButton,
      ImageView refundMomentNotificationDismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertDetail = alertDetail;
    this.alertIcon = alertIcon;
    this.alertTitle = alertTitle;
    this.refundMomentNotification = refundMomentNotification;
    this.refundMomentNotificationButton = refundMomentNotificationButton;
    this.refundMomentNotificationDismiss = refundMomentNotificationDismiss;
  }

  @NonNull
  public static ItemRefundMomentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this behaves exactly like the four-argument overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRefundMomentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root. With it false, root only provides
    // layout parameters. The cast holds because the library builds the binding class registered
    // for this layout.
    return (ItemRefundMomentNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_refund_moment_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRefundMomentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRefundMomentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned view is detached and gets no layout
    // parameters from a parent; the caller must add it to a container itself.
    return (ItemRefundMomentNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_refund_moment_notification, null, false, component);
  }

  public static ItemRefundMomentNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRefundMomentNotificationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds to a view inflated elsewhere; it relies on the base bind method matching the view to
    // item_refund_moment_notification before the cast.
    return (ItemRefundMomentNotificationBinding) bind(component, view, R.layout.item_refund_moment_notification);
  }
}
