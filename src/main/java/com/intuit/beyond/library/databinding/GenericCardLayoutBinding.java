/*
 * Exposes the generic card layout's views as typed fields, including a SpecialOffer tag view, and
 * carries two bindable inputs, a UserContentData object and a nullable show-more-details flag. The
 * static inflate overloads create the views, and the bind overloads attach to a view inflated from
 * the generic card layout. Variants without a binding component fill in DataBindingUtil's default
 * and delegate to the fuller overload. The abstract setters leave applying the inputs to the views
 * to a concrete subclass, while the getters return whatever was stored last.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.intuit.beyond.library.common.models.UserContentData;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;

public abstract class GenericCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final LinearLayout genericCardHeaderSection;

  @NonNull
  public final TextView genericCardHeadline;

  @NonNull
  public final ImageView genericCardImage;

  @NonNull
  public final TextView genericCardText;

  @NonNull
  public final TextView partnerDisclosure;

  @NonNull
  public final TextView seeDetailsButton;

  /**
   * A SpecialOffer view from this library, typed directly so callers can use its own methods
   * without a cast.
   */
  @NonNull
  public final SpecialOffer specialOfferTag;

  /**
   * Content for the card, as last passed to setUserContent; null until set.
   */
  @Bindable
  protected UserContentData mUserContent;

  /**
   * Boxed Boolean, so besides true and false it can be null until a value is set.
   */
  @Bindable
  protected Boolean mShowMoreDetails;

  /**
   * Stores the twelve views found by the subclass in final fields; the order of the arguments must
   * match the order of these parameters.
   */
  protected GenericCardLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomWrapper, CardView cardView, ConstraintLayout contentWrapper,
      Button ctaButton, LinearLayout detailsContainer, LinearLayout genericCardHeaderSection,
      TextView genericCardHeadline, ImageView genericCardImage, TextView genericCardText,
      TextView partnerDisclosure, TextView seeDetailsButton, SpecialOffer specialOfferTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomWrapper = bottomWrapper;
    this.cardView = cardView;
    this.contentWrapper = contentWrapper;
    this.ctaButton = ctaButton;
    this.detailsContainer = detailsContainer;
    this.genericCardHeaderSection = genericCardHeaderSection;
    this.genericCardHeadline = genericCardHeadline;
    this.genericCardImage = genericCardImage;
    this.genericCardText = genericCardText;
    this.partnerDisclosure = partnerDisclosure;
    this.seeDetailsButton = seeDetailsButton;
    this.specialOfferTag = specialOfferTag;
  }

  /**
   * Implementations must store the content and schedule a rebind for the views that depend on it.
   */
  public abstract void setUserContent(@Nullable UserContentData userContent);

  @Nullable
  public UserContentData getUserContent() {
    return mUserContent;
  }

  /**
   * Same contract as setUserContent, for the details flag.
   */
  public abstract void setShowMoreDetails(@Nullable Boolean showMoreDetails);

  @Nullable
  public Boolean getShowMoreDetails() {
    return mShowMoreDetails;
  }

  @NonNull
  public static GenericCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenericCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because this layout's binding class extends this type.
    return (GenericCardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.generic_card_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GenericCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenericCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root leaves the view detached and ignores the layout params on its root element.
    return (GenericCardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.generic_card_layout, null, false, bindingComponent);
  }

  public static GenericCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GenericCardLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Fails unless the view is the root of the generic card layout.
    return (GenericCardLayoutBinding)bind(bindingComponent, view, R.layout.generic_card_layout);
  }
}
