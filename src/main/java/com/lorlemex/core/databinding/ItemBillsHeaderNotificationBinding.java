/*
 * Exposes the header row's three views with ids from item_bills_header_notification, a title text,
 * a count text and an expand icon, and creates bindings for that layout. The inflate overloads
 * converge on DataBindingUtil.inflate with R.layout.item_bills_header_notification, and the bind
 * overloads on the base class bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Casting each result to this type relies on the library
 * producing the concrete subclass for this layout id.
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
 * Binding for item_bills_header_notification: the layout declares no variables; it exposes the views with ids.
 */
public abstract class ItemBillsHeaderNotificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.widget.TextView headerCount;

  @NonNull
  public final android.widget.ImageView expandIcon;

  /**
   * The subclass passes mapped slots 1, 2 and 3 in parameter order, and 0 as the observed field
   * count.
   */
  protected ItemBillsHeaderNotificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView headerTitle,
      android.widget.TextView headerCount,
      android.widget.ImageView expandIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
    this.headerCount = headerCount;
    this.expandIcon = expandIcon;
  }

  @NonNull
  public static ItemBillsHeaderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; attachToRoot decides whether the new view is added to root
    // or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBillsHeaderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemBillsHeaderNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_bills_header_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBillsHeaderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBillsHeaderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller attaches the returned root view itself.
    return (ItemBillsHeaderNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.item_bills_header_notification, null, false, component);
  }

  public static ItemBillsHeaderNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBillsHeaderNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // For a view inflated from this layout by other means; the layout id selects the binding class
    // the base class builds.
    return (ItemBillsHeaderNotificationBinding) bind(component, view, R.layout.item_bills_header_notification);
  }
}
