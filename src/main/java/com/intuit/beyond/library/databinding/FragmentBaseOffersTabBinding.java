/*
 * Abstract binding for the fragment_base_offers_tab layout. It holds twelve view references: the
 * header, the scroll root, the recycler list, the empty-state texts, the pre-offer containers, the
 * footer and the compare card with its container. It also holds three bindable values: numResults,
 * colorBackground and disclosureMessage. The constructor only stores the views that the concrete
 * subclass found. The setters are abstract so that subclass can track changes. The static inflate
 * and bind overloads pass R.layout.fragment_base_offers_tab to DataBindingUtil and cast the
 * result, falling back to the default DataBindingComponent when none is supplied.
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

public abstract class FragmentBaseOffersTabBinding extends ViewDataBinding {
  /**
   * Compare footer view. The concrete subclass sets its design state during a full rebind.
   */
  @NonNull
  public final FooterCompareView compareCardBottomCard;

  /**
   * Card that contains the compare footer, found by id.
   */
  @NonNull
  public final MaterialCardView compareCardBottomCardContainer;

  @NonNull
  public final LinearLayout fragmentMarketplace;

  /**
   * Typed as a plain View, so only generic View operations are available on it.
   */
  @NonNull
  public final View marketplaceFooter;

  /**
   * Receives numResults, colorBackground and disclosureMessage in the concrete binding.
   */
  @NonNull
  public final HeaderView marketplaceHeader;

  /**
   * Scroll container that is located by id.
   */
  @NonNull
  public final VisibilityScrollView marketplaceRoot;

  /**
   * Container for the empty-state header and subheader texts.
   */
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

  /**
   * List of offers, located by id.
   */
  @NonNull
  public final OffersVisibilityRecyclerView recyclerView;

  /**
   * A boxed Integer, so it can be null and is null until setNumResults is called.
   */
  @Bindable
  protected Integer mNumResults;

  /**
   * A primitive int, so it reads 0 until setColorBackground is called.
   */
  @Bindable
  protected int mColorBackground;

  /**
   * May be null, and stays null until set.
   */
  @Bindable
  protected String mDisclosureMessage;

  /**
   * The parameters are stored one-to-one into final fields, so the subclass must pass the views in
   * exactly this order.
   */
  protected FragmentBaseOffersTabBinding(DataBindingComponent _bindingComponent, View _root,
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
   * Abstract so the concrete binding can flag the change and request a rebind.
   */
  public abstract void setNumResults(@Nullable Integer numResults);

  @Nullable
  public Integer getNumResults() {
    return mNumResults;
  }

  /**
   * Takes a primitive, so a boxed value passed through setVariable is unboxed before this call.
   */
  public abstract void setColorBackground(int colorBackground);

  public int getColorBackground() {
    return mColorBackground;
  }

  public abstract void setDisclosureMessage(@Nullable String disclosureMessage);

  @Nullable
  public String getDisclosureMessage() {
    return mDisclosureMessage;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentBaseOffersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBaseOffersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentBaseOffersTabBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_base_offers_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseOffersTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBaseOffersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The view is inflated with no parent and is not attached.
    return (FragmentBaseOffersTabBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_base_offers_tab, null, false, component);
  }

  public static FragmentBaseOffersTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBaseOffersTabBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from fragment_base_offers_tab. The cast relies on the binding
    // registered for that layout being this type.
    return (FragmentBaseOffersTabBinding)bind(component, view, R.layout.fragment_base_offers_tab);
  }
}
