/*
 * Holds typed references to the views of the ml_bottom_nav_overlay_dialog layout and offers static
 * factories that inflate or bind that layout through DataBindingUtil. Every overload without a
 * component argument passes the default component to one that takes it, so each path ends in
 * DataBindingUtil.inflate or the inherited bind with R.layout.ml_bottom_nav_overlay_dialog. The
 * concrete subclass then passes the views to the protected constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class MlBottomNavOverlayDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMintLiveOverlayParent;

  /**
   * This is the binding of the included overlay box layout, not a plain view, so that layout's own
   * views are reached through it.
   */
  @NonNull
  public final MlOverlayBoxBinding includeMlOverlayBox;

  @NonNull
  public final ImageView ivMlOverlayArrow;

  @NonNull
  public final ImageView ivMlOverlayLiveHelp;

  @Bindable
  protected MlBottomNavOverlayDialogBindingImpl mMlBottomNavOverlayDialogBinding;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its observed-field slots; the subclass
   * passes 2, one for the bindable variable and one for the included binding.
   */
  protected MlBottomNavOverlayDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMintLiveOverlayParent, MlOverlayBoxBinding includeMlOverlayBox,
      ImageView ivMlOverlayArrow, ImageView ivMlOverlayLiveHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMintLiveOverlayParent = clMintLiveOverlayParent;
    this.includeMlOverlayBox = includeMlOverlayBox;
    // Registering the included binding as contained routes its rebind requests through this
    // binding; it reads the field, so it must come after the assignment above.
    setContainedBinding(this.includeMlOverlayBox);
    this.ivMlOverlayArrow = ivMlOverlayArrow;
    this.ivMlOverlayLiveHelp = ivMlOverlayLiveHelp;
  }

  public abstract void setMlBottomNavOverlayDialogBinding(
      @Nullable MlBottomNavOverlayDialogBindingImpl mlBottomNavOverlayDialogBinding);

  @Nullable
  public MlBottomNavOverlayDialogBindingImpl getMlBottomNavOverlayDialogBinding() {
    return mMlBottomNavOverlayDialogBinding;
  }

  @NonNull
  public static MlBottomNavOverlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlBottomNavOverlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false the root only supplies layout parameters, and the cast holds only if
    // this layout inflates to this binding type.
    return (MlBottomNavOverlayDialogBinding) DataBindingUtil.inflate(inflater, R.layout.ml_bottom_nav_overlay_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MlBottomNavOverlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlBottomNavOverlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false give a detached view tree with no parent layout parameters.
    return (MlBottomNavOverlayDialogBinding) DataBindingUtil.inflate(inflater, R.layout.ml_bottom_nav_overlay_dialog, null, false, component);
  }

  public static MlBottomNavOverlayDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlBottomNavOverlayDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated instead of inflating one; the view must come from
    // this layout for the cast to hold.
    return (MlBottomNavOverlayDialogBinding)bind(component, view, R.layout.ml_bottom_nav_overlay_dialog);
  }
}
