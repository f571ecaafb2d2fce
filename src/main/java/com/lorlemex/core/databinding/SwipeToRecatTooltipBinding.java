/*
 * Gives typed access to the close image view of the swipe_to_recat_tooltip layout and the static
 * ways to get a binding for it. Every inflate overload ends in DataBindingUtil.inflate with that
 * layout id. Both bind overloads hand an existing view to ViewDataBinding.bind with the same id.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass maps the view tree and passes the close view to the protected constructor.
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
 * Binding for swipe_to_recat_tooltip: the layout declares no variables; it exposes the views with ids.
 */
public abstract class SwipeToRecatTooltipBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor, so it refers to the same view for the binding's whole
   * lifetime.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView tooltipClose;

  protected SwipeToRecatTooltipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView tooltipClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tooltipClose = tooltipClose;
  }

  @NonNull
  public static SwipeToRecatTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SwipeToRecatTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (SwipeToRecatTooltipBinding) DataBindingUtil.inflate(inflater, R.layout.swipe_to_recat_tooltip, root, attachToRoot, component);
  }

  @NonNull
  public static SwipeToRecatTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SwipeToRecatTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so layout_ attributes on the layout's root are not applied until the
    // caller adds the view to a parent.
    return (SwipeToRecatTooltipBinding) DataBindingUtil.inflate(inflater, R.layout.swipe_to_recat_tooltip, null, false, component);
  }

  public static SwipeToRecatTooltipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SwipeToRecatTooltipBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SwipeToRecatTooltipBinding) bind(component, view, R.layout.swipe_to_recat_tooltip);
  }
}
