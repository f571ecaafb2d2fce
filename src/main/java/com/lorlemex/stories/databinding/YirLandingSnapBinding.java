/*
 * Gives typed, final access to five views of yir_landing_snap: two images and three text views.
 * The static factories build the binding either by inflating the layout or by wrapping an inflated
 * view. Each overload that lacks a component delegates with DataBindingUtil's default component.
 * Every path goes through DataBindingUtil, which picks the concrete subclass from the layout id.
 * The fields are filled only by the protected constructor, which the subclass calls with views
 * found by id.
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
 * Holds the views of yir_landing_snap that have ids; it has no bindable variables.
 */
public abstract class YirLandingSnapBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView playYir;

  @NonNull
  public final android.widget.TextView startMessage;

  @NonNull
  public final android.widget.TextView hashTag;

  @NonNull
  public final android.widget.TextView hashTagSnap;

  @NonNull
  public final android.widget.ImageView snapBck;

  /**
   * The parameter order here is what the subclass must follow when passing views; the assignment
   * order inside the body has no effect.
   */
  protected YirLandingSnapBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView playYir, android.widget.TextView startMessage, android.widget.TextView hashTag, android.widget.TextView hashTagSnap, android.widget.ImageView snapBck) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.snapBck = snapBck;
    this.hashTagSnap = hashTagSnap;
    this.hashTag = hashTag;
    this.playYir = playYir;
    this.startMessage = startMessage;
  }

  @NonNull
  public static YirLandingSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YirLandingSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the new view to root; false uses root, when given, only for layout
    // parameters.
    return DataBindingUtil.<YirLandingSnapBinding>inflate(inflater, R.layout.yir_landing_snap, root, attachToRoot, component);
  }

  @NonNull
  public static YirLandingSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YirLandingSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the caller must place the returned root in a container
    // itself.
    return DataBindingUtil.<YirLandingSnapBinding>inflate(inflater, R.layout.yir_landing_snap, null, false, component);
  }

  public static YirLandingSnapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static YirLandingSnapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast expects the view to come from yir_landing_snap; the layout id passed here tells the
    // base bind which binding class to build.
    return (YirLandingSnapBinding)bind(component, view, R.layout.yir_landing_snap);
  }
}
