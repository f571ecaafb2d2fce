/*
 * Declares the views and the two bindable variables of the generic_card_layout_mercury layout,
 * along with static factories that inflate or bind that layout through DataBindingUtil. Subclasses
 * supply setUserContent and setShowMoreDetails, which write the protected fields and schedule view
 * updates; the getters only return those fields. Each factory casts the binding that
 * DataBindingUtil returns for the layout to this type.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.UserContentData;

public abstract class GenericCardLayoutMercuryBinding extends ViewDataBinding {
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
  public final ImageView dismissIcon;

  @NonNull
  public final LinearLayout genericCardHeaderSection;

  @NonNull
  public final TextView genericCardHeadline;

  @NonNull
  public final ImageView genericCardImage;

  @NonNull
  public final ImageView genericCardImageLeft;

  @NonNull
  public final TextView genericCardText;

  @NonNull
  public final ConstraintLayout imageAndDataSection;

  @NonNull
  public final View insightDataPointCenter;

  @NonNull
  public final View insightDataPointLeft;

  @NonNull
  public final TextView partnerDisclosure;

  @NonNull
  public final TextView seeDetailsButton;

  @NonNull
  public final Guideline spacingGuideline;

  @Bindable
  protected UserContentData mUserContent;

  /**
   * Boxed so it can be null; the binding pass unboxes null as false.
   */
  @Bindable
  protected Boolean mShowMoreDetails;

  /**
   * Stores the view references a subclass found in the inflated layout. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected GenericCardLayoutMercuryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomWrapper, CardView cardView, ConstraintLayout contentWrapper, Button ctaButton,
      LinearLayout detailsContainer, ImageView dismissIcon, LinearLayout genericCardHeaderSection,
      TextView genericCardHeadline, ImageView genericCardImage, ImageView genericCardImageLeft,
      TextView genericCardText, ConstraintLayout imageAndDataSection, View insightDataPointCenter,
      View insightDataPointLeft, TextView partnerDisclosure, TextView seeDetailsButton,
      Guideline spacingGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomWrapper = bottomWrapper;
    this.cardView = cardView;
    this.contentWrapper = contentWrapper;
    this.ctaButton = ctaButton;
    this.detailsContainer = detailsContainer;
    this.dismissIcon = dismissIcon;
    this.genericCardHeaderSection = genericCardHeaderSection;
    this.genericCardHeadline = genericCardHeadline;
    this.genericCardImage = genericCardImage;
    this.genericCardImageLeft = genericCardImageLeft;
    this.genericCardText = genericCardText;
    this.imageAndDataSection = imageAndDataSection;
    this.insightDataPointCenter = insightDataPointCenter;
    this.insightDataPointLeft = insightDataPointLeft;
    this.partnerDisclosure = partnerDisclosure;
    this.seeDetailsButton = seeDetailsButton;
    this.spacingGuideline = spacingGuideline;
  }

  /**
   * Implemented by the subclass, which also marks the value dirty and requests a rebind.
   */
  public abstract void setUserContent(@Nullable UserContentData userContent);

  @Nullable
  public UserContentData getUserContent() {
    // Returns the field as last set, without any copy or check.
    return mUserContent;
  }

  public abstract void setShowMoreDetails(@Nullable Boolean showMoreDetails);

  @Nullable
  public Boolean getShowMoreDetails() {
    return mShowMoreDetails;
  }

  /**
   * Inflates without a parent and without attaching, using the default DataBindingComponent.
   */
  @NonNull
  public static GenericCardLayoutMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenericCardLayoutMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the inflater does not apply the root element's layout params from the
    // XML.
    return (GenericCardLayoutMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.generic_card_layout_mercury, null, false, component);
  }

  @NonNull
  public static GenericCardLayoutMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the full form: attachToRoot decides whether the inflated view is added to root. The
   * other inflate overloads delegate here or to the parentless form.
   */
  @NonNull
  public static GenericCardLayoutMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (GenericCardLayoutMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.generic_card_layout_mercury, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated, which must be the root of this layout, and returns the
   * result cast to this type.
   */
  public static GenericCardLayoutMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GenericCardLayoutMercuryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Delegates to ViewDataBinding's static bind with this layout's id.
    return (GenericCardLayoutMercuryBinding)bind(component, view, R.layout.generic_card_layout_mercury);
  }
}
