/*
 * Holds the CardView ttoCard and the binding of the content included in it, plus static factories
 * for overview_tto_hook. Each inflate overload ends in DataBindingUtil.inflate with that layout
 * id, and each bind overload ends in ViewDataBinding's bind. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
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
 * Binding for overview_tto_hook: the layout declares no variables; it exposes the card and the
 * binding of its included default content (tto_hook_default).
 */
public abstract class OverviewTtoHookBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView ttoCard;

  @NonNull
  public final TtoHookDefaultBinding defaultContent;

  /**
   * Both view arguments come from the subclass's slot array. Registering defaultContent as a
   * contained binding routes its rebind requests through this parent, so the field must be
   * assigned before that call.
   */
  protected OverviewTtoHookBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView ttoCard, TtoHookDefaultBinding defaultContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ttoCard = ttoCard;
    this.defaultContent = defaultContent;
    setContainedBinding(this.defaultContent);
  }

  @NonNull
  public static OverviewTtoHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated card tree is added to root. The result is cast
   * because the layout id decides which binding class DataBindingUtil creates.
   */
  @NonNull
  public static OverviewTtoHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (OverviewTtoHookBinding) DataBindingUtil.inflate(inflater, R.layout.overview_tto_hook, root, attachToRoot, component);
  }

  @NonNull
  public static OverviewTtoHookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OverviewTtoHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (OverviewTtoHookBinding) DataBindingUtil.inflate(inflater, R.layout.overview_tto_hook, null, false, component);
  }

  public static OverviewTtoHookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OverviewTtoHookBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (OverviewTtoHookBinding) bind(component, view, R.layout.overview_tto_hook);
  }
}
