/*
 * Exposes the views of the insights_hero_view layout, including a nested CardItemBinding for the
 * included card, along with a nullable HeroData variable. It also provides inflate and bind
 * factories for that layout. Overloads without a component argument use DataBindingUtil's default
 * component and forward to the overloads that take one. The subclass implements setHeroData and
 * the view updates, while this type keeps the stored value that getHeroData returns.
 */
package com.lorlemex.insights.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.insights.R;
import com.lorlemex.insights.ui.binding.HeroData;

public abstract class InsightsHeroViewBinding extends ViewDataBinding {
  @NonNull
  public final CardItemBinding cardRoot;

  @NonNull
  public final View dummyCard;

  @NonNull
  public final ConstraintLayout heroCardSection;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView numberOfInsights;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  @Bindable
  protected HeroData mHeroData;

  /**
   * The subclass resolves every view and the nested card binding before this constructor runs.
   */
  protected InsightsHeroViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardItemBinding cardRoot, View dummyCard,
      ConstraintLayout heroCardSection, ConstraintLayout layoutRoot, TextView numberOfInsights,
      TextView seeAll, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    // Marks the card binding as contained in this one, so its rebind requests are routed through
    // this binding.
    setContainedBinding(this.cardRoot);
    this.dummyCard = dummyCard;
    this.heroCardSection = heroCardSection;
    this.layoutRoot = layoutRoot;
    this.numberOfInsights = numberOfInsights;
    this.seeAll = seeAll;
    this.title = title;
  }

  /**
   * Implementations store the value, mark it dirty, notify observers of the heroData property and
   * schedule a rebind.
   */
  public abstract void setHeroData(@Nullable HeroData heroData);

  @Nullable
  public HeroData getHeroData() {
    // Returns the value from the last setHeroData call, or null if it has not been called.
    return mHeroData;
  }

  @NonNull
  public static InsightsHeroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsightsHeroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because insights_hero_view is the layout tied to this binding type.
    return (InsightsHeroViewBinding)DataBindingUtil.<InsightsHeroViewBinding>inflate(inflater, R.layout.insights_hero_view, root, attachToRoot, component);
  }

  @NonNull
  public static InsightsHeroViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InsightsHeroViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller has to add the view itself.
    return (InsightsHeroViewBinding)DataBindingUtil.<InsightsHeroViewBinding>inflate(inflater, R.layout.insights_hero_view, null, false, component);
  }

  public static InsightsHeroViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static InsightsHeroViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from insights_hero_view, including its included card.
    return (InsightsHeroViewBinding)bind(component, view, R.layout.insights_hero_view);
  }
}
