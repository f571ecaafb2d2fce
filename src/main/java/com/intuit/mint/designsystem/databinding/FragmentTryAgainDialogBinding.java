/*
 * Gives typed access to the five views of fragment_try_again_dialog: a dismiss icon, a logo, a
 * title, a subtitle and a try-again button. The inflate overloads create the view tree from that
 * layout, and the bind overloads wrap a tree that already exists. Overloads without a component
 * fill in DataBindingUtil's default and delegate, so each path ends in one library call keyed by
 * R.layout.fragment_try_again_dialog. A subclass sets the final view fields once through the
 * protected constructor.
 */
package com.intuit.mint.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public abstract class FragmentTryAgainDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView dismissIcon;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button tryAgain;

  /**
   * Arguments are matched by position, so reordering this signature means changing the subclass
   * call with it. Here subtitle comes before title, although the subclass reads title from an
   * earlier slot.
   */
  protected FragmentTryAgainDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView dismissIcon, AppCompatImageView logo,
      TextView subtitle, TextView title, Button tryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissIcon = dismissIcon;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
    this.tryAgain = tryAgain;
  }

  @NonNull
  public static FragmentTryAgainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTryAgainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the tree is inserted into root. With false, root only lends layout
    // parameters to the inflated root view.
    return (FragmentTryAgainDialogBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_try_again_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTryAgainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTryAgainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means the root view is created detached and the caller must attach getRoot()
    // itself.
    return (FragmentTryAgainDialogBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_try_again_dialog, null, false, component);
  }

  public static FragmentTryAgainDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTryAgainDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view instead of inflating. The layout id determines the binding class that
    // the cast expects.
    return (FragmentTryAgainDialogBinding)bind(component, view, R.layout.fragment_try_again_dialog);
  }
}
