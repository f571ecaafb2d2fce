/*
 * Declares typed handles for the landing card's views and seven bindable values, plus static
 * helpers that inflate or bind the mint_live_landing_card layout through DataBindingUtil. Callers
 * get an instance from inflate or bind, then push values through the abstract setters. The
 * subclass stores each value and later writes it onto the views. The getters return only what was
 * last stored, so they read null until a setter runs.
 */
package com.lorlemex.mintlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.mintCard.MercuryFloatingCardView;
import com.lorlemex.mintlive.R;

/**
 * The view fields are public and final and are assigned once in the constructor, while the
 * bindable values start null and change only through the setters.
 */
public abstract class MintLiveLandingCardBinding extends ViewDataBinding {
  @NonNull
  public final MercuryFloatingCardView landingCard;

  @NonNull
  public final AppCompatButton landingCtaActiveAppointment;

  @NonNull
  public final AppCompatButton landingCtaNoActiveAppointment;

  @NonNull
  public final ImageView landingIcon;

  @NonNull
  public final TextView landingLink;

  @NonNull
  public final TextView landingSubtitle;

  @NonNull
  public final TextView landingTitle;

  /**
   * One text shared by both call-to-action buttons; the implementation writes it onto each of
   * them.
   */
  @Bindable
  protected String mCta;

  @Bindable
  protected String mLinkText;

  /**
   * A single listener handed to both call-to-action buttons.
   */
  @Bindable
  protected View.OnClickListener mOnCTAClickListner;

  /**
   * Boxed Booleans, so null is allowed; the implementation treats null like false and hides the
   * matching button.
   */
  @Bindable
  protected Boolean mShowActiveAppointmentCTA;

  @Bindable
  protected Boolean mShowNoActiveAppointmentCTA;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the implementation
   * passes 0.
   */
  protected MintLiveLandingCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MercuryFloatingCardView landingCard,
      AppCompatButton landingCtaActiveAppointment, AppCompatButton landingCtaNoActiveAppointment,
      ImageView landingIcon, TextView landingLink, TextView landingSubtitle,
      TextView landingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.landingCard = landingCard;
    this.landingCtaActiveAppointment = landingCtaActiveAppointment;
    this.landingCtaNoActiveAppointment = landingCtaNoActiveAppointment;
    this.landingIcon = landingIcon;
    this.landingLink = landingLink;
    this.landingSubtitle = landingSubtitle;
    this.landingTitle = landingTitle;
  }

  /**
   * The getters read the stored fields, not the views, so they show the last value set and not any
   * text changed on a view directly.
   */
  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @Nullable
  public String getLinkText() {
    return mLinkText;
  }

  @Nullable
  public String getCta() {
    return mCta;
  }

  @Nullable
  public Boolean getShowActiveAppointmentCTA() {
    return mShowActiveAppointmentCTA;
  }

  @Nullable
  public Boolean getShowNoActiveAppointmentCTA() {
    return mShowNoActiveAppointmentCTA;
  }

  @Nullable
  public View.OnClickListener getOnCTAClickListner() {
    return mOnCTAClickListner;
  }

  /**
   * Abstract here; the implementation stores the value, marks it dirty and schedules a rebind
   * instead of updating the view at once.
   */
  public abstract void setShowActiveAppointmentCTA(@Nullable Boolean ShowActiveAppointmentCTA);

  public abstract void setOnCTAClickListner(@Nullable View.OnClickListener OnCTAClickListner);

  public abstract void setShowNoActiveAppointmentCTA(@Nullable Boolean ShowNoActiveAppointmentCTA);

  public abstract void setTitle(@Nullable String Title);

  public abstract void setLinkText(@Nullable String LinkText);

  public abstract void setSubtitle(@Nullable String Subtitle);

  public abstract void setCta(@Nullable String Cta);

  /**
   * Uses the default DataBindingComponent, so a component installed with
   * DataBindingUtil.setDefaultComponent applies here.
   */
  @NonNull
  public static MintLiveLandingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveLandingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintLiveLandingCardBinding)DataBindingUtil.inflate(inflater, R.layout.mint_live_landing_card, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent, so layout parameters from a future container are not applied and
   * the caller must attach the root view itself.
   */
  @NonNull
  public static MintLiveLandingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveLandingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintLiveLandingCardBinding)DataBindingUtil.inflate(inflater, R.layout.mint_live_landing_card, null, false, bindingComponent);
  }

  /**
   * Binds to a view already inflated from this layout instead of creating a new one.
   */
  @NonNull
  public static MintLiveLandingCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveLandingCardBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (MintLiveLandingCardBinding)bind(bindingComponent, view, com.lorlemex.mintlive.R.layout.mint_live_landing_card);
  }
}
