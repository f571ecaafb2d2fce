/*
 * Declares two view handles from the mint_card_stack_story layout, a LinearLayout container and a
 * title text. It also provides static factories that inflate or bind that layout through
 * DataBindingUtil. Each overload ends in DataBindingUtil.inflate or bind with
 * R.layout.mint_card_stack_story and casts the result to this type. A subclass passes the located
 * views to the protected constructor.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public abstract class MintCardStackStoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final TextView title;

  /**
   * Only stores the two views. The local field count is passed to the base class unchanged.
   */
  protected MintCardStackStoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardsContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardsContainer = cardsContainer;
    this.title = title;
  }

  @NonNull
  public static MintCardStackStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null unless one was configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCardStackStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintCardStackStoryBinding)DataBindingUtil.inflate(inflater, R.layout.mint_card_stack_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintCardStackStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCardStackStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates unattached with no parent, so the caller must add the returned root to a container.
    return (MintCardStackStoryBinding)DataBindingUtil.inflate(inflater, R.layout.mint_card_stack_story, null, false, component);
  }

  public static MintCardStackStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCardStackStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing view of this layout instead of inflating a new tree.
    return (MintCardStackStoryBinding)bind(component, view, R.layout.mint_card_stack_story);
  }
}
