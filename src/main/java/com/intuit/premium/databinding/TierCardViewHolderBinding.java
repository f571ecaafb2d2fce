/*
 * Holds the nine views of the tier_card_view_holder layout as final typed fields: the icon and its
 * circle background, the current-plan label, title, price, bullets container, and the tierCta
 * container with its tierCtaCurrent text and tierCtaNotCurrent button. It also offers static
 * inflate and bind entry points. Overloads without a DataBindingComponent forward to the ones that
 * take one, passing DataBindingUtil's default. So every path resolves the binding through the same
 * layout id.
 */
package com.intuit.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.premium.R;

public abstract class TierCardViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tierBulletsContainer;

  @NonNull
  public final ImageView tierCircleBackground;

  @NonNull
  public final LinearLayout tierCtaContainer;

  @NonNull
  public final TextView tierCtaCurrent;

  @NonNull
  public final Button tierCtaNotCurrent;

  @NonNull
  public final TextView tierCurrentPlan;

  @NonNull
  public final ImageView tierIcon;

  @NonNull
  public final TextView tierPrice;

  @NonNull
  public final TextView tierTitle;

  /**
   * Parameter order is alphabetical, not the layout's slot order. Subclasses must pass each view
   * in the matching position, because the three TextView and two LinearLayout parameters share
   * types and a swap would still compile.
   */
  protected TierCardViewHolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout tierBulletsContainer, ImageView tierCircleBackground,
      LinearLayout tierCtaContainer, TextView tierCtaCurrent, Button tierCtaNotCurrent,
      TextView tierCurrentPlan, ImageView tierIcon, TextView tierPrice, TextView tierTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tierBulletsContainer = tierBulletsContainer;
    this.tierCircleBackground = tierCircleBackground;
    this.tierCtaContainer = tierCtaContainer;
    this.tierCtaCurrent = tierCtaCurrent;
    this.tierCtaNotCurrent = tierCtaNotCurrent;
    this.tierCurrentPlan = tierCurrentPlan;
    this.tierIcon = tierIcon;
    this.tierPrice = tierPrice;
    this.tierTitle = tierTitle;
  }

  @NonNull
  public static TierCardViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TierCardViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // If attachToRoot is true and root is non-null, the inflated card is added to root before
    // being returned.
    return DataBindingUtil.<TierCardViewHolderBinding>inflate(inflater, R.layout.tier_card_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static TierCardViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TierCardViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false inflates the card detached, with no layout params from any parent.
    return DataBindingUtil.<TierCardViewHolderBinding>inflate(inflater, R.layout.tier_card_view_holder, null, false, component);
  }

  public static TierCardViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TierCardViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id selects which binding to build for view, and the result is cast to this type.
    return (TierCardViewHolderBinding)bind(component, view, R.layout.tier_card_view_holder);
  }
}
