/*
 * Holds the one view handle of the mint_base_story_panel layout, its root FrameLayout. It also
 * offers static factories that inflate or bind that layout through DataBindingUtil. Every overload
 * ends in a DataBindingUtil call with R.layout.mint_base_story_panel and casts the library's
 * result to this type.
 */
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

public abstract class MintBaseStoryPanelBinding extends ViewDataBinding {
  /**
   * Holds the root of the panel layout, which the subclass takes from slot 0.
   */
  @NonNull
  public final FrameLayout snapViewContainer;

  protected MintBaseStoryPanelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout snapViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snapViewContainer = snapViewContainer;
  }

  @NonNull
  public static MintBaseStoryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBaseStoryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintBaseStoryPanelBinding)DataBindingUtil.inflate(inflater, R.layout.mint_base_story_panel, root, attachToRoot, component);
  }

  @NonNull
  public static MintBaseStoryPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBaseStoryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and unattached, so the caller must add the returned root itself.
    return (MintBaseStoryPanelBinding)DataBindingUtil.inflate(inflater, R.layout.mint_base_story_panel, null, false, component);
  }

  public static MintBaseStoryPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBaseStoryPanelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view of this layout rather than inflating a new tree.
    return (MintBaseStoryPanelBinding)bind(component, view, R.layout.mint_base_story_panel);
  }
}
