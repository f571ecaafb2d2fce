/*
 * Holds typed references to the views of the card_item layout and a nullable CardData variable. It
 * also provides static factories that either inflate that layout or attach to a view already
 * inflated from it. Each overload without a component argument passes DataBindingUtil's default
 * component and forwards to the overload that takes one. The concrete subclass implements setData
 * and copies the data into the views; this type only stores the value that getData returns.
 */
package com.lorlemex.insights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.insights.R;
import com.lorlemex.insights.ui.binding.CardData;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout cardContentContainer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewMore;

  @Bindable
  protected CardData mData;

  /**
   * The subclass resolves the views before calling this constructor; _localFieldCount is the
   * number of observable fields the subclass may listen to, passed on to ViewDataBinding.
   */
  protected CardItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier1, CardView card, ConstraintLayout cardContentContainer,
      AppCompatImageView icon, TextView title, TextView viewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier1 = barrier1;
    this.card = card;
    this.cardContentContainer = cardContentContainer;
    this.icon = icon;
    this.title = title;
    this.viewMore = viewMore;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setData(@Nullable CardData data);

  @Nullable
  public CardData getData() {
    // Returns the value from the last setData call, or null if setData has not been called.
    return mData;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root; the cast holds because
    // card_item is the layout tied to this binding type.
    return (CardItemBinding)DataBindingUtil.<CardItemBinding>inflate(inflater, R.layout.card_item, root, attachToRoot, component);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the view is inflated without a parent's layout params and
    // is left unattached.
    return (CardItemBinding)DataBindingUtil.<CardItemBinding>inflate(inflater, R.layout.card_item, null, false, component);
  }

  public static CardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CardItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from card_item instead of inflating a new one.
    return (CardItemBinding)bind(component, view, R.layout.card_item);
  }
}
