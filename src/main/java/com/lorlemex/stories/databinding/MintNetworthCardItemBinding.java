/*
 * Gives typed access to the accountAmt and accountStatus text views and the networthIcon image of
 * mint_networth_card_item, plus one bindable AccountInfo named accountInfo. The subclass
 * implements setAccountInfo, which stores the bean in mAccountInfo and schedules a rebind that
 * copies the bean's texts into the item's views. getAccountInfo returns the stored bean. The
 * static inflate and bind methods create or wrap the layout, and overloads without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Holds the views of mint_networth_card_item; accountInfo feeds its texts.
 */
public abstract class MintNetworthCardItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView accountAmt;

  @NonNull
  public final android.widget.TextView accountStatus;

  @NonNull
  public final android.widget.ImageView networthIcon;

  /**
   * Protected so the subclass can read it during executeBindings. It is null until a value is set,
   * and null may be set again later.
   */
  @Bindable
  protected com.lorlemex.stories.domain.beans.AccountInfo mAccountInfo;

  /**
   * The parameter order (accountAmt, accountStatus, networthIcon) must match what the subclass
   * passes. The two TextViews share a type, so swapping them would still compile.
   */
  protected MintNetworthCardItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView accountAmt, android.widget.TextView accountStatus, android.widget.ImageView networthIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAmt = accountAmt;
    this.accountStatus = accountStatus;
    this.networthIcon = networthIcon;
  }

  /**
   * The setter is the only path that also marks the binding dirty and asks for a rebind. Writing
   * the field directly would not refresh the views.
   */
  public abstract void setAccountInfo(@Nullable com.lorlemex.stories.domain.beans.AccountInfo accountInfo);

  /**
   * Returns the last bean set, which may be null. The views catch up only after the pending
   * rebind.
   */
  @Nullable
  public com.lorlemex.stories.domain.beans.AccountInfo getAccountInfo() {
    return mAccountInfo;
  }

  @NonNull
  public static MintNetworthCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintNetworthCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil.<MintNetworthCardItemBinding>inflate(inflater, R.layout.mint_networth_card_item, root, attachToRoot, component);
  }

  @NonNull
  public static MintNetworthCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintNetworthCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintNetworthCardItemBinding>inflate(inflater, R.layout.mint_networth_card_item, null, false, component);
  }

  public static MintNetworthCardItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of a mint_networth_card_item tree, because the result is cast to this
   * type.
   */
  public static MintNetworthCardItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintNetworthCardItemBinding)bind(component, view, R.layout.mint_networth_card_item);
  }
}
