/*
 * Gives typed access to the views of the badge story layout: two ConstraintLayout containers and
 * four TextViews. The protected constructor stores each view once in a final field for a concrete
 * subclass. The inflate overloads build the layout either under a given parent or detached, and
 * each one without a component uses the default DataBindingComponent before DataBindingUtil
 * inflates R.layout.mint_badge_story. The bind overloads wrap a view that was already inflated
 * from the same layout and return it as this type.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorlemex.stories.R;

/**
 * Typed access to the views of mint_badge_story: the story title and the badge group (badge, its title, subtitle and label). The layout has no variables.
 */
public abstract class MintBadgeStoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout badge;

  @NonNull
  public final TextView badgeLabel;

  @NonNull
  public final TextView badgeSubTitle;

  @NonNull
  public final TextView badgeTitle;

  /**
   * A second ConstraintLayout; how it relates to badge is set by the layout XML, not by this
   * class.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the field order (badge, badgeLabel, badgeSubTitle, badgeTitle, contentGroup,
   * title). A subclass passing views in another order would swap same-typed fields without any
   * error.
   */
  protected MintBadgeStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout badge, TextView badgeLabel, TextView badgeSubTitle, TextView badgeTitle, ConstraintLayout contentGroup, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.badgeLabel = badgeLabel;
    this.badgeSubTitle = badgeSubTitle;
    this.badgeTitle = badgeTitle;
    this.contentGroup = contentGroup;
    this.title = title;
  }

  @NonNull
  public static MintBadgeStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component read at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBadgeStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, a non-null root only provides layout parameters, and the caller
    // adds the view itself.
    return DataBindingUtil.<MintBadgeStoryBinding>inflate(inflater, R.layout.mint_badge_story, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MintBadgeStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from the XML root are applied only once the
    // caller attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBadgeStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<MintBadgeStoryBinding>inflate(inflater, R.layout.mint_badge_story, null, false, bindingComponent);
  }

  public static MintBadgeStoryBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBadgeStoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells the library which binding to build; the cast returns it as this type.
    return (MintBadgeStoryBinding)bind(bindingComponent, view, R.layout.mint_badge_story);
  }
}
