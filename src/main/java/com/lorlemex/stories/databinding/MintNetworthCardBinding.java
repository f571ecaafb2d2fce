/*
 * Gives typed access to the card_container LinearLayout and title TextView of mint_networth_card,
 * plus one bindable variable: an AccountInfoModel named networthInfo. The subclass implements
 * setNetworthInfo, which stores the model in mNetworthInfo and schedules a rebind that writes the
 * model's title into the title view. getNetworthInfo reads that field back. Instances come from
 * the static inflate and bind methods, and overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the views of mint_networth_card; networthInfo feeds its texts.
 */
public abstract class MintNetworthCardBinding extends ViewDataBinding {
  /**
   * Bound by id but given no data by the binding, so any child content is added by callers.
   */
  @NonNull
  public final android.widget.LinearLayout cardContainer;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Protected so the subclass can read it in executeBindings. It stays null until setNetworthInfo
   * runs, and null may be set again later.
   */
  @Bindable
  protected com.lorlemex.stories.domain.model.AccountInfoModel mNetworthInfo;

  protected MintNetworthCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout cardContainer, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.title = title;
  }

  /**
   * Callers set the model here rather than on the field, so the dirty flag and the rebind request
   * happen together.
   */
  public abstract void setNetworthInfo(@Nullable com.lorlemex.stories.domain.model.AccountInfoModel networthInfo);

  /**
   * Returns the last value set, including null. The title view may still show the old text until
   * the pending rebind runs.
   */
  @Nullable
  public com.lorlemex.stories.domain.model.AccountInfoModel getNetworthInfo() {
    return mNetworthInfo;
  }

  @NonNull
  public static MintNetworthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintNetworthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the tree is added to root; with false, root only provides layout
    // parameters.
    return DataBindingUtil.<MintNetworthCardBinding>inflate(inflater, R.layout.mint_networth_card, root, attachToRoot, component);
  }

  @NonNull
  public static MintNetworthCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintNetworthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintNetworthCardBinding>inflate(inflater, R.layout.mint_networth_card, null, false, component);
  }

  /**
   * The view must be the root of a mint_networth_card tree; the result is cast to this type.
   */
  public static MintNetworthCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintNetworthCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MintNetworthCardBinding)bind(component, view, R.layout.mint_networth_card);
  }
}
