/*
 * Declares the binding for one transaction overview row: final references to its eleven views,
 * plus two bindable inputs, a TransactionViewModel and an int view type. Every inflate and bind
 * overload resolves to the mercury_mint_txn_overview_row layout through DataBindingUtil. A
 * subclass implements the two abstract setters by storing the value, marking it dirty and
 * scheduling a pass that recomputes the row's texts, colours and icon visibility. The getters
 * return whatever was last stored.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.TransactionViewModel;

public abstract class MercuryMintTxnOverviewRowBinding extends ViewDataBinding {
  /**
   * The subclass finds this view by its id rather than by a binding tag, and the binding pass
   * never updates it.
   */
  @NonNull
  public final AppCompatCheckBox bulkUpdateCheckbox;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Like bulkUpdateCheckbox, this view is located by id and is left untouched by the binding pass.
   */
  @NonNull
  public final FrameLayout categoryIconAndCheckBox;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView duplicateTransactionIcon;

  /**
   * Its visibility depends on both inputs: it is shown when the transaction is a duplicate or the
   * view type is 7 or 8.
   */
  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final TextView merchantName;

  /**
   * Shown only for view types 7 and 8; the model does not affect it.
   */
  @NonNull
  public final ImageView splitIcon;

  @NonNull
  public final TextView transactionAmount;

  @NonNull
  public final TextView transactionDate;

  /**
   * Source of every text, colour and icon in the row; it may be null, in which case default values
   * are bound.
   */
  @Bindable
  protected TransactionViewModel mTransactionViewModel;

  /**
   * An int code compared against 7 and 8 to decide icon visibility; any other value hides the
   * split icon.
   */
  @Bindable
  protected int mViewType;

  /**
   * The argument order must match the bindings array slots the subclass passes in.
   */
  protected MercuryMintTxnOverviewRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox bulkUpdateCheckbox, ImageView categoryIcon,
      FrameLayout categoryIconAndCheckBox, TextView categoryName, ConstraintLayout container,
      ImageView duplicateTransactionIcon, LinearLayout iconContainer, TextView merchantName,
      ImageView splitIcon, TextView transactionAmount, TextView transactionDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulkUpdateCheckbox = bulkUpdateCheckbox;
    this.categoryIcon = categoryIcon;
    this.categoryIconAndCheckBox = categoryIconAndCheckBox;
    this.categoryName = categoryName;
    this.container = container;
    this.duplicateTransactionIcon = duplicateTransactionIcon;
    this.iconContainer = iconContainer;
    this.merchantName = merchantName;
    this.splitIcon = splitIcon;
    this.transactionAmount = transactionAmount;
    this.transactionDate = transactionDate;
  }

  public abstract void setTransactionViewModel(@Nullable TransactionViewModel transactionViewModel);

  @Nullable
  public TransactionViewModel getTransactionViewModel() {
    return mTransactionViewModel;
  }

  public abstract void setViewType(int viewType);

  public int getViewType() {
    return mViewType;
  }

  @NonNull
  public static MercuryMintTxnOverviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintTxnOverviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil
        .<MercuryMintTxnOverviewRowBinding>inflate(inflater, R.layout.mercury_mint_txn_overview_row, root, attachToRoot, component);
  }

  @NonNull
  public static MercuryMintTxnOverviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintTxnOverviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the returned row is detached.
    return DataBindingUtil.<MercuryMintTxnOverviewRowBinding>inflate(inflater, R.layout.mercury_mint_txn_overview_row, null, false, component);
  }

  public static MercuryMintTxnOverviewRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MercuryMintTxnOverviewRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view is the root of the overview row layout.
    return (MercuryMintTxnOverviewRowBinding) bind(component, view, R.layout.mercury_mint_txn_overview_row);
  }
}
