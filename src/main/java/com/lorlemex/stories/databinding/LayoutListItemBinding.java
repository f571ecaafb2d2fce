/*
 * Holds the icon, middleText and lastText views of layout_list_item as public final fields and
 * keeps the current ListItem in the bindable field mLisItem. A subclass supplies setLisItem, which
 * must store the item there so that getLisItem returns it and the subclass's binding pass can read
 * it. The inflate overloads reach DataBindingUtil.inflate with this layout id, using the default
 * DataBindingComponent when none is given. When no parent is passed, they inflate with a null
 * parent and attachToRoot false; bind wraps an existing tree.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;
import com.lorlemex.stories.domain.model.ListItem;

/**
 * One row of a list snap: an icon and the item's middle and last texts, bound from lisItem.
 */
public abstract class LayoutListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView lastText;

  @NonNull
  public final TextView middleText;

  @Bindable
  protected ListItem mLisItem;

  protected LayoutListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, TextView lastText, TextView middleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.lastText = lastText;
    this.middleText = middleText;
  }

  /**
   * Accepts null; the subclass then passes null texts to both TextViews.
   */
  public abstract void setLisItem(@Nullable ListItem lisItem);

  @Nullable
  public ListItem getLisItem() {
    return mLisItem;
  }

  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutListItemBinding>inflate(inflater, R.layout.layout_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutListItemBinding>inflate(inflater, R.layout.layout_list_item, null, false, component);
  }

  public static LayoutListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutListItemBinding)bind(component, view, R.layout.layout_list_item);
  }
}
