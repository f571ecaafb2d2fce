/*
 * Declares typed references to the eight views of the ml_category_selection_fragment layout, plus
 * static entry points that inflate that layout or bind a view already inflated from it. The views
 * include a RecyclerView, a continue button and a text input field with its layout. Each entry
 * point ends in DataBindingUtil.inflate or ViewDataBinding.bind and casts the result to this
 * abstract type. The object returned is therefore whichever concrete subclass data binding
 * produces for that layout.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlemex.core.R;

public abstract class MlCategorySelectionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoryContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextInputEditText somethingElseData;

  @NonNull
  public final TextInputLayout somethingElseLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * A bindable variable of this same type. The concrete subclass's setter decides whether setting
   * it triggers a rebind.
   */
  @Bindable
  protected MlCategorySelectionFragmentBinding mMlCategorySelectionFragmentBinding;

  protected MlCategorySelectionFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView categoryContainer, Button continueButton,
      ImageView logoView, ConstraintLayout parentLayout, TextInputEditText somethingElseData,
      TextInputLayout somethingElseLayout, TextView subtitleView, TextView titleView) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass listens to.
    // The view references are stored here once and are never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryContainer = categoryContainer;
    this.continueButton = continueButton;
    this.logoView = logoView;
    this.parentLayout = parentLayout;
    this.somethingElseData = somethingElseData;
    this.somethingElseLayout = somethingElseLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * Implemented by the concrete subclass. The getter below returns whatever that setter stored, or
   * null before any call.
   */
  public abstract void setMlCategorySelectionFragmentBinding(@Nullable
      MlCategorySelectionFragmentBinding mlCategorySelectionFragmentBinding);

  @Nullable
  public MlCategorySelectionFragmentBinding getMlCategorySelectionFragmentBinding() {
    return mMlCategorySelectionFragmentBinding;
  }

  @NonNull
  public static MlCategorySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, each overload uses DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCategorySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    // Unless attachToRoot is true, root supplies only the layout parameters. When it is true, the
    // inflated view is also added to root.
    return (MlCategorySelectionFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ml_category_selection_fragment, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static MlCategorySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCategorySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // No parent is given, so the root view comes back detached, without parent-based layout
    // parameters, and the caller must attach it.
    return (MlCategorySelectionFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ml_category_selection_fragment, null, false, _bindingComponent);
  }

  public static MlCategorySelectionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlCategorySelectionFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The cast assumes the view was inflated from ml_category_selection_fragment. The layout id
    // tells bind which binding class to build.
    return (MlCategorySelectionFragmentBinding)bind(_bindingComponent, view, R.layout.ml_category_selection_fragment);
  }
}
