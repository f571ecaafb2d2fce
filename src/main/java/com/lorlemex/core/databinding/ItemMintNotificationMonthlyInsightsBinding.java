/*
 * Abstract binding for a dismissible insights card with a logo, a title, a "new" badge, a
 * description, a primary action button and a dismiss icon. The views are passed in once and
 * exposed as final fields. Every inflate and bind overload resolves to the same layout resource
 * through DataBindingUtil. Overloads lacking a DataBindingComponent substitute the default one.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.badge.text.MintTextBadge;
import com.lorlemex.core.R;

public abstract class ItemMintNotificationMonthlyInsightsBinding
  extends ViewDataBinding
{
  @NonNull
  public final TextView description;
  @NonNull
  public final AppCompatImageView dismissIcon;
  @NonNull
  public final AppCompatImageView logo;
  @NonNull
  public final TextView moveMintTitle;
  /**
   * A text badge view from the imported design-system package.
   */
  @NonNull
  public final MintTextBadge newTag;
  @NonNull
  public final Button primaryAction;
  
  /**
   * Parameter order is alphabetical by field, not by layout slot; the subclass passes description
   * from slot 4 first.
   */
  protected ItemMintNotificationMonthlyInsightsBinding(DataBindingComponent component, View view, int localFieldCount, TextView description, AppCompatImageView dismissIcon, AppCompatImageView logo, TextView moveMintTitle, MintTextBadge newTag, Button primaryAction)
  {
    super(component, view, localFieldCount);
    this.description = description;
    this.dismissIcon = dismissIcon;
    this.logo = logo;
    this.moveMintTitle = moveMintTitle;
    this.newTag = newTag;
    this.primaryAction = primaryAction;
  }
  
  @NonNull
  public static ItemMintNotificationMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMintNotificationMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    // Returns a detached root; the caller must attach it to a container.
    return (ItemMintNotificationMonthlyInsightsBinding)DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_monthly_insights, null, false, component);
  }
  
  @NonNull
  public static ItemMintNotificationMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMintNotificationMonthlyInsightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component)
  {
    // With attachToRoot false, root may still be supplied and the view is not added to it.
    return (ItemMintNotificationMonthlyInsightsBinding)DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_monthly_insights, root, attachToRoot, component);
  }
  
  public static ItemMintNotificationMonthlyInsightsBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemMintNotificationMonthlyInsightsBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // Binds an existing card view inflated from this layout.
    return (ItemMintNotificationMonthlyInsightsBinding)bind(component, view, R.layout.item_mint_notification_monthly_insights);
  }
}
