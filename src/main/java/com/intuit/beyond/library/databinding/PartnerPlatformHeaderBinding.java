/*
 * Declares the binding for the partner header layout. It exposes eight views: a logo, a title, a
 * subtitle, a call-to-action row with a magnifier icon and a link, a filter RecyclerView and the
 * header container itself. It also holds two bindable values, isPl and a Styles object, whose
 * setters a concrete subclass implements. The static inflate and bind overloads all target
 * R.layout.partner_platform_header, substitute DataBindingUtil.getDefaultComponent when no
 * component is passed and cast the result to this type.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;
import com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView;

public abstract class PartnerPlatformHeaderBinding extends ViewDataBinding {
  /**
   * This holds the last value given to setIsPl, and getIsPl returns it.
   */
  @Bindable
  protected boolean mIsPl;

  /**
   * This holds the last Styles given to setStyle and may be null.
   */
  @Bindable
  protected Styles mStyle;

  @NonNull
  public final PreQualTextReplacementTextView ctaLink;

  /**
   * The RecyclerView is exposed so the caller can attach its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView filterContainer;

  @NonNull
  public final LinearLayout headerCtaContainer;

  @NonNull
  public final ImageView headerCtaMagnifier;

  @NonNull
  public final ImageView partnerLogo;

  /**
   * This is a reference to a LinearLayout inside the header layout, declared beside
   * headerCtaContainer; both are final once assigned.
   */
  @NonNull
  public final LinearLayout partnerPlatformHeader;

  @NonNull
  public final PreQualTextReplacementTextView ppHeaderSubTitle;

  @NonNull
  public final PreQualTextReplacementTextView ppHeaderTitle;

  /**
   * The subclass looks up all eight views once and passes them in, so none of the fields ever
   * change.
   */
  protected PartnerPlatformHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, PreQualTextReplacementTextView ctaLink,
      RecyclerView filterContainer, LinearLayout headerCtaContainer, ImageView headerCtaMagnifier,
      ImageView partnerLogo, LinearLayout partnerPlatformHeader,
      PreQualTextReplacementTextView ppHeaderSubTitle, PreQualTextReplacementTextView ppHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaLink = ctaLink;
    this.filterContainer = filterContainer;
    this.headerCtaContainer = headerCtaContainer;
    this.headerCtaMagnifier = headerCtaMagnifier;
    this.partnerLogo = partnerLogo;
    this.partnerPlatformHeader = partnerPlatformHeader;
    this.ppHeaderSubTitle = ppHeaderSubTitle;
    this.ppHeaderTitle = ppHeaderTitle;
  }

  public abstract void setIsPl(boolean isPl);

  /**
   * Implementations store the style and may restyle the header's text views.
   */
  public abstract void setStyle(@Nullable Styles style);

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  public boolean getIsPl() {
    return mIsPl;
  }

  @NonNull
  public static PartnerPlatformHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the header is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PartnerPlatformHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PartnerPlatformHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.partner_platform_header, root, attachToRoot, component);
  }

  @NonNull
  public static PartnerPlatformHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PartnerPlatformHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The header is inflated with no parent and left detached for the caller to place.
    return (PartnerPlatformHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.partner_platform_header, null, false, component);
  }

  public static PartnerPlatformHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PartnerPlatformHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // This binds an existing view inflated from partner_platform_header rather than inflating a
    // new one.
    return (PartnerPlatformHeaderBinding)bind(component, view, R.layout.partner_platform_header);
  }
}
