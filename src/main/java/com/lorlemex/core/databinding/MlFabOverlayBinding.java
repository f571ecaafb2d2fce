/*
 * Gives typed access to the ml_fab_overlay layout: a ConstraintLayout root, an ImageView, and an
 * included ml_overlay_box layout exposed through its own binding. The inflate overloads build a
 * new tree from the layout, and the bind overloads wrap one already inflated. Overloads without a
 * component argument pass DataBindingUtil's default component. The concrete subclass passes all
 * three references to the protected constructor, which also ties the included binding to this one.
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
 * Binding for ml_fab_overlay: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlFabOverlayBinding extends ViewDataBinding {
  /**
   * This is the root of the layout; the concrete class takes it from slot 0.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMintLiveOverlayParent;

  /**
   * Holds the binding of the included overlay box layout, not a view; its own fields reach the
   * views inside it.
   */
  @NonNull
  public final com.lorlemex.core.databinding.MlOverlayBoxBinding includeMlOverlayBox;

  @NonNull
  public final android.widget.ImageView ivMlOverlayLiveHelp;

  protected MlFabOverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clMintLiveOverlayParent, com.lorlemex.core.databinding.MlOverlayBoxBinding includeMlOverlayBox, android.widget.ImageView ivMlOverlayLiveHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMintLiveOverlayParent = clMintLiveOverlayParent;
    this.includeMlOverlayBox = includeMlOverlayBox;
    // This runs after the assignment because it reads the field. It ties the included binding to
    // this one, so its rebind requests go through this binding.
    setContainedBinding(this.includeMlOverlayBox);
    this.ivMlOverlayLiveHelp = ivMlOverlayLiveHelp;
  }

  @NonNull
  public static MlFabOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlFabOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is not null and attachToRoot is true, the overlay is added to root; when it is
    // false, root only supplies the top view's layout parameters.
    return (MlFabOverlayBinding) DataBindingUtil.inflate(inflater, R.layout.ml_fab_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static MlFabOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlFabOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // There is no parent and the tree is never attached, so the caller must place getRoot()
    // itself.
    return (MlFabOverlayBinding) DataBindingUtil.inflate(inflater, R.layout.ml_fab_overlay, null, false, component);
  }

  public static MlFabOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlFabOverlayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlFabOverlayBinding) bind(component, view, R.layout.ml_fab_overlay);
  }
}
