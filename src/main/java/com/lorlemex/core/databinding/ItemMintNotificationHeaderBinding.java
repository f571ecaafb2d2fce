/*
 * Abstract binding for a section header whose layout exposes a single title TextView. Each inflate
 * and bind overload delegates to DataBindingUtil or ViewDataBinding.bind with the same layout
 * resource. Overloads without a component pass in the default DataBindingComponent.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class ItemMintNotificationHeaderBinding
  extends ViewDataBinding
{
  @NonNull
  public final TextView alertTitle;
  
  /**
   * alertTitle is final and set once here; the subclass passes the view it finds at slot 1.
   */
  protected ItemMintNotificationHeaderBinding(DataBindingComponent component, View view, int localFieldCount, TextView alertTitle)
  {
    super(component, view, localFieldCount);
    this.alertTitle = alertTitle;
  }
  
  @NonNull
  public static ItemMintNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMintNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    // No parent is given, so the returned root stays detached until the caller adds it.
    return (ItemMintNotificationHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_header, null, false, component);
  }
  
  @NonNull
  public static ItemMintNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMintNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component)
  {
    // Adds the root to root only when attachToRoot is true.
    return (ItemMintNotificationHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_header, root, attachToRoot, component);
  }
  
  public static ItemMintNotificationHeaderBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemMintNotificationHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // Binds an already-inflated header view instead of inflating a new one.
    return (ItemMintNotificationHeaderBinding)bind(component, view, R.layout.item_mint_notification_header);
  }
}
