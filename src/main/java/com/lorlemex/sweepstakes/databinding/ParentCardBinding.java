/*
 * Typed handle for the parent card layout. It holds seven text and image views, the card's
 * CardView, its root FrameLayout and one included eligible-expense card. The homepage fragment
 * includes this layout, and its binding receives an instance of this class as its parentCard
 * field. The static factories inflate R.layout.parent_card or attach to a view already inflated
 * from it, and ParentCardBindingImpl supplies the constructor arguments.
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.R;

public abstract class ParentCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView activeDateRange;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final TextView description;

  /**
   * This is a child binding, not a view. Its own fields give access to the eligible-expense card's
   * views.
   */
  @NonNull
  public final EligibleExpenseCardBinding eligibleExpenseCard;

  @NonNull
  public final AppCompatImageView homepageIcon;

  @NonNull
  public final TextView loggedInDays;

  /**
   * This is the layout's root FrameLayout. The name repeats the homepage binding's parentCard
   * field, so from that binding the frame is parentCard.parentCard and the CardView inside it is
   * parentCard.parentCardView.
   */
  @NonNull
  public final FrameLayout parentCard;

  @NonNull
  public final CardView parentCardView;

  @NonNull
  public final TextView rule;

  protected ParentCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView activeDateRange, AppCompatImageView close, TextView daysLeft, TextView description,
      EligibleExpenseCardBinding eligibleExpenseCard, AppCompatImageView homepageIcon,
      TextView loggedInDays, FrameLayout parentCard, CardView parentCardView, TextView rule) {
    // ParentCardBindingImpl passes 1 here, for its single observed included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.activeDateRange = activeDateRange;
    this.close = close;
    this.daysLeft = daysLeft;
    this.description = description;
    this.eligibleExpenseCard = eligibleExpenseCard;
    // Only the included card is registered as contained. The other nine fields are plain views and
    // are just stored.
    setContainedBinding(this.eligibleExpenseCard);
    this.homepageIcon = homepageIcon;
    this.loggedInDays = loggedInDays;
    this.parentCard = parentCard;
    this.parentCardView = parentCardView;
    this.rule = rule;
  }

  @NonNull
  public static ParentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component, DataBindingUtil.getDefaultComponent() is used, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ParentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ParentCardBinding)DataBindingUtil.inflate(inflater, R.layout.parent_card, root, attachToRoot, component);
  }

  @NonNull
  public static ParentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the parent is null and attachToRoot is false, so the root's XML layout
    // params are ignored until the caller adds the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ParentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ParentCardBinding)DataBindingUtil.inflate(inflater, R.layout.parent_card, null, false, component);
  }

  public static ParentCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ParentCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // For a view inflated from parent_card. The cast holds only for a view from that layout.
    return (ParentCardBinding)bind(component, view, R.layout.parent_card);
  }
}
