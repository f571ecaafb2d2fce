/*
 * Holds typed references to the views of the mint_live_frontdoor_fragment layout and the bindable
 * variables that layout reads: one String for the call-to-action text and twelve Boolean flags for
 * showing or hiding sections. Callers get an instance through one of the inflate overloads or
 * through bind, and each of these passes the layout id to DataBindingUtil or ViewDataBinding. The
 * concrete subclass they return supplies the abstract setters, while the getters here read back
 * the protected fields, which stay null until something assigns them.
 */
package com.lorlemex.mintlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.intuit.mint.designsystem.accordion.Accordion;
import com.lorlemex.mintlive.R;
import com.lorlemex.util.ui.FormattedTextView;

/**
 * Abstract so that the layout-specific subclass can supply the setter bodies; the view fields are
 * final and are assigned once, in the constructor.
 */
public abstract class MintLiveFrontdoorFragmentBinding extends ViewDataBinding {
  /**
   * Each view field below is annotated non-null and stays fixed for the life of the binding.
   */
  @NonNull
  public final LinearLayout ctaContainer;

  @NonNull
  public final ImageView firstSessionCardIcon;

  /**
   * Typed as a plain View, so only View methods such as visibility are reachable without a cast.
   */
  @NonNull
  public final View gradient;

  @NonNull
  public final LinearLayout highlightsContainer;

  /**
   * A Lottie animation view; nothing in this class starts or stops its playback.
   */
  @NonNull
  public final LottieAnimationView mintLiveFrontdoorAnimation;

  @NonNull
  public final TextView mintLiveFrontdoorCtaBadge;

  @NonNull
  public final Button mintLiveFrontdoorCtaButton;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorCtaTip;

  /**
   * Accordion from the Mint design system; this class only holds the reference and sets no content
   * on it.
   */
  @NonNull
  public final Accordion mintLiveFrontdoorFaq;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorFirstSessionCardSubtitle;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorFirstSessionCardTitle;

  @NonNull
  public final ImageView mintLiveFrontdoorFooterImage;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorFooterText;

  @NonNull
  public final ImageView mintLiveFrontdoorHeaderImage;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorHighlightsTitle;

  @NonNull
  public final ImageView mintLiveFrontdoorReviewIcon;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorReviewName;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorReviewText;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorReviewTitle;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorSubtitle;

  @NonNull
  public final FormattedTextView mintLiveFrontdoorTitle;

  @NonNull
  public final LinearLayout reviewsContainer;

  /**
   * NestedScrollView is the one scroll container referenced here.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The bindable variables are protected so the subclass can write them, and all of them are boxed
   * types, so null is a state of its own, distinct from false.
   */
  @Bindable
  protected String mCta;

  /**
   * Boxed Boolean: its getter returns null until a value is stored, so unboxing that result
   * straight into a boolean would throw a NullPointerException.
   */
  @Bindable
  protected Boolean mShowCTABadge;

  @Bindable
  protected Boolean mShowCTATip;

  @Bindable
  protected Boolean mShowFAQ;

  @Bindable
  protected Boolean mShowFirstSessionCard;

  @Bindable
  protected Boolean mShowFooterImage;

  @Bindable
  protected Boolean mShowFooterText;

  @Bindable
  protected Boolean mShowHeaderAnimation;

  @Bindable
  protected Boolean mShowHeaderImage;

  @Bindable
  protected Boolean mShowHighlights;

  @Bindable
  protected Boolean mShowReview;

  @Bindable
  protected Boolean mShowSubtitle;

