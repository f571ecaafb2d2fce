/*
 * Gives typed access to four views of the tto_hook_default layout: a ConstraintLayout and three
 * TextViews. The static inflate overloads end in DataBindingUtil.inflate and the bind overloads in
 * ViewDataBinding.bind, both with that layout id and casting the result to this type. Overloads
 * that lack a component pass DataBindingUtil.getDefaultComponent(). A subclass maps the inflated
 * tree and passes the four views to the protected constructor in a fixed order.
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
 * Binding for tto_hook_default: the layout declares no variables; it exposes the views with ids.
 */
public abstract class TtoHookDefaultBinding extends ViewDataBinding {
  /**
   * A child container, not the binding root. TtoHookDefaultBindingImpl takes it from slot 1, while
   * getRoot() returns the FrameLayout in slot 0.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout defaultRoot;

  @NonNull
  public final android.widget.TextView ttoTitle;

  @NonNull
  public final android.widget.TextView status;

  @NonNull
  public final android.widget.TextView daysLeft;

  /**
   * Arguments arrive in the order the subclass casts them, bindings[1] through bindings[4].
   * Swapping two TextView parameters would still compile but would assign the wrong views.
   */
  protected TtoHookDefaultBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout defaultRoot,
      android.widget.TextView ttoTitle,
      android.widget.TextView status,
      android.widget.TextView daysLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultRoot = defaultRoot;
    this.ttoTitle = ttoTitle;
    this.status = status;
    this.daysLeft = daysLeft;
  }

  @NonNull
  public static TtoHookDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TtoHookDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root, when given, lends layout params; attachToRoot decides whether the inflated view is
    // added to it.
    return (TtoHookDefaultBinding) DataBindingUtil.inflate(inflater, R.layout.tto_hook_default, root, attachToRoot, component);
  }

  @NonNull
  public static TtoHookDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TtoHookDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so the root's layout_ attributes are not applied until the view is
    // attached.
    return (TtoHookDefaultBinding) DataBindingUtil.inflate(inflater, R.layout.tto_hook_default, null, false, component);
  }

  public static TtoHookDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TtoHookDefaultBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (TtoHookDefaultBinding) bind(component, view, R.layout.tto_hook_default);
  }
}
