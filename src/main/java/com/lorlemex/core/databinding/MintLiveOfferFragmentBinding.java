/*
 * Abstract binding for the live offer layout: a subtitle, a container for bullet points and two
 * buttons, found by id and held in final fields. It also offers static factories that inflate or
 * bind the layout. Every factory ends at DataBindingUtil with R.layout.mint_live_offer_fragment,
 * which builds the generated subclass. Overloads without a component use the default component.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for mint_live_offer_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintLiveOfferFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView subTitleView;

  /**
   * A LinearLayout, so callers can add bullet rows to it as child views; the binding itself adds
   * none.
   */
  @NonNull
  public final android.widget.LinearLayout bulletPointsContainer;

  @NonNull
  public final android.widget.Button scheduleNow;

  @NonNull
  public final android.widget.Button learnMore;

  /**
   * Arguments arrive in the subclass's slot order 1 to 4: subtitle, bullet container, schedule
   * button, learn-more button.
   */
  protected MintLiveOfferFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView subTitleView,
      android.widget.LinearLayout bulletPointsContainer,
      android.widget.Button scheduleNow,
      android.widget.Button learnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subTitleView = subTitleView;
    this.bulletPointsContainer = bulletPointsContainer;
    this.scheduleNow = scheduleNow;
    this.learnMore = learnMore;
  }

  @NonNull
  public static MintLiveOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a parent and attachToRoot true, the inflated tree is added to the parent. With false,
    // it only borrows the parent's layout parameters.
    return (MintLiveOfferFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mint_live_offer_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MintLiveOfferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintLiveOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MintLiveOfferFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mint_live_offer_fragment, null, false, component);
  }

  public static MintLiveOfferFragmentBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one has been set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintLiveOfferFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintLiveOfferFragmentBinding) bind(component, view, R.layout.mint_live_offer_fragment);
  }
}
