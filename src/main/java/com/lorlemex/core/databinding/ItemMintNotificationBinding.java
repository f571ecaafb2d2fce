/*
 * Abstract binding for a notification row with an icon, title, detail text, date, a call-to-action
 * button and a more-actions image. The six views are fixed when the object is built and exposed as
 * final fields. The inflate and bind overloads all resolve to the same layout resource through
 * DataBindingUtil. Overloads without a DataBindingComponent substitute the default one before
 * delegating.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class ItemMintNotificationBinding
  extends ViewDataBinding
{
  @NonNull
  public final Button alertCtaButton;
  @NonNull
  public final TextView alertDate;
  @NonNull
  public final TextView alertDetail;
  @NonNull
  public final ImageView alertIcon;
  @NonNull
  public final TextView alertTitle;
  @NonNull
  public final ImageView moreAction;
  
  /**
   * Subclasses must pass the views in this parameter order; ItemMintNotificationBindingImpl takes
   * alertCtaButton from slot 4 and alertDate from slot 5.
   */
  protected ItemMintNotificationBinding(DataBindingComponent component, View view, int localFieldCount, Button alertCtaButton, TextView alertDate, TextView alertDetail, ImageView alertIcon, TextView alertTitle, ImageView moreAction)
  {
    super(component, view, localFieldCount);
    this.alertCtaButton = alertCtaButton;
    this.alertDate = alertDate;
    this.alertDetail = alertDetail;
    this.alertIcon = alertIcon;
    this.alertTitle = alertTitle;
    this.moreAction = moreAction;
  }
  
  @NonNull
  public static ItemMintNotificationBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMintNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    // Inflated without a parent, so the caller attaches the root view itself.
    return (ItemMintNotificationBinding)DataBindingUtil.inflate(inflater, R.layout.item_mint_notification, null, false, component);
  }
  
  @NonNull
  public static ItemMintNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMintNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component)
  {
    // root may be null, but only a non-null root can receive the view when attachToRoot is true.
    return (ItemMintNotificationBinding)DataBindingUtil.inflate(inflater, R.layout.item_mint_notification, root, attachToRoot, component);
  }
  
  public static ItemMintNotificationBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemMintNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // Works on an existing view from this layout and returns the binding the library associates
    // with it.
    return (ItemMintNotificationBinding)bind(component, view, R.layout.item_mint_notification);
  }
}
