/*
 * Exposes the four views with ids in item_mint_notification_sweepstakes, a title, a description, a
 * primary action text and a dismiss icon, and creates bindings for that layout. Every inflate
 * overload ends in DataBindingUtil.inflate with R.layout.item_mint_notification_sweepstakes, and
 * every bind overload in the base class bind. Overloads lacking a component fill in
 * DataBindingUtil.getDefaultComponent(). Each result is cast to this type, which relies on the
 * library's mapping from this layout id to the subclass.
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
 * Binding for item_mint_notification_sweepstakes: the layout declares no variables; it exposes the views with ids.
 */
public abstract class ItemMintNotificationSweepstakesBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView description;

  /**
   * A TextView rather than a button type, so any click handling is attached to it as a plain view.
   */
  @NonNull
  public final android.widget.TextView primaryAction;

  /**
   * Declared as a plain ImageView, so callers get no AppCompat-specific methods on it.
   */
  @NonNull
  public final android.widget.ImageView dismissIcon;

  /**
   * The subclass passes slots 1 to 4 in this parameter order, with 0 as the observed field count.
   */
  protected ItemMintNotificationSweepstakesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title,
      android.widget.TextView description,
      android.widget.TextView primaryAction,
      android.widget.ImageView dismissIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.description = description;
    this.primaryAction = primaryAction;
    this.dismissIcon = dismissIcon;
  }

  @NonNull
  public static ItemMintNotificationSweepstakesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component; attachToRoot decides whether the new view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMintNotificationSweepstakesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemMintNotificationSweepstakesBinding) DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_sweepstakes, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMintNotificationSweepstakesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMintNotificationSweepstakesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the returned view is detached and has no parent
    // layout parameters.
    return (ItemMintNotificationSweepstakesBinding) DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_sweepstakes, null, false, component);
  }

  public static ItemMintNotificationSweepstakesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMintNotificationSweepstakesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout; the resource id chooses the binding class to
    // build.
    return (ItemMintNotificationSweepstakesBinding) bind(component, view, R.layout.item_mint_notification_sweepstakes);
  }
}
