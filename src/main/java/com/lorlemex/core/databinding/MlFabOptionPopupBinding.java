/*
 * Gives typed access to the two TextViews of the ml_fab_option_popup layout, btnFabOptionHide and
 * btnFabOptionScheduleSession. The inflate overloads build a new view tree from the layout and
 * cast DataBindingUtil's result to this type. The bind overloads wrap a tree already inflated from
 * it. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), which may
 * be null.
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
 * Binding for ml_fab_option_popup: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlFabOptionPopupBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnFabOptionHide;

  @NonNull
  public final android.widget.TextView btnFabOptionScheduleSession;

  /**
   * Only the two views with ids get fields; the root view has none, so callers reach it through
   * getRoot().
   */
  protected MlFabOptionPopupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnFabOptionHide,
      android.widget.TextView btnFabOptionScheduleSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFabOptionHide = btnFabOptionHide;
    this.btnFabOptionScheduleSession = btnFabOptionScheduleSession;
  }

  @NonNull
  public static MlFabOptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null and attachToRoot is true, the popup tree is added to root; when it is
    // false, root only supplies the layout parameters of the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlFabOptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlFabOptionPopupBinding) DataBindingUtil.inflate(inflater, R.layout.ml_fab_option_popup, root, attachToRoot, component);
  }

  @NonNull
  public static MlFabOptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlFabOptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // This inflates with no parent and leaves the tree unattached, so the caller must add
    // getRoot() to a hierarchy itself.
    return (MlFabOptionPopupBinding) DataBindingUtil.inflate(inflater, R.layout.ml_fab_option_popup, null, false, component);
  }

  public static MlFabOptionPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from ml_fab_option_popup, because the result is cast to this binding type.
   */
  public static MlFabOptionPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlFabOptionPopupBinding) bind(component, view, R.layout.ml_fab_option_popup);
  }
}
