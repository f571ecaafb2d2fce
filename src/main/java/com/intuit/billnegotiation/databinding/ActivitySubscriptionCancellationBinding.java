/*
 * Typed binding for the subscription cancellation layout, whose only exposed view is the
 * FragmentContainerView hosting navigation. Every inflate overload ends in DataBindingUtil.inflate
 * with this layout id, and the overloads without a component pass DataBindingUtil's default
 * component. The bind overloads wrap a view that is already inflated. The concrete subclass maps
 * the views and supplies the navigation host to the constructor.
 */
package com.intuit.billnegotiation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.intuit.billnegotiation.R;

/**
 * Typed view holder for R.layout.activity_subscription_cancellation: the subscription cancellation screens, hosted by a navigation host.
 */
public abstract class ActivitySubscriptionCancellationBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * The subclass passes the navigation host view it mapped; this class only stores it.
   */
  protected ActivitySubscriptionCancellationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public static ActivitySubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, as set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySubscriptionCancellationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_subscription_cancellation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
    // itself.
    return (ActivitySubscriptionCancellationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_subscription_cancellation, null, false, component);
  }

  public static ActivitySubscriptionCancellationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySubscriptionCancellationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // For a view already inflated from this layout; the result is cast to this type.
    return (ActivitySubscriptionCancellationBinding)bind(component, view, R.layout.activity_subscription_cancellation);
  }
}
