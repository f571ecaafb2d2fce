/*
 * Exposes four views of the tto_layout layout: a close ImageView and three FrameLayouts. The
 * inflate overloads end in DataBindingUtil.inflate with that layout id, and the bind overloads end
 * in ViewDataBinding.bind with the same id. Overloads with no component substitute
 * DataBindingUtil.getDefaultComponent(), and each result is cast to this type. The four views
 * reach the protected constructor from whatever subclass maps the inflated tree.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for tto_layout: the layout declares no variables; it exposes the views with ids.
 */
public abstract class TtoLayoutBinding extends ViewDataBinding {
  /**
   * Final, like the other three view fields, so each keeps the view passed to the constructor for
   * the binding's lifetime.
   */
  @NonNull
  public final android.widget.ImageView closeX;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.FrameLayout indicatorContainer;

  @NonNull
  public final android.widget.FrameLayout transitionView;

  /**
   * container, indicatorContainer and transitionView share the FrameLayout type, so their argument
   * order alone decides which field gets which view.
   */
  protected TtoLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeX,
      android.widget.FrameLayout container,
      android.widget.FrameLayout indicatorContainer,
      android.widget.FrameLayout transitionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeX = closeX;
    this.container = container;
    this.indicatorContainer = indicatorContainer;
    this.transitionView = transitionView;
  }

  @NonNull
  public static TtoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TtoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return (TtoLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tto_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TtoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TtoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so layout_ attributes on the layout's root are not applied until the
    // view is attached.
    return (TtoLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tto_layout, null, false, component);
  }

  public static TtoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TtoLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id given here decides which binding the mapper builds, and the result is then
    // cast to this type.
    return (TtoLayoutBinding) bind(component, view, R.layout.tto_layout);
  }
}
