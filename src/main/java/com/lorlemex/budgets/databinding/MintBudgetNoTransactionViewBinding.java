/*
 * Declares the binding for an empty-state layout with a banner text, a ConstraintLayout and a
 * message text, plus factories that inflate the layout or wrap an existing view. No variables are
 * declared, so the contents have to be set on the exposed views directly. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.lorlemex.budgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.budgets.R;

public abstract class MintBudgetNoTransactionViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView listBannerText;

  @NonNull
  public final ConstraintLayout nullContatiner;

  @NonNull
  public final TextView transactionNullText;

  /**
   * Stores the views in the order the caller resolved them. Swapping the two TextView arguments
   * would compile but attach each field to the wrong view.
   */
  protected MintBudgetNoTransactionViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView listBannerText, ConstraintLayout nullContatiner,
      TextView transactionNullText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listBannerText = listBannerText;
    this.nullContatiner = nullContatiner;
    this.transactionNullText = transactionNullText;
  }

  @NonNull
  public static MintBudgetNoTransactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here or in the variant with no parent, both using the same
   * layout resource.
   */
  @NonNull
  public static MintBudgetNoTransactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetNoTransactionViewBinding>inflate(inflater, R.layout.mint_budget_no_transaction_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root.
   */
  @NonNull
  public static MintBudgetNoTransactionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintBudgetNoTransactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintBudgetNoTransactionViewBinding>inflate(inflater, R.layout.mint_budget_no_transaction_view, null, false, component);
  }

  public static MintBudgetNoTransactionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view holds this layout.
   */
  public static MintBudgetNoTransactionViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintBudgetNoTransactionViewBinding)bind(component, view, R.layout.mint_budget_no_transaction_view);
  }
}
