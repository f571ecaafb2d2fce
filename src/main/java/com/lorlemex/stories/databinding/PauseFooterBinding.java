/*
 * Exposes the views of R.layout.pause_footer as typed fields: a pause image button, previous and
 * next image views, and a ConstraintLayout. Every inflate and bind overload passes that single
 * layout id to DataBindingUtil or ViewDataBinding, which picks the concrete binding that fills the
 * fields. Click handling and icons are left to callers.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public abstract class PauseFooterBinding extends ViewDataBinding {
  /**
   * next and prev are AppCompatImageView, while pause is an AppCompatImageButton.
   */
  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final AppCompatImageButton pause;

  /**
   * A ConstraintLayout named as a content root but stored as an ordinary field like the others.
   */
  @NonNull
  public final ConstraintLayout playerContentRoot;

  @NonNull
  public final AppCompatImageView prev;

  /**
   * Stores the views from a subclass unchanged and passes _localFieldCount to ViewDataBinding.
   */
  protected PauseFooterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView next, AppCompatImageButton pause,
      ConstraintLayout playerContentRoot, AppCompatImageView prev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
    this.pause = pause;
    this.playerContentRoot = playerContentRoot;
    this.prev = prev;
  }

  /**
   * Uses the default component; attachToRoot decides whether the views are added to root or root
   * only provides layout parameters.
   */
  @NonNull
  public static PauseFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PauseFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (PauseFooterBinding)DataBindingUtil.<PauseFooterBinding>inflate(inflater, R.layout.pause_footer, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the root view.
   */
  @NonNull
  public static PauseFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PauseFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (PauseFooterBinding)DataBindingUtil.<PauseFooterBinding>inflate(inflater, R.layout.pause_footer, null, false, component);
  }

  public static PauseFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be this layout's root, because the concrete binding is found by the layout id.
   */
  public static PauseFooterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PauseFooterBinding)bind(component, view, R.layout.pause_footer);
  }
}
