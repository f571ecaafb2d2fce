/*
 * Exposes the seven buttons of the cancellation test layout as typed fields, plus static factories
 * that either inflate that layout or attach to a root that is already inflated. Every factory ends
 * in DataBindingUtil, which maps the layout to its concrete subclass and fills the fields through
 * the protected constructor, so callers never build the class directly. Overloads without a
 * component argument pass DataBindingUtil's default component, which may be null.
 */
package com.intuit.billnegotiation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.billnegotiation.R;

/**
 * Typed view holder for R.layout.activity_subscription_cancellation_testing: the manual test screen of subscription cancellation: one button a screen or dialog.
 */
public abstract class ActivitySubscriptionCancellationTestingBinding extends ViewDataBinding {
  @NonNull
  public final Button billersCarousel;

  @NonNull
  public final Button billersList;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button premiunLoadingDialog;

  @NonNull
  public final Button showPremiumTryAgain;

  @NonNull
  public final Button showTryAgain;

  @NonNull
  public final Button startFormScreen;

  /**
   * Each button arrives already found by its id. The fields are final, so a binding always points
   * at the views of the one tree it was created for. _localFieldCount counts observed fields and
   * goes straight to the base class.
   */
  protected ActivitySubscriptionCancellationTestingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button billersCarousel, Button billersList, Button loginButton, Button premiunLoadingDialog, Button showPremiumTryAgain, Button showTryAgain, Button startFormScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billersCarousel = billersCarousel;
    this.billersList = billersList;
    this.loginButton = loginButton;
    this.premiunLoadingDialog = premiunLoadingDialog;
    this.showPremiumTryAgain = showPremiumTryAgain;
    this.showTryAgain = showTryAgain;
    this.startFormScreen = startFormScreen;
  }

  /**
   * With attachToRoot false, the parent still supplies layout params to the inflated root, but the
   * root is not added to it.
   */
  @NonNull
  public static ActivitySubscriptionCancellationTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubscriptionCancellationTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySubscriptionCancellationTestingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_subscription_cancellation_testing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes from the XML are
   * not resolved against any container.
   */
  @NonNull
  public static ActivitySubscriptionCancellationTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubscriptionCancellationTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivitySubscriptionCancellationTestingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_subscription_cancellation_testing, null, false, component);
  }

  /**
   * Expects the root view of this layout, already inflated, and wraps it without inflating again.
   */
  public static ActivitySubscriptionCancellationTestingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySubscriptionCancellationTestingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivitySubscriptionCancellationTestingBinding)bind(component, view, R.layout.activity_subscription_cancellation_testing);
  }
}
