/*
 * Declares the binding for the list banner layout: one TextView reference plus the bindable String
 * mData that supplies its text. Every inflate overload ends in DataBindingUtil.inflate with the
 * mercury_mint_list_banner_txn_update layout, and both bind overloads attach to a view that is
 * already inflated. A subclass implements setData, which stores the value, marks it dirty and
 * schedules the pass that copies it into listBannerText.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class MercuryMintListBannerTxnUpdateBinding extends ViewDataBinding {
  /**
   * Public and final so callers can reach the banner TextView directly; the constructor assigns it
   * once.
   */
  @NonNull
  public final TextView listBannerText;

  /**
   * getData returns this field as last stored; setData writes it and flags it so the next binding
   * pass copies it to listBannerText.
   */
  @Bindable
  protected String mData;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected MercuryMintListBannerTxnUpdateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView listBannerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listBannerText = listBannerText;
  }

  public abstract void setData(@Nullable String data);

  @Nullable
  public String getData() {
    return mData;
  }

  @NonNull
  public static MercuryMintListBannerTxnUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintListBannerTxnUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil
        .<MercuryMintListBannerTxnUpdateBinding>inflate(inflater, R.layout.mercury_mint_list_banner_txn_update, root, attachToRoot, component);
  }

  @NonNull
  public static MercuryMintListBannerTxnUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is never attached to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintListBannerTxnUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MercuryMintListBannerTxnUpdateBinding>inflate(inflater, R.layout.mercury_mint_list_banner_txn_update, null, false, component);
  }

  public static MercuryMintListBannerTxnUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MercuryMintListBannerTxnUpdateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from the list banner layout; a binding of another
    // type would fail the cast.
    return (MercuryMintListBannerTxnUpdateBinding) bind(component, view, R.layout.mercury_mint_list_banner_txn_update);
  }
}
