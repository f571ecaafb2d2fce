/*
 * Exposes the four views with ids in the item_bill_notification layout, three text views and an
 * image view, as final fields, and creates bindings for that layout. Every inflate overload
 * reaches DataBindingUtil.inflate with R.layout.item_bill_notification, every bind overload
 * reaches the base class bind, and overloads taking no component pass
 * DataBindingUtil.getDefaultComponent(). Each factory casts to this type, which holds as long as
 * the library maps this layout id to the concrete subclass.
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
 * Binding for item_bill_notification: the layout declares no variables; it exposes the views with ids.
 */
public abstract class ItemBillNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView upcomingBillsNameView;

  @NonNull
  public final android.widget.TextView upcomingBillStatusView;

  @NonNull
  public final android.widget.TextView upcomingBillsPayBillView;

  @NonNull
  public final android.widget.ImageView moreAction;

  /**
   * The parameter order is fixed: the subclass passes slots 1 to 4 in this order, so reordering
   * the parameters without changing its casts would assign the wrong views to the fields.
   */
  protected ItemBillNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView upcomingBillsNameView,
      android.widget.TextView upcomingBillStatusView,
      android.widget.TextView upcomingBillsPayBillView,
      android.widget.ImageView moreAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.upcomingBillsNameView = upcomingBillsNameView;
    this.upcomingBillStatusView = upcomingBillStatusView;
    this.upcomingBillsPayBillView = upcomingBillsPayBillView;
    this.moreAction = moreAction;
  }

  @NonNull
  public static ItemBillNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; in either case a non-null root
    // supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBillNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemBillNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_bill_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBillNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBillNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the result is detached and the caller must add it to a
    // hierarchy.
    return (ItemBillNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_bill_notification, null, false, component);
  }

  public static ItemBillNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBillNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id passed in tells the base class which binding to build for a view that is
    // already inflated.
    return (ItemBillNotificationBinding) bind(component, view, R.layout.item_bill_notification);
  }
}
