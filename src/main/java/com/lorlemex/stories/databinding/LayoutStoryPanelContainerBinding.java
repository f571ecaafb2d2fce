package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Binding for layout_story_panel_container. Its only view is the FrameLayout root, exposed as
 * storyPanelContainer.
 */
public abstract class LayoutStoryPanelContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout storyPanelContainer;

  /**
   * The container is passed in already inflated. This class never searches for it.
   */
  protected LayoutStoryPanelContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout storyPanelContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storyPanelContainer = storyPanelContainer;
  }

  @NonNull
  public static LayoutStoryPanelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutStoryPanelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because this layout resource always yields this binding type. With
    // attachToRoot false, root is used only for layout params.
    return (LayoutStoryPanelContainerBinding)DataBindingUtil.inflate(inflater, R.layout.layout_story_panel_container, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStoryPanelContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutStoryPanelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated without a parent and never attached, so no parent layout params are applied.
    return (LayoutStoryPanelContainerBinding)DataBindingUtil.inflate(inflater, R.layout.layout_story_panel_container, null, false, component);
  }

  public static LayoutStoryPanelContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  public static LayoutStoryPanelContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of layout_story_panel_container. Any other view does not give this
    // binding.
    return (LayoutStoryPanelContainerBinding)bind(component, view, R.layout.layout_story_panel_container);
  }
}
