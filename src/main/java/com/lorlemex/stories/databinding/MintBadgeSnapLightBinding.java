/*
 * Gives typed access to four TextViews of the light badge-snap layout and offers ways to obtain a
 * binding for it. The inflate overloads either take a parent and an attach flag or inflate
 * detached with no parent. An overload without a component falls back to the process-wide default
 * component, and then DataBindingUtil does the work with the layout id. The bind overloads wrap a
 * view that was already inflated. The fields are final and are set once by the protected
 * constructor, which the concrete subclass calls with the views it found.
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
 * Holds the views of mint_badge_snap_light that have ids; it has no bindable variables.
 */
public abstract class MintBadgeSnapLightBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView daysMessage;

  @NonNull
  public final android.widget.TextView hashTagSnap;

  @NonNull
  public final android.widget.TextView noOfDays;

  @NonNull
  public final android.widget.TextView title;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and a subclass that observes nothing passes
   * 0. The views must arrive in this parameter order, which is not the slot order the subclass
   * uses to find them.
   */
  protected MintBadgeSnapLightBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView daysMessage, android.widget.TextView hashTagSnap, android.widget.TextView noOfDays, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daysMessage = daysMessage;
    this.hashTagSnap = hashTagSnap;
    this.noOfDays = noOfDays;
    this.title = title;
  }

  @NonNull
  public static MintBadgeSnapLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component read at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBadgeSnapLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id decides which view tree is built; with attachToRoot false, root only supplies
    // layout parameters.
    return DataBindingUtil.<MintBadgeSnapLightBinding>inflate(inflater, R.layout.mint_badge_snap_light, root, attachToRoot, component);
  }

  @NonNull
  public static MintBadgeSnapLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is outside any
    // hierarchy and the caller must add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBadgeSnapLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, the root view's layout parameters from the XML are not applied until the
    // caller attaches it somewhere.
    return DataBindingUtil.<MintBadgeSnapLightBinding>inflate(inflater, R.layout.mint_badge_snap_light, null, false, component);
  }

  public static MintBadgeSnapLightBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintBadgeSnapLightBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to build for the view; the result is cast to
    // this type.
    return (MintBadgeSnapLightBinding)bind(component, view, R.layout.mint_badge_snap_light);
  }
}
