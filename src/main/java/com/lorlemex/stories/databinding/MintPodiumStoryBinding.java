/*
 * Holds typed references to the views of the mint_podium_story layout that have ids, and offers
 * static ways to obtain an instance. The inflate overloads without a component, and the bind
 * overload with only a view, supply DataBindingUtil's default component and forward to overloads
 * keyed on R.layout.mint_podium_story. The protected constructor assigns every final field exactly
 * once, from views a subclass has already located.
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
 * Holds the views of mint_podium_story that have ids; it has no bindable variables.
 */
public abstract class MintPodiumStoryBinding extends ViewDataBinding {
  /**
   * One FrameLayout per podium; the three share a type, so they differ only by name and by the
   * slot the subclass assigns them from.
   */
  @NonNull
  public final android.widget.FrameLayout podium1Content;

  @NonNull
  public final android.widget.FrameLayout podium2Content;

  @NonNull
  public final android.widget.FrameLayout podium3Content;

  /**
   * A LinearLayout in this layout, distinct from the layout root.
   */
  @NonNull
  public final android.widget.LinearLayout podiums;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters are in alphabetical field order. Since the three FrameLayouts share a type, the
   * compiler cannot catch a swap between them in a subclass call.
   */
  protected MintPodiumStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.FrameLayout podium1Content, android.widget.FrameLayout podium2Content, android.widget.FrameLayout podium3Content, android.widget.LinearLayout podiums, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.podium1Content = podium1Content;
    this.podium2Content = podium2Content;
    this.podium3Content = podium3Content;
    this.podiums = podiums;
    this.title = title;
  }

  @NonNull
  public static MintPodiumStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used whenever the caller does not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintPodiumStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot set to true adds the new view to root; root may be null only if attachToRoot is
    // false.
    return DataBindingUtil.<MintPodiumStoryBinding>inflate(inflater, R.layout.mint_podium_story, root, attachToRoot, component);
  }

  @NonNull
  public static MintPodiumStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintPodiumStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The view is inflated with no parent, so it is not attached and its root layout_ attributes
    // yield no layout params.
    return DataBindingUtil.<MintPodiumStoryBinding>inflate(inflater, R.layout.mint_podium_story, null, false, component);
  }

  public static MintPodiumStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintPodiumStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes view is the root of mint_podium_story, so that the binding found or created
    // for it is of this class.
    return (MintPodiumStoryBinding)bind(component, view, R.layout.mint_podium_story);
  }
}
