/*
 * Abstract binding for the disc_spending_card_fragment layout. It exposes the guideline, root card
 * view, two image views and title as final fields and declares no bindable variables. The inflate
 * overloads go through DataBindingUtil with R.layout.disc_spending_card_fragment and use the
 * default component when none is given. bind wraps a view already inflated from that layout.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;
import com.lorlemex.core.overview.mercury.MintOverviewCardView;

/**
 * Callers use this type; DataBindingUtil returns the concrete subclass that fills these fields
 * from the inflated views.
 */
public abstract class DiscSpendingCardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final MintOverviewCardView discSpendingCardRoot;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is passed to the base class as the number of observable slots; the subclass
   * passes 0.
   */
  protected DiscSpendingCardFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Guideline centerGuideline, MintOverviewCardView discSpendingCardRoot,
      ImageView dismiss, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideline = centerGuideline;
    this.discSpendingCardRoot = discSpendingCardRoot;
    this.dismiss = dismiss;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static DiscSpendingCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscSpendingCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the card is not added to
    // it.
    return DataBindingUtil.<DiscSpendingCardFragmentBinding>inflate(inflater, R.layout.disc_spending_card_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DiscSpendingCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscSpendingCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must attach the returned root view.
    return DataBindingUtil.<DiscSpendingCardFragmentBinding>inflate(inflater, R.layout.disc_spending_card_fragment, null, false, component);
  }

  public static DiscSpendingCardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DiscSpendingCardFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of disc_spending_card_fragment, since the result is cast to this
    // type.
    return (DiscSpendingCardFragmentBinding)bind(component, view, R.layout.disc_spending_card_fragment);
  }
}
