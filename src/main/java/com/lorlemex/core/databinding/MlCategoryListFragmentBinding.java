/*
 * Exposes the views of the ml_category_list_fragment layout as final fields: a caption, a title
 * and a subtitle, a RecyclerView, a continue button, two images, and a TextInputEditText with a
 * TextInputLayout, next to a ConstraintLayout. The static inflate and bind overloads reach
 * DataBindingUtil with R.layout.ml_category_list_fragment, and the shorter overloads fill in the
 * default component. The concrete subclass passes each view to the constructor. The single
 * bindable variable is read through the getter here and written through the subclass's setter.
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

public abstract class MlCategoryListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView caption;

  /**
   * This is only a reference; nothing in this class sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView categoryContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final TextInputEditText somethingElseData;

  @NonNull
  public final TextInputLayout somethingElseLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected MlCategoryListFragmentBindingImpl mMlCategorySelectionFragmentBinding;

  /**
   * The view parameters come in alphabetical order by field name, not in layout order; the
   * subclass casts each one from a numbered slot, so reordering them means changing those casts
   * too.
   */
  protected MlCategoryListFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView caption, RecyclerView categoryContainer, Button continueButton, ImageView logoView,
      ConstraintLayout parentLayout, ImageView pictureView, TextInputEditText somethingElseData,
      TextInputLayout somethingElseLayout, TextView subtitleView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.categoryContainer = categoryContainer;
    this.continueButton = continueButton;
    this.logoView = logoView;
    this.parentLayout = parentLayout;
    this.pictureView = pictureView;
    this.somethingElseData = somethingElseData;
    this.somethingElseLayout = somethingElseLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * Implemented by the subclass, which only stores the value.
   */
  public abstract void setMlCategorySelectionFragmentBinding(
      @Nullable MlCategoryListFragmentBindingImpl mlCategorySelectionFragmentBinding);

  /**
   * Returns null until a value has been set through the setter or through setVariable.
   */
  @Nullable
  public MlCategoryListFragmentBindingImpl getMlCategorySelectionFragmentBinding() {
    return mMlCategorySelectionFragmentBinding;
  }

  @NonNull
  public static MlCategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated layout is added to root; the cast relies on this
    // layout producing this binding type.
    return (MlCategoryListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_category_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MlCategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCategoryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return (MlCategoryListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_category_list_fragment, null, false, component);
  }

  public static MlCategoryListFragmentBinding bind(@NonNull View view) {
    // Uses the default component, so it is the same as calling the two-argument bind with
    // DataBindingUtil.getDefaultComponent().
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlCategoryListFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must already be inflated from ml_category_list_fragment; no inflation happens here.
    return (MlCategoryListFragmentBinding)bind(component, view, R.layout.ml_category_list_fragment);
  }
}
