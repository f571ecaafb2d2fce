/*
 * Binding type for mint_multicolor_text_story, a layout with no views that carry ids and no
 * variables. The class declares no view fields, so callers reach the content through getRoot().
 * The inflate overloads build the layout through DataBindingUtil, and bind wraps an existing one.
 * The overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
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
 * Holds the views of mint_multicolor_text_story that have ids; it has no bindable variables.
 */
public abstract class MintMulticolorTextStoryBinding extends ViewDataBinding {
  /**
   * Takes no view parameters because the layout has no views with ids.
   */
  protected MintMulticolorTextStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the tree is added to root; otherwise root only provides layout
   * parameters.
   */
  @NonNull
  public static MintMulticolorTextStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintMulticolorTextStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintMulticolorTextStoryBinding>inflate(inflater, R.layout.mint_multicolor_text_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintMulticolorTextStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given and nothing is attached, so the caller places getRoot() into the hierarchy.
   */
  @NonNull
  public static MintMulticolorTextStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintMulticolorTextStoryBinding>inflate(inflater, R.layout.mint_multicolor_text_story, null, false, component);
  }

  /**
   * The view passed in must be the root of a mint_multicolor_text_story tree, because the result
   * is cast to this type.
   */
  public static MintMulticolorTextStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintMulticolorTextStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintMulticolorTextStoryBinding)bind(component, view, R.layout.mint_multicolor_text_story);
  }
}
