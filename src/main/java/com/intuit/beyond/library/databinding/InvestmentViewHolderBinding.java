/*
 * Holds the five views of the investment_view_holder layout as final fields, plus the offer
 * variable that drives them. A concrete subclass supplies the views and implements setOffer.
 * getOffer returns whatever offer was last stored, including null. The static inflate overloads
 * create the tree and the binding together, and the bind overloads wrap an existing tree.
 * Overloads without a component use DataBindingUtil's default.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;

/**
 * Typed access to the views of investment_view_holder and to its offer variable. The concrete subclass writes the offer's call-to-action text into the CTA and hides the disclosure when the offer has none.
 */
public abstract class InvestmentViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final CardView investmentCardView;

  @NonNull
  public final TextView partnerDisclosure;

  @NonNull
  public final ImageView partnerLogo;

  @Bindable
  protected BUPOffer mOffer;

  /**
   * Stores each view argument unchanged; none is looked up here.
   */
  protected InvestmentViewHolderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentWrapper, Button ctaButton, CardView investmentCardView, TextView partnerDisclosure, ImageView partnerLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentWrapper = contentWrapper;
    this.ctaButton = ctaButton;
    this.investmentCardView = investmentCardView;
    this.partnerDisclosure = partnerDisclosure;
    this.partnerLogo = partnerLogo;
  }

  /**
   * The shown subclass stores the offer, marks it dirty, notifies observers and schedules a
   * rebind.
   */
  public abstract void setOffer(@Nullable BUPOffer offer);

  @Nullable
  public BUPOffer getOffer() {
    return mOffer;
  }

  @NonNull
  public static InvestmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InvestmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The explicit type argument lets DataBindingUtil return this type without a cast;
    // attachToRoot decides whether the tree is added to root.
    return DataBindingUtil.<InvestmentViewHolderBinding>inflate(inflater, R.layout.investment_view_holder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static InvestmentViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InvestmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and does not attach, so the caller adds the returned root view
    // itself.
    return DataBindingUtil.<InvestmentViewHolderBinding>inflate(inflater, R.layout.investment_view_holder, null, false, bindingComponent);
  }

  public static InvestmentViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static InvestmentViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a tree already inflated from investment_view_holder; the cast assumes that the binding
    // found for that layout is of this type.
    return (InvestmentViewHolderBinding)bind(bindingComponent, view, R.layout.investment_view_holder);
  }
}
