/*
 * Gives typed inflate and bind entry points for mint_category_child and exposes its two id-bearing
 * TextViews, categoryName and categoryRight. Each short overload adds DataBindingUtil's default
 * component and forwards. All inflation ends in DataBindingUtil.inflate with the layout id, and
 * all binding ends in the inherited bind call. A concrete subclass passes both views to the
 * constructor, which stores them in final fields in argument order.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

/**
 * Holds the views of mint_category_child that have ids; it has no bindable variables.
 */
public abstract class MintCategoryChildBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView categoryName;

  @NonNull
  public final android.widget.TextView categoryRight;

  /**
   * Argument order matters: categoryName comes before categoryRight, matching the bindings[1] and
   * bindings[2] slots the implementation passes.
   */
  protected MintCategoryChildBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView categoryName, android.widget.TextView categoryRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
    this.categoryRight = categoryRight;
  }

  @NonNull
  public static MintCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Delegates to the layout-specific DataBindingUtil.inflate. With attachToRoot false the caller
    // must add the returned root itself.
    return DataBindingUtil.<MintCategoryChildBinding>inflate(inflater, R.layout.mint_category_child, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintCategoryChildBinding>inflate(inflater, R.layout.mint_category_child, null, false, component);
  }

  public static MintCategoryChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryChildBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintCategoryChildBinding)bind(component, view, R.layout.mint_category_child);
  }
}
