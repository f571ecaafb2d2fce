/*
 * Holds typed references to the six views of the savings_view_holder layout and one nullable
 * BUPOffer variable, with static factories that inflate or bind that layout through
 * DataBindingUtil. setOffer is abstract, so the concrete subclass decides which views the offer
 * feeds, while getOffer returns the protected field the subclass writes. A caller inflates or
 * binds, hands in an offer, and the subclass applies it to the views on its next binding pass.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;

public abstract class SavingsViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final Button ctaButton;
  @NonNull
  public final TextView description;
  @NonNull
  public final TextView fdicInsured;
  @NonNull
  public final TextView headline;
  @NonNull
  public final ImageView partnerLogo;
  @NonNull
  public final TextView seeDetailsButton;
  /**
   * Being Bindable gives this property the id that setVariable and notifyPropertyChanged use.
   */
  @Bindable
  protected BUPOffer mOffer;

  /**
   * The views arrive already cast to the field types; each is stored once and never replaced.
   */
  protected SavingsViewHolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button ctaButton,
      TextView description,
      TextView fdicInsured,
      TextView headline,
      ImageView partnerLogo,
      TextView seeDetailsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaButton = ctaButton;
    this.description = description;
    this.fdicInsured = fdicInsured;
    this.headline = headline;
    this.partnerLogo = partnerLogo;
    this.seeDetailsButton = seeDetailsButton;
  }

  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @NonNull
  public static SavingsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SavingsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SavingsViewHolderBinding>inflate(inflater, R.layout.savings_view_holder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SavingsViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SavingsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent and no attaching, so the root view comes back detached.
    return DataBindingUtil.<SavingsViewHolderBinding>inflate(inflater, R.layout.savings_view_holder, null, false, bindingComponent);
  }

  public static SavingsViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SavingsViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a savings_view_holder layout for the lookup by layout id and
    // the cast to succeed.
    return (SavingsViewHolderBinding)bind(bindingComponent, view, R.layout.savings_view_holder);
  }
}
