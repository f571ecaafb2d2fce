/*
 * Abstract binding for the category picker pager screen, exposing a toolbar, a tab strip and a
 * ViewPager2 found by id, plus static factories for that layout. The inflate overloads create the
 * view tree through DataBindingUtil and return the generated subclass. The bind overloads wrap a
 * tree that was inflated elsewhere. Calls that omit a component use
 * DataBindingUtil.getDefaultComponent().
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
 * Binding for mint_category_picker_v2_viewpager: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintCategoryPickerV2ViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * The tab strip and the pager are independent views and nothing in this binding connects them. A
   * caller has to link tabs to pages itself, for example with TabLayoutMediator.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayoutCategories;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Protected so that only the generated subclass, which has already located the three views, can
   * create an instance.
   */
  protected MintCategoryPickerV2ViewpagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      com.google.android.material.tabs.TabLayout tabLayoutCategories,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tabLayoutCategories = tabLayoutCategories;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MintCategoryPickerV2ViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryPickerV2ViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintCategoryPickerV2ViewpagerBinding) DataBindingUtil.inflate(inflater, R.layout.mint_category_picker_v2_viewpager, root, attachToRoot, component);
  }

  @NonNull
  public static MintCategoryPickerV2ViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCategoryPickerV2ViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must add the returned root view somewhere before it
    // can be shown.
    return (MintCategoryPickerV2ViewpagerBinding) DataBindingUtil.inflate(inflater, R.layout.mint_category_picker_v2_viewpager, null, false, component);
  }

  public static MintCategoryPickerV2ViewpagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCategoryPickerV2ViewpagerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintCategoryPickerV2ViewpagerBinding) bind(component, view, R.layout.mint_category_picker_v2_viewpager);
  }
}
