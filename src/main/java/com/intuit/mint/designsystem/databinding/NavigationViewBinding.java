/*
 * Gives typed access to three TextViews of the navigation_view layout: the left icon, the label
 * and the right text. Each inflate overload ends in DataBindingUtil.inflate with that layout, and
 * bind wraps a view already inflated from it. Overloads without a component use DataBindingUtil's
 * default component.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public abstract class NavigationViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView leftIcon;

  @NonNull
  public final TextView navLabel;

  @NonNull
  public final TextView rightText;

  /**
   * Subclasses pass the three views found in the layout; the fields are final, so they stay fixed
   * for the binding's life.
   */
  protected NavigationViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView leftIcon, TextView navLabel, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.navLabel = navLabel;
    this.rightText = rightText;
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id selects which binding DataBindingUtil creates; the cast relies on it being
    // this type.
    return (NavigationViewBinding)DataBindingUtil.inflate(inflater, R.layout.navigation_view, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // view hierarchy.
    return (NavigationViewBinding)DataBindingUtil.inflate(inflater, R.layout.navigation_view, null, false, component);
  }

  public static NavigationViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NavigationViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // For a view already inflated from navigation_view; the layout id tells the base class which
    // binding to build.
    return (NavigationViewBinding)bind(component, view, R.layout.navigation_view);
  }
}
