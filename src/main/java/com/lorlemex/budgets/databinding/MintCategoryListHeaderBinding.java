/*
 * Gives typed inflate and bind entry points for mint_category_list_header and one bindable
 * property, headerName. No view fields are exposed. The concrete subclass implements setHeaderName
 * to store the value, mark it dirty and schedule a rebind, and getHeaderName returns the last
 * stored value. Short overloads add DataBindingUtil's default component and forward to the
 * layout-specific calls.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class MintCategoryListHeaderBinding extends ViewDataBinding {
  /**
   * Written by setHeaderName in the subclass. It is null until a name is set.
   */
  @Bindable
  protected String mHeaderName;

  protected MintCategoryListHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Left abstract so the implementation can pair the store with its dirty bit and rebind request.
   * Null is accepted.
   */
  public abstract void setHeaderName(@Nullable String headerName);

  @Nullable
  public String getHeaderName() {
    // Returns the stored value. Until the pending rebind runs, this can be newer than the text the
    // view shows.
    return mHeaderName;
  }

  @NonNull
  public static MintCategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintCategoryListHeaderBinding>inflate(inflater, R.layout.mint_category_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintCategoryListHeaderBinding>inflate(inflater, R.layout.mint_category_list_header, null, false, component);
  }

  public static MintCategoryListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryListHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintCategoryListHeaderBinding)bind(component, view, R.layout.mint_category_list_header);
  }
}
