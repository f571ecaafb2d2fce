/*
 * Holds final references to the five views with ids in ohh_layout and offers static factories that
 * build or attach a binding for that layout. Each inflate overload ends in DataBindingUtil.inflate
 * with R.layout.ohh_layout, and each bind overload ends in ViewDataBinding's bind with the same
 * id. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The concrete
 * subclass maps the view tree and supplies the views through the protected constructor.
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
 * Binding for ohh_layout: the layout declares no variables; it exposes the views with ids.
 */
public abstract class OhhLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeX;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.Button ctaButton;

  @NonNull
  public final android.widget.LinearLayout errorStateView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout indicatorContainer;

  /**
   * The view arguments arrive already cast by the subclass from its slot array. The int is the
   * number of observed local fields and goes to ViewDataBinding unchanged.
   */
  protected OhhLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeX,
      android.widget.FrameLayout container,
      android.widget.Button ctaButton,
      android.widget.LinearLayout errorStateView,
      androidx.constraintlayout.widget.ConstraintLayout indicatorContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeX = closeX;
    this.container = container;
    this.ctaButton = ctaButton;
    this.errorStateView = errorStateView;
    this.indicatorContainer = indicatorContainer;
  }

  @NonNull
  public static OhhLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated tree is added to root. The overloads without a root
   * behave as if null and false were passed.
   */
  @NonNull
  public static OhhLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (OhhLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.ohh_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OhhLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OhhLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (OhhLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.ohh_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static OhhLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OhhLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (OhhLayoutBinding) bind(component, view, R.layout.ohh_layout);
  }
}
