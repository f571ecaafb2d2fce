/*
 * Gives typed access to the four views of the bottom_sheet_with_rounded_corners layout: a
 * ConstraintLayout container, a content FrameLayout, a CardView drag handle and a plain rounded
 * rectangle view. Each inflate or bind overload called without a component passes
 * DataBindingUtil's default component to its sibling. Every path ends in DataBindingUtil.inflate
 * or ViewDataBinding.bind with this layout id, and the result is cast to this type.
 * BottomSheetWithRoundedCornersBindingImpl extends it and fills the views from its mapped view
 * array.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class BottomSheetWithRoundedCornersBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  /**
   * Taken from slot 3 of the Impl's mapped array, the slot registered for
   * R.id.bottom_sheet_content_container.
   */
  @NonNull
  public final FrameLayout bottomSheetContentContainer;

  @NonNull
  public final CardView dragLine;

  @NonNull
  public final View roundedRect;

  /**
   * Only subclasses can construct it, and the fields are final, so each view stays fixed for the
   * binding's lifetime. _localFieldCount is the number of observable fields the superclass tracks,
   * and the Impl passes 0.
   */
  protected BottomSheetWithRoundedCornersBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout bottomSheetContainer,
      FrameLayout bottomSheetContentContainer, CardView dragLine, View roundedRect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetContentContainer = bottomSheetContentContainer;
    this.dragLine = dragLine;
    this.roundedRect = roundedRect;
  }

  @NonNull
  public static BottomSheetWithRoundedCornersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetWithRoundedCornersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates the layout with root as parent; attachToRoot decides whether the new view is added
    // to root or root only supplies layout parameters.
    return (BottomSheetWithRoundedCornersBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.bottom_sheet_with_rounded_corners, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetWithRoundedCornersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetWithRoundedCornersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false the view comes back detached, so the caller must
    // add getRoot() to a parent itself.
    return (BottomSheetWithRoundedCornersBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.bottom_sheet_with_rounded_corners, null, false, component);
  }

  public static BottomSheetWithRoundedCornersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BottomSheetWithRoundedCornersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps views already inflated from bottom_sheet_with_rounded_corners instead of inflating new
    // ones.
    return (BottomSheetWithRoundedCornersBinding)bind(component, view, R.layout.bottom_sheet_with_rounded_corners);
  }
}
