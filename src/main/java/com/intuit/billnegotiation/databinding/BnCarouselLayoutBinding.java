/*
 * Holds typed references to the carousel's seven views, among them the RecyclerView that shows the
 * cards, plus static factories that inflate the carousel layout or wrap its inflated root. Every
 * factory ends in DataBindingUtil, which resolves the layout to its concrete subclass and calls
 * the protected constructor with the views already found. Factories without a component argument
 * use DataBindingUtil's default component.
 */
package com.intuit.billnegotiation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.intuit.billnegotiation.R;

/**
 * Typed view holder for R.layout.bn_carousel_layout: the billers carousel: header, savings, help, the cards and a link to all billers.
 */
public abstract class BnCarouselLayoutBinding extends ViewDataBinding {
  /**
   * Only the view itself is held here; nothing in this binding sets an adapter on it.
   */
  @NonNull
  public final RecyclerView carouselTopBillersRecyclerView;

  /**
   * Declared as ImageView; apart from the list, it is the only field here that is not a TextView.
   */
  @NonNull
  public final ImageView help;

  @NonNull
  public final TextView howItWorksText;

  @NonNull
  public final TextView potentialSavings;

  @NonNull
  public final TextView saveMoneyText;

  @NonNull
  public final TextView seeAllBillers;

  @NonNull
  public final TextView subCancellationCarouselHeader;

  /**
   * Each parameter is stored in the final field of the same name, so the references never change
   * for the life of the binding.
   */
  protected BnCarouselLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView carouselTopBillersRecyclerView, ImageView help, TextView howItWorksText, TextView potentialSavings, TextView saveMoneyText, TextView seeAllBillers, TextView subCancellationCarouselHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselTopBillersRecyclerView = carouselTopBillersRecyclerView;
    this.help = help;
    this.howItWorksText = howItWorksText;
    this.potentialSavings = potentialSavings;
    this.saveMoneyText = saveMoneyText;
    this.seeAllBillers = seeAllBillers;
    this.subCancellationCarouselHeader = subCancellationCarouselHeader;
  }

  @NonNull
  public static BnCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BnCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated root is added to root at once. With false, root only
    // lends its layout params.
    return (BnCarouselLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.bn_carousel_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BnCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BnCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (BnCarouselLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.bn_carousel_layout, null, false, component);
  }

  public static BnCarouselLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed is expected to be the root of the carousel layout.
   */
  public static BnCarouselLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (BnCarouselLayoutBinding)bind(component, view, R.layout.bn_carousel_layout);
  }
}
