/*
 * Exposes the views of R.layout.mint_top_cards_story as typed fields: a title, a ConstraintLayout
 * container and three TopCardItemView cards. Every inflate and bind overload ends in
 * DataBindingUtil or ViewDataBinding with that single layout id, which selects the concrete
 * binding that fills the fields. The class keeps no state beyond the view references.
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
import com.lorlemex.stories.presentation.view.component.helper.TopCardItemView;

public abstract class MintTopCardsStoryBinding extends ViewDataBinding {
  /**
   * The three cards are separate fields rather than a list, so code that fills them addresses each
   * one by its number.
   */
  @NonNull
  public final TopCardItemView card1;

  @NonNull
  public final TopCardItemView card2;

  @NonNull
  public final TopCardItemView card3;

  @NonNull
  public final ConstraintLayout cardsRoot;

  @NonNull
  public final TextView title;

  /**
   * Stores the views a subclass looked up, as they are; _localFieldCount goes to ViewDataBinding
   * for its observed-field table.
   */
  protected MintTopCardsStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TopCardItemView card1, TopCardItemView card2, TopCardItemView card3,
      ConstraintLayout cardsRoot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.cardsRoot = cardsRoot;
    this.title = title;
  }

  /**
   * Uses the default component. With attachToRoot false, root supplies only layout parameters and
   * the caller adds the returned root view.
   */
  @NonNull
  public static MintTopCardsStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id fixes which views the returned binding's fields point to.
   */
  @NonNull
  public static MintTopCardsStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintTopCardsStoryBinding)DataBindingUtil.<MintTopCardsStoryBinding>inflate(inflater, R.layout.mint_top_cards_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintTopCardsStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static MintTopCardsStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MintTopCardsStoryBinding)DataBindingUtil.<MintTopCardsStoryBinding>inflate(inflater, R.layout.mint_top_cards_story, null, false, component);
  }

  public static MintTopCardsStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of this layout, because ViewDataBinding uses the layout id to find the
   * concrete binding.
   */
  public static MintTopCardsStoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintTopCardsStoryBinding)bind(component, view, R.layout.mint_top_cards_story);
  }
}
