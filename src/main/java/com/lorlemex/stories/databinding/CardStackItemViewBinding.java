/*
 * Gives typed access to the title text, the icon and the cards container of card_stack_item_view
 * through public final fields that a subclass constructor fills once. Every inflate overload
 * reaches DataBindingUtil.inflate with this layout id and supplies the default
 * DataBindingComponent when the caller passes none. Those without a parent inflate with a null
 * parent and attachToRoot false, which leaves the caller to attach the returned root. The bind
 * overloads take a view tree that already exists and cast the base class result to this type.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Holds the views of card_stack_item_view that have ids; it has no bindable variables.
 */
public abstract class CardStackItemViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cardsContainer;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView title;

  /**
   * CardStackItemViewBindingImpl passes 0 for _localFieldCount, since nothing in this layout is
   * observed.
   */
  protected CardStackItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout cardsContainer, android.widget.ImageView icon, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardsContainer = cardsContainer;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static CardStackItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static CardStackItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CardStackItemViewBinding>inflate(inflater, R.layout.card_stack_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static CardStackItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardStackItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CardStackItemViewBinding>inflate(inflater, R.layout.card_stack_item_view, null, false, component);
  }

  public static CardStackItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CardStackItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (CardStackItemViewBinding)bind(component, view, R.layout.card_stack_item_view);
  }
}
