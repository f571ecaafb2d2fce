/*
 * Gives typed access to the seven views with ids in the ml_multiple_experts layout. These are four
 * TextViews for caption, title, subtitle and info text, a connect button, a TextView for later,
 * and a close ImageView. The inflate overloads build a new tree from the layout, and the bind
 * overloads wrap a tree inflated from it earlier; both cast DataBindingUtil's result to this type.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), which can be
 * null. Each field is final and set once by the protected constructor.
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
 * Binding for ml_multiple_experts: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlMultipleExpertsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvMlMeCaption;

  @NonNull
  public final android.widget.TextView tvMlMeTitle;

  @NonNull
  public final android.widget.TextView tvMlMeSubTitle;

  @NonNull
  public final android.widget.TextView tvMlMeInfo;

  @NonNull
  public final android.widget.Button btnMlMeConnectWithExpert;

  @NonNull
  public final android.widget.TextView tvMlMeLater;

  @NonNull
  public final android.widget.ImageView ivMlMeClose;

  /**
   * A concrete class must pass the seven views in exactly this order. Five of them are TextViews,
   * so swapping two of those would still compile and fill the fields with the wrong views.
   */
  protected MlMultipleExpertsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvMlMeCaption,
      android.widget.TextView tvMlMeTitle,
      android.widget.TextView tvMlMeSubTitle,
      android.widget.TextView tvMlMeInfo,
      android.widget.Button btnMlMeConnectWithExpert,
      android.widget.TextView tvMlMeLater,
      android.widget.ImageView ivMlMeClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMlMeCaption = tvMlMeCaption;
    this.tvMlMeTitle = tvMlMeTitle;
    this.tvMlMeSubTitle = tvMlMeSubTitle;
    this.tvMlMeInfo = tvMlMeInfo;
    this.btnMlMeConnectWithExpert = btnMlMeConnectWithExpert;
    this.tvMlMeLater = tvMlMeLater;
    this.ivMlMeClose = ivMlMeClose;
  }

  @NonNull
  public static MlMultipleExpertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null and attachToRoot is true, the tree is added to root; when it is false,
    // root only supplies the top view's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlMultipleExpertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlMultipleExpertsBinding) DataBindingUtil.inflate(inflater, R.layout.ml_multiple_experts, root, attachToRoot, component);
  }

  @NonNull
  public static MlMultipleExpertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlMultipleExpertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // There is no parent and the tree is not attached, so the caller must add getRoot() to a
    // hierarchy itself.
    return (MlMultipleExpertsBinding) DataBindingUtil.inflate(inflater, R.layout.ml_multiple_experts, null, false, component);
  }

  public static MlMultipleExpertsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an ml_multiple_experts tree, because the result is cast to this
   * type.
   */
  public static MlMultipleExpertsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlMultipleExpertsBinding) bind(component, view, R.layout.ml_multiple_experts);
  }
}