  @Bindable
  protected Boolean mShowTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The 23 view parameters follow the
   * alphabetical order of their names, and since ten of them are FormattedTextView, a swapped pair
   * in the subclass call would still compile.
   */
  protected MintLiveFrontdoorFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ctaContainer, ImageView firstSessionCardIcon, View gradient,
      LinearLayout highlightsContainer, LottieAnimationView mintLiveFrontdoorAnimation,
      TextView mintLiveFrontdoorCtaBadge, Button mintLiveFrontdoorCtaButton,
      FormattedTextView mintLiveFrontdoorCtaTip, Accordion mintLiveFrontdoorFaq,
      FormattedTextView mintLiveFrontdoorFirstSessionCardSubtitle,
      FormattedTextView mintLiveFrontdoorFirstSessionCardTitle,
      ImageView mintLiveFrontdoorFooterImage, FormattedTextView mintLiveFrontdoorFooterText,
      ImageView mintLiveFrontdoorHeaderImage, FormattedTextView mintLiveFrontdoorHighlightsTitle,
      ImageView mintLiveFrontdoorReviewIcon, FormattedTextView mintLiveFrontdoorReviewName,
      FormattedTextView mintLiveFrontdoorReviewText, FormattedTextView mintLiveFrontdoorReviewTitle,
      FormattedTextView mintLiveFrontdoorSubtitle, FormattedTextView mintLiveFrontdoorTitle,
      LinearLayout reviewsContainer, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaContainer = ctaContainer;
    this.firstSessionCardIcon = firstSessionCardIcon;
    this.gradient = gradient;
    this.highlightsContainer = highlightsContainer;
    this.mintLiveFrontdoorAnimation = mintLiveFrontdoorAnimation;
    this.mintLiveFrontdoorCtaBadge = mintLiveFrontdoorCtaBadge;
    this.mintLiveFrontdoorCtaButton = mintLiveFrontdoorCtaButton;
    this.mintLiveFrontdoorCtaTip = mintLiveFrontdoorCtaTip;
    this.mintLiveFrontdoorFaq = mintLiveFrontdoorFaq;
    this.mintLiveFrontdoorFirstSessionCardSubtitle = mintLiveFrontdoorFirstSessionCardSubtitle;
    this.mintLiveFrontdoorFirstSessionCardTitle = mintLiveFrontdoorFirstSessionCardTitle;
    this.mintLiveFrontdoorFooterImage = mintLiveFrontdoorFooterImage;
    this.mintLiveFrontdoorFooterText = mintLiveFrontdoorFooterText;
    this.mintLiveFrontdoorHeaderImage = mintLiveFrontdoorHeaderImage;
    this.mintLiveFrontdoorHighlightsTitle = mintLiveFrontdoorHighlightsTitle;
    this.mintLiveFrontdoorReviewIcon = mintLiveFrontdoorReviewIcon;
    this.mintLiveFrontdoorReviewName = mintLiveFrontdoorReviewName;
    this.mintLiveFrontdoorReviewText = mintLiveFrontdoorReviewText;
    this.mintLiveFrontdoorReviewTitle = mintLiveFrontdoorReviewTitle;
    this.mintLiveFrontdoorSubtitle = mintLiveFrontdoorSubtitle;
    this.mintLiveFrontdoorTitle = mintLiveFrontdoorTitle;
    this.reviewsContainer = reviewsContainer;
    this.scrollView = scrollView;
  }

  /**
   * Returns the stored flag as it is, with no default applied, so it is null until setShowTitle
   * has run.
   */
  @Nullable
  public Boolean getShowTitle() {
    return mShowTitle;
  }

  @Nullable
  public Boolean getShowSubtitle() {
    return mShowSubtitle;
  }

  @Nullable
  public Boolean getShowHeaderImage() {
    return mShowHeaderImage;
  }

  @Nullable
  public Boolean getShowHeaderAnimation() {
    return mShowHeaderAnimation;
  }

  @Nullable
  public Boolean getShowHighlights() {
    return mShowHighlights;
  }

  @Nullable
  public Boolean getShowReview() {
    return mShowReview;
  }

  @Nullable
  public Boolean getShowFAQ() {
    return mShowFAQ;
  }

  @Nullable
  public Boolean getShowFirstSessionCard() {
    return mShowFirstSessionCard;
  }

  @Nullable
  public Boolean getShowFooterImage() {
    return mShowFooterImage;
  }

  @Nullable
  public Boolean getShowFooterText() {
    return mShowFooterText;
  }

  /**
   * The only non-Boolean variable: the call-to-action text, also null until set.
   */
  @Nullable
  public String getCta() {
    return mCta;
  }

  @Nullable
  public Boolean getShowCTABadge() {
    return mShowCTABadge;
  }

  @Nullable
  public Boolean getShowCTATip() {
    return mShowCTATip;
  }

  /**
   * Abstract, so the layout-specific subclass supplies the body; the getters above read only the
   * protected fields, so they reflect whatever that body stores.
   */
  public abstract void setShowTitle(@Nullable Boolean showTitle);

  public abstract void setShowSubtitle(@Nullable Boolean showSubtitle);

  public abstract void setShowHeaderImage(@Nullable Boolean showHeaderImage);

  public abstract void setShowHeaderAnimation(@Nullable Boolean showHeaderAnimation);

  public abstract void setShowHighlights(@Nullable Boolean showHighlights);

  public abstract void setShowReview(@Nullable Boolean showReview);

  public abstract void setShowFAQ(@Nullable Boolean showFAQ);

  public abstract void setShowFirstSessionCard(@Nullable Boolean showFirstSessionCard);

  public abstract void setShowFooterImage(@Nullable Boolean showFooterImage);

  public abstract void setShowFooterText(@Nullable Boolean showFooterText);

  /**
   * The annotation allows null here, as it does for every flag setter.
   */
  public abstract void setCta(@Nullable String cta);

  public abstract void setShowCTABadge(@Nullable Boolean showCTABadge);

  public abstract void setShowCTATip(@Nullable Boolean showCTATip);

  /**
   * Convenience overload that fills in DataBindingUtil's default component and delegates to the
   * four-argument form.
   */
  @NonNull
  public static MintLiveFrontdoorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveFrontdoorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the layout by id and returns its binding, and the cast relies on
    // that binding class extending this one. With attachToRoot true the new hierarchy is added to
    // root; with false, root only supplies layout parameters.
    return (MintLiveFrontdoorFragmentBinding)DataBindingUtil.<MintLiveFrontdoorFragmentBinding>inflate(inflater, R.layout.mint_live_frontdoor_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MintLiveFrontdoorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component on to the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveFrontdoorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent and attachToRoot false, so the views come out detached, and without
    // a parent the layout parameters declared on the XML root are not applied.
    return (MintLiveFrontdoorFragmentBinding)DataBindingUtil.<MintLiveFrontdoorFragmentBinding>inflate(inflater, R.layout.mint_live_frontdoor_fragment, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one, using the default
   * component.
   */
  public static MintLiveFrontdoorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintLiveFrontdoorFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding's static bind with the layout id; the cast relies on the view having
    // been inflated from that layout.
    return (MintLiveFrontdoorFragmentBinding)bind(component, view, R.layout.mint_live_frontdoor_fragment);
  }
}
