/*
 * Declares the typed handle for the cash-flow layout. It holds final public fields for six views,
 * fixed by the constructor, plus a bindable view model that a concrete subclass stores through
 * setViewModel. Every static inflate and bind overload resolves to DataBindingUtil with the
 * mint_mercury_cashflow layout id. When the caller gives no component, the default binding
 * component is filled in.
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

import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.core.R;
import com.lorlemex.core.trends.mercury.CashFlowMercuryViewModel;

public abstract class MintMercuryCashflowBinding extends ViewDataBinding {
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final View transactionClick;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtTxnLabel;

  @NonNull
  public final View viewDivider;

  /**
   * Assigned by the subclass's setViewModel and null until then. getViewModel returns it as it is.
   */
  @Bindable
  protected CashFlowMercuryViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks. The view arguments
   * must already be the matching views from the inflated tree.
   */
  protected MintMercuryCashflowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      BarChart barChart, View transactionClick, TextView txtAmount, TextView txtMonth,
      TextView txtTxnLabel, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.transactionClick = transactionClick;
    this.txtAmount = txtAmount;
    this.txtMonth = txtMonth;
    this.txtTxnLabel = txtTxnLabel;
    this.viewDivider = viewDivider;
  }

  public abstract void setViewModel(@Nullable CashFlowMercuryViewModel viewModel);

  @Nullable
  public CashFlowMercuryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MintMercuryCashflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so a component set globally there is
    // applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintMercuryCashflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintMercuryCashflowBinding>inflate(inflater, R.layout.mint_mercury_cashflow, root, attachToRoot, component);
  }

  @NonNull
  public static MintMercuryCashflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintMercuryCashflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return DataBindingUtil.<MintMercuryCashflowBinding>inflate(inflater, R.layout.mint_mercury_cashflow, null, false, component);
  }

  public static MintMercuryCashflowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintMercuryCashflowBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from this layout. The cast holds only when the view's layout
    // matches this binding type.
    return (MintMercuryCashflowBinding)bind(component, view, R.layout.mint_mercury_cashflow);
  }
}
