/*
 * Offers typed access to the one Chip in the tag_selected_all_view layout, together with static
 * inflate and bind entry points. Each inflate overload reaches DataBindingUtil.inflate and each
 * bind overload reaches ViewDataBinding.bind, both with that layout id. Overloads with no
 * component argument substitute DataBindingUtil.getDefaultComponent(), and the result is cast to
 * this type.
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
 * Binding for tag_selected_all_view: the layout declares no variables; it exposes the views with ids.
 */
public abstract class TagSelectedAllViewBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor. TagSelectedAllViewBindingImpl supplies the root view from
   * slot 0, so it is the same object as getRoot().
   */
  @NonNull
  public final com.google.android.material.chip.Chip tagSelected;

  protected TagSelectedAllViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.chip.Chip tagSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagSelected = tagSelected;
  }

  @NonNull
  public static TagSelectedAllViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagSelectedAllViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (TagSelectedAllViewBinding) DataBindingUtil.inflate(inflater, R.layout.tag_selected_all_view, root, attachToRoot, component);
  }

  @NonNull
  public static TagSelectedAllViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagSelectedAllViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // No parent is passed, so the chip's layout_ attributes are not applied until the chip is
    // added to a parent.
    return (TagSelectedAllViewBinding) DataBindingUtil.inflate(inflater, R.layout.tag_selected_all_view, null, false, component);
  }

  public static TagSelectedAllViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TagSelectedAllViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (TagSelectedAllViewBinding) bind(component, view, R.layout.tag_selected_all_view);
  }
}
