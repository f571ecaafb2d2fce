/*
 * Exposes the single FragmentContainerView of the category page 0 layout as a typed field and
 * offers factory methods to obtain it. The inflate overloads inflate that layout through
 * DataBindingUtil, optionally into a parent and with a chosen DataBindingComponent. The bind
 * overloads wrap a view that already exists. No bindable variables are declared here, so the
 * binding only gives typed access to the container.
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
import androidx.fragment.app.FragmentContainerView;

import com.lorlemex.core.R;

public abstract class MintBaseFragmentForCategoryPage0Binding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView baseFragmentRoot0;

  /**
   * The container view is supplied by the subclass from the array of mapped views.
   */
  protected MintBaseFragmentForCategoryPage0Binding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, FragmentContainerView baseFragmentRoot0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseFragmentRoot0 = baseFragmentRoot0;
  }

  /**
   * Uses the default DataBindingComponent and no parent view.
   */
  @NonNull
  public static MintBaseFragmentForCategoryPage0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false leaves the root detached, so the caller adds it to a
   * hierarchy itself.
   */
  @NonNull
  public static MintBaseFragmentForCategoryPage0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MintBaseFragmentForCategoryPage0Binding)DataBindingUtil.<MintBaseFragmentForCategoryPage0Binding>inflate(inflater, R.layout.mint_base_fragment_for_category_page_0, null, false, component);
  }

  @NonNull
  public static MintBaseFragmentForCategoryPage0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent and attachToRoot true, the root is added to that parent during inflation. The
   * cast relies on DataBindingUtil returning this binding type for the page 0 layout id.
   */
  @NonNull
  public static MintBaseFragmentForCategoryPage0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintBaseFragmentForCategoryPage0Binding)DataBindingUtil.<MintBaseFragmentForCategoryPage0Binding>inflate(inflater, R.layout.mint_base_fragment_for_category_page_0, root, attachToRoot, component);
  }

  public static MintBaseFragmentForCategoryPage0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up or creates the binding for an already inflated view of the page 0 layout, using the
   * given component.
   */
  public static MintBaseFragmentForCategoryPage0Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintBaseFragmentForCategoryPage0Binding)bind(component, view, R.layout.mint_base_fragment_for_category_page_0);
  }
}
