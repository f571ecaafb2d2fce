/*
 * Gives typed access to five views of the list layout: a RecyclerView, an ImageView, a
 * FrameLayout, an AppCompat SearchView and a TextView. It also provides static factories that
 * inflate that layout or wrap its inflated root. The factories pass the layout id to
 * DataBindingUtil, which finds the concrete subclass and fills the fields through the protected
 * constructor. Calls without a component argument use the default one.
 */
package com.intuit.billnegotiation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.intuit.billnegotiation.R;

/**
 * Typed view holder for R.layout.subscriptions_list_fragment: the subscriptions list: close, search, success rate, loading state and the list.
 */
public abstract class SubscriptionsListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView billersList;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout loadingContainer;

  /**
   * This is the androidx.appcompat SearchView, not the framework one, so its listener types come
   * from androidx.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final TextView successRateLabel;

  /**
   * Fields are assigned in alphabetical order and are final, so they keep pointing at this
   * layout's views.
   */
  protected SubscriptionsListFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView billersList, ImageView close, FrameLayout loadingContainer, SearchView search, TextView successRateLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billersList = billersList;
    this.close = close;
    this.loadingContainer = loadingContainer;
    this.search = search;
    this.successRateLabel = successRateLabel;
  }

  @NonNull
  public static SubscriptionsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Given a parent, the root receives layout params for it; attachToRoot decides whether the root
   * is also added.
   */
  @NonNull
  public static SubscriptionsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (SubscriptionsListFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.subscriptions_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SubscriptionsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SubscriptionsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (SubscriptionsListFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.subscriptions_list_fragment, null, false, component);
  }

  /**
   * Wraps an already inflated root of this layout, using the default component.
   */
  public static SubscriptionsListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SubscriptionsListFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (SubscriptionsListFragmentBinding)bind(component, view, R.layout.subscriptions_list_fragment);
  }
}
