/*
 * Declares the binding type for fragment_story_container, exposing the StoriesProgressView and the
 * ViewPager2 it holds. Static inflate and bind factories route through DataBindingUtil, supplying
 * the default component when none is given. The mapper supplies the concrete instance after
 * checking the layout/fragment_story_container_0 tag.
 */
package com.intuit.storieslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.intuit.storieslib.R;
import com.intuit.storieslib.views.progress.StoriesProgressView;

public abstract class FragmentStoryContainerBinding extends ViewDataBinding {
  @NonNull
  public final StoriesProgressView storiesProgressView;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Parameter order puts the progress view before the pager; the subclass passes its mapped views
   * in this order, not in their slot order.
   */
  protected FragmentStoryContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, StoriesProgressView storiesProgressView, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storiesProgressView = storiesProgressView;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentStoryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStoryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false the parent only supplies layout parameters; true adds the new view
    // to root as well.
    return DataBindingUtil.<FragmentStoryContainerBinding>inflate(inflater, R.layout.fragment_story_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStoryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStoryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentStoryContainerBinding>inflate(inflater, R.layout.fragment_story_container, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; no new views are created, only references to the
   * existing children are collected.
   */
  public static FragmentStoryContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStoryContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentStoryContainerBinding)bind(component, view, R.layout.fragment_story_container);
  }
}
