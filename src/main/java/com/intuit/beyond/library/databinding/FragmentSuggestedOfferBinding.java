/*
 * Declares the typed view fields and the offer variable for the fragment_suggested_offer layout,
 * and static factories that inflate or bind that layout through DataBindingUtil. The concrete
 * implementation fills the fields from its mapped view array and implements setOffer. A caller
 * gets an instance from inflate or bind, sets the offer, and reads the typed view references
 * directly.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;

public abstract class FragmentSuggestedOfferBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final View cardActionDivider;

  @NonNull
  public final ImageView cardMenu;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout listRow;

  @NonNull
  public final TextView listRowActionCta;

  @NonNull
  public final TextView listRowActionDisclosure;

  @NonNull
  public final TextView listRowSubtitle;

  @NonNull
  public final TextView listRowTitle;

  @NonNull
  public final ImageView offerIcon;

  @Bindable
  protected BUPOffer mOffer;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Each view reference
   * is assigned exactly once here, so the fields are final and never null after construction.
   */
  protected FragmentSuggestedOfferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsLayout, View cardActionDivider, ImageView cardMenu, TextView cardTitle,
      LinearLayout listRow, TextView listRowActionCta, TextView listRowActionDisclosure,
      TextView listRowSubtitle, TextView listRowTitle, ImageView offerIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsLayout = actionsLayout;
    this.cardActionDivider = cardActionDivider;
    this.cardMenu = cardMenu;
    this.cardTitle = cardTitle;
    this.listRow = listRow;
    this.listRowActionCta = listRowActionCta;
    this.listRowActionDisclosure = listRowActionDisclosure;
    this.listRowSubtitle = listRowSubtitle;
    this.listRowTitle = listRowTitle;
    this.offerIcon = offerIcon;
  }

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  /**
   * Uses the default DataBindingComponent, so any binding adapters come from the component
   * registered globally.
   */
  @NonNull
  public static FragmentSuggestedOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSuggestedOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil builds the binding class registered for
    // R.layout.fragment_suggested_offer.
    return (FragmentSuggestedOfferBinding)DataBindingUtil.<FragmentSuggestedOfferBinding>inflate(inflater, R.layout.fragment_suggested_offer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSuggestedOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSuggestedOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentSuggestedOfferBinding)DataBindingUtil.<FragmentSuggestedOfferBinding>inflate(inflater, R.layout.fragment_suggested_offer, null, false, bindingComponent);
  }

  /**
   * For a view tree that is already inflated from this layout, this returns its binding using the
   * default component.
   */
  public static FragmentSuggestedOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSuggestedOfferBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Delegates to the ViewDataBinding lookup keyed by the layout id; the view must come from
    // fragment_suggested_offer for the cast to hold.
    return (FragmentSuggestedOfferBinding)bind(bindingComponent, view, R.layout.fragment_suggested_offer);
  }
}
