/*
 * Declares the binding type for fragment_story_card, exposing its FrameLayout as container, with
 * static factories that either inflate the layout or wrap an already inflated view. The inflate
 * overloads without a component fill in DataBindingUtil's default component and forward to the
 * full versions. Every path ends in DataBindingUtil or ViewDataBinding.bind, which pick the
 * concrete class through the module's mapper.
 */
package com.intuit.storieslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.storieslib.R;

public abstract class FragmentStoryCardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected FragmentStoryCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static FragmentStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentStoryCardBinding>inflate(inflater, R.layout.fragment_story_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStoryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent and false means the inflated view is not attached anywhere; the caller
    // must add binding.getRoot() itself.
    return DataBindingUtil.<FragmentStoryCardBinding>inflate(inflater, R.layout.fragment_story_card, null, false, component);
  }

  public static FragmentStoryCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStoryCardBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must carry the layout/fragment_story_card_0 tag, otherwise the mapper throws.
    return (FragmentStoryCardBinding)bind(component, view, R.layout.fragment_story_card);
  }
}
