/*
 * Holds typed references to the three views of lottie_loading_dialog: a loading TextView, a
 * LottieAnimationView and the root ConstraintLayout. The inflate overloads build the tree from the
 * layout, and the bind overloads wrap an existing tree. Overloads without a component use
 * DataBindingUtil's default and delegate to the fuller form, which casts the library's result to
 * this type. The subclass sets the final fields once through the protected constructor.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.intuit.mint.designsystem.R;

public abstract class LottieLoadingDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * This is the layout's own root view, filled from slot 0. It is unrelated to the root parameter
   * of the inflate methods, which is a parent container.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Stores the three views exactly as passed. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected LottieLoadingDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView loadingText, LottieAnimationView lottieView,
      ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingText = loadingText;
    this.lottieView = lottieView;
    this.root = root;
  }

  @NonNull
  public static LottieLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LottieLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Here root is the parent to attach to, or only to take layout parameters from when
    // attachToRoot is false.
    return (LottieLoadingDialogBinding)DataBindingUtil.inflate(inflater, R.layout.lottie_loading_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LottieLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LottieLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the tree is returned unattached.
    return (LottieLoadingDialogBinding)DataBindingUtil.inflate(inflater, R.layout.lottie_loading_dialog, null, false, component);
  }

  public static LottieLoadingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LottieLoadingDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view tree; the cast relies on the layout id resolving to this binding.
    return (LottieLoadingDialogBinding)bind(component, view, R.layout.lottie_loading_dialog);
  }
}
