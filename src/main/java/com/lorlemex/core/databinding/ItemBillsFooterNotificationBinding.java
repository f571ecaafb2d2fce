/*
 * Gives typed access to the single view with an id in item_bills_footer_notification, a TextView,
 * and creates bindings for that layout. Every inflate overload ends in DataBindingUtil.inflate
 * with R.layout.item_bills_footer_notification, and every bind overload ends in the base class
 * bind. Missing components are replaced with DataBindingUtil.getDefaultComponent(), and each
 * result is cast to this type on the assumption that the library builds the subclass for this
 * layout id.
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
 * Binding for item_bills_footer_notification: the layout declares no variables; it exposes the views with ids.
 */
public abstract class ItemBillsFooterNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView collapseAll;

  /**
   * The subclass passes slot 1 of its mapped array here and passes 0 as the observed field count.
   */
  protected ItemBillsFooterNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView collapseAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapseAll = collapseAll;
  }

  @NonNull
  public static ItemBillsFooterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root, if not null, only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBillsFooterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemBillsFooterNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_bills_footer_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBillsFooterNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBillsFooterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and attachToRoot false leave the returned view detached.
    return (ItemBillsFooterNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_bills_footer_notification, null, false, component);
  }

  public static ItemBillsFooterNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBillsFooterNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout; the resource id decides which binding the
    // base class creates.
    return (ItemBillsFooterNotificationBinding) bind(component, view, R.layout.item_bills_footer_notification);
  }
}
