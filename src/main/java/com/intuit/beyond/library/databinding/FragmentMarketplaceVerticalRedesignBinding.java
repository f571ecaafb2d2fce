/*
 * Declares typed fields for the twelve views of the fragment_marketplace_vertical_redesign layout.
 * Among them are a scroll root, a header, an offers RecyclerView, a null-state block with two
 * TextViews and a compare card at the bottom. Three bindable values sit alongside the views: a
 * nullable Integer result count, a primitive int background colour and a nullable disclosure
 * string. The setters are abstract, so a concrete binding stores each value and refreshes the
 * views, while the getters here return the stored field as is. The static inflate and bind methods
 * resolve the layout through DataBindingUtil and cast the result to this type.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.marketplace.views.FooterCompareView;
import com.intuit.beyond.library.marketplace.views.HeaderView;
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView;
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView;

public abstract class FragmentMarketplaceVerticalRedesignBinding extends ViewDataBinding {
  @NonNull
  public final FooterCompareView compareCardBottomCard;

  @NonNull
  public final MaterialCardView compareCardBottomCardContainer;

  @NonNull
  public final LinearLayout fragmentMarketplace;

  /**
   * Typed only as View, so callers must cast it to reach anything beyond the base View methods.
   */
  @NonNull
  public final View marketplaceFooter;

  @NonNull
  public final HeaderView marketplaceHeader;

  @NonNull
  public final VisibilityScrollView marketplaceRoot;

  @NonNull
  public final LinearLayout nullState;

  @NonNull
  public final TextView nullStateHeader;

  @NonNull
  public final TextView nullStateSubheader;

  @NonNull
  public final LinearLayout preOfferHeaderContainer;

  @NonNull
  public final LinearLayout preOffersContainer;

  @NonNull
  public final OffersVisibilityRecyclerView recyclerView;

  /**
   * Boxed, so it can be null until set; unboxing it to an int while it is null throws
   * NullPointerException.
   */
  @Bindable
  protected Integer mNumResults;

  /**
   * A primitive, so getColorBackground returns 0 until a value is set, and there is no unset state
   * to tell apart.
   */
  @Bindable
  protected int mColorBackground;

  @Bindable
  protected String mDisclosureMessage;

  protected FragmentMarketplaceVerticalRedesignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FooterCompareView compareCardBottomCard,
      MaterialCardView compareCardBottomCardContainer, LinearLayout fragmentMarketplace,
      View marketplaceFooter, HeaderView marketplaceHeader, VisibilityScrollView marketplaceRoot,
      LinearLayout nullState, TextView nullStateHeader, TextView nullStateSubheader,
      LinearLayout preOfferHeaderContainer, LinearLayout preOffersContainer,
      OffersVisibilityRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compareCardBottomCard = compareCardBottomCard;
    this.compareCardBottomCardContainer = compareCardBottomCardContainer;
    this.fragmentMarketplace = fragmentMarketplace;
    this.marketplaceFooter = marketplaceFooter;
    this.marketplaceHeader = marketplaceHeader;
    this.marketplaceRoot = marketplaceRoot;
    this.nullState = nullState;
    this.nullStateHeader = nullStateHeader;
    this.nullStateSubheader = nullStateSubheader;
    this.preOfferHeaderContainer = preOfferHeaderContainer;
    this.preOffersContainer = preOffersContainer;
    this.recyclerView = recyclerView;
  }

  /**
   * Null is accepted, and getNumResults then returns null.
   */
  public abstract void setNumResults(@Nullable Integer numResults);

  @Nullable
  public Integer getNumResults() {
    return mNumResults;
  }

  public abstract void setColorBackground(int colorBackground);

  public int getColorBackground() {
    return mColorBackground;
  }

  public abstract void setDisclosureMessage(@Nullable String disclosureMessage);

  @Nullable
  public String getDisclosureMessage() {
    return mDisclosureMessage;
  }

  @NonNull
  public static FragmentMarketplaceVerticalRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only shapes the layout parameters; with true, the new view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMarketplaceVerticalRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentMarketplaceVerticalRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_marketplace_vertical_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketplaceVerticalRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMarketplaceVerticalRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the caller must add the returned root to a hierarchy.
    return (FragmentMarketplaceVerticalRedesignBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_marketplace_vertical_redesign, null, false, component);
  }

  public static FragmentMarketplaceVerticalRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMarketplaceVerticalRedesignBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated fragment_marketplace_vertical_redesign layout,
    // since the result is cast to this type.
    return (FragmentMarketplaceVerticalRedesignBinding)bind(component, view, R.layout.fragment_marketplace_vertical_redesign);
  }
}
