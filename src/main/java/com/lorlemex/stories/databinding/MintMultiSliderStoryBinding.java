/*
 * Gives typed access to the title TextView and the seekBarContainer LinearLayout of
 * mint_multi_slider_story. The inflate overloads build the layout through DataBindingUtil, and
 * bind wraps a view that already holds it. Each returns a concrete subclass that supplies the two
 * views through the protected constructor. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() and delegate to the form that takes one.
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
 * Holds the views of mint_multi_slider_story that have ids; it has no bindable variables.
 */
public abstract class MintMultiSliderStoryBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout, which is the type the subclass casts slot 2 to, so a change of
   * container type in the layout must be made in both places.
   */
  @NonNull
  public final android.widget.LinearLayout seekBarContainer;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Views arrive already located by the subclass. The field count is passed unchanged to
   * ViewDataBinding.
   */
  protected MintMultiSliderStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout seekBarContainer, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBarContainer = seekBarContainer;
    this.title = title;
  }

  @NonNull
  public static MintMultiSliderStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root, and the returned binding still refers to
   * the inflated layout.
   */
  @NonNull
  public static MintMultiSliderStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintMultiSliderStoryBinding>inflate(inflater, R.layout.mint_multi_slider_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintMultiSliderStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static MintMultiSliderStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintMultiSliderStoryBinding>inflate(inflater, R.layout.mint_multi_slider_story, null, false, component);
  }

  public static MintMultiSliderStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works only on the root view of a mint_multi_slider_story tree, since the result is cast to
   * this type.
   */
  public static MintMultiSliderStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintMultiSliderStoryBinding)bind(component, view, R.layout.mint_multi_slider_story);
  }
}
