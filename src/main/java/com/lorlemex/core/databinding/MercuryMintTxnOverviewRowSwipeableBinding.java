/*
 * Holds typed references to the views of the swipeable transaction overview row layout, plus the
 * two values the row displays: a TransactionViewModel and an int view type. Callers get an
 * instance in one of two ways. The inflate overloads inflate the row layout, and the bind
 * overloads wrap an already inflated view; both go through DataBindingUtil and return the concrete
 * subclass. That subclass implements the two abstract setters and pushes both values into the
 * views when bindings execute.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.TransactionViewModel;

public abstract class MercuryMintTxnOverviewRowSwipeableBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final AppCompatCheckBox bulkUpdateCheckbox;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final FrameLayout categoryIconAndCheckBox;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView duplicateTransactionIcon;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final AppCompatImageView recatIcon;

  @NonNull
  public final LinearLayout recatIconAndText;

  @NonNull
  public final TextView recategorize;

  @NonNull
  public final ImageView splitIcon;

  @NonNull
  public final TextView transactionAmount;

  @NonNull
  public final TextView transactionDate;

  /**
   * Read by the getter below. The subclass setter stores into this field and also marks it dirty,
   * so assigning the field directly does not redraw the row until some other change triggers a
   * bind pass.
   */
  @Bindable
  protected TransactionViewModel mTransactionViewModel;

  /**
   * The subclass compares this value with 7 and 8 to decide whether the split icon and the icon
   * container are shown.
   */
  @Bindable
  protected int mViewType;

  /**
   * Each view arrives already located by the subclass in the inflated hierarchy. _localFieldCount
   * is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected MercuryMintTxnOverviewRowSwipeableBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout backgroundView,
      AppCompatCheckBox bulkUpdateCheckbox, ImageView categoryIcon,
      FrameLayout categoryIconAndCheckBox, TextView categoryName, ConstraintLayout container,
      ImageView duplicateTransactionIcon, LinearLayout iconContainer, TextView merchantName,
      AppCompatImageView recatIcon, LinearLayout recatIconAndText, TextView recategorize,
      ImageView splitIcon, TextView transactionAmount, TextView transactionDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.bulkUpdateCheckbox = bulkUpdateCheckbox;
    this.categoryIcon = categoryIcon;
    this.categoryIconAndCheckBox = categoryIconAndCheckBox;
    this.categoryName = categoryName;
    this.container = container;
    this.duplicateTransactionIcon = duplicateTransactionIcon;
    this.iconContainer = iconContainer;
    this.merchantName = merchantName;
    this.recatIcon = recatIcon;
    this.recatIconAndText = recatIconAndText;
    this.recategorize = recategorize;
    this.splitIcon = splitIcon;
    this.transactionAmount = transactionAmount;
    this.transactionDate = transactionDate;
  }

  /**
   * The subclass stores the model, sets its dirty bit and requests a rebind. A null model is
   * accepted.
   */
  public abstract void setTransactionViewModel(@Nullable TransactionViewModel transactionViewModel);

  @Nullable
  public TransactionViewModel getTransactionViewModel() {
    return mTransactionViewModel;
  }

  /**
   * The subclass re-evaluates the split icon and the icon container when this changes. The icon
   * container also depends on the model's duplicate state.
   */
  public abstract void setViewType(int viewType);

  public int getViewType() {
    return mViewType;
  }

  /**
   * Uses the default DataBindingComponent and no parent view.
   */
  @NonNull
  public static MercuryMintTxnOverviewRowSwipeableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false leaves the returned root detached, so the caller must
   * add it to a container itself.
   */
  @NonNull
  public static MercuryMintTxnOverviewRowSwipeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MercuryMintTxnOverviewRowSwipeableBinding)DataBindingUtil.<MercuryMintTxnOverviewRowSwipeableBinding>inflate(inflater, R.layout.mercury_mint_txn_overview_row_swipeable, null, false, component);
  }

  /**
   * Same as the four-argument form, but with the default DataBindingComponent.
   */
  @NonNull
  public static MercuryMintTxnOverviewRowSwipeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintTxnOverviewRowSwipeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class for the row layout resource; the cast to this type
    // is checked at run time.
    return (MercuryMintTxnOverviewRowSwipeableBinding)DataBindingUtil.<MercuryMintTxnOverviewRowSwipeableBinding>inflate(inflater, R.layout.mercury_mint_txn_overview_row_swipeable, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was inflated from the row layout by other means, using the default
   * component.
   */
  public static MercuryMintTxnOverviewRowSwipeableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MercuryMintTxnOverviewRowSwipeableBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for the given view under the row layout id.
    return (MercuryMintTxnOverviewRowSwipeableBinding)bind(component, view, R.layout.mercury_mint_txn_overview_row_swipeable);
  }
}
