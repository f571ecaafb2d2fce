/*
 * Declares the typed view handle for the bills hero layout. It holds final references to the
 * layout's amount row, amount label, left and paid amount texts and monthly progress bar, plus the
 * current BillsHeroData. Callers get an instance from an inflate overload, which builds a new view
 * tree from R.layout.layout_mercury_bills_hero_component, or from bind, which wraps a tree already
 * built from that layout. Data goes in through setBillsHeroData, whose body is in a subclass, and
 * comes back through getBillsHeroData.
 */
package com.lorlemex.bills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.bills.R;
import com.lorlemex.bills.mercury.data.BillsHeroData;

public abstract class LayoutMercuryBillsHeroComponentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout amountDesc;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountLeft;

  @NonNull
  public final TextView amountPaid;

  @Bindable
  protected BillsHeroData mBillsHeroData;

  @NonNull
  public final ProgressBar monthlyBillsProgress;

  /**
   * Receives views the subclass has already looked up. _localFieldCount is the number of
   * observable fields this binding can listen to at once, and is passed straight to
   * ViewDataBinding.
   */
  protected LayoutMercuryBillsHeroComponentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout amountDesc, TextView amountLabel, TextView amountLeft,
      TextView amountPaid, ProgressBar monthlyBillsProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountDesc = amountDesc;
    this.amountLabel = amountLabel;
    this.amountLeft = amountLeft;
    this.amountPaid = amountPaid;
    this.monthlyBillsProgress = monthlyBillsProgress;
  }

  public abstract void setBillsHeroData(@Nullable BillsHeroData billsHeroData);

  @Nullable
  public BillsHeroData getBillsHeroData() {
    return mBillsHeroData;
  }

  @NonNull
  public static LayoutMercuryBillsHeroComponentBinding inflate(@NonNull LayoutInflater inflater,
                    @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with whatever default DataBindingComponent
    // DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version should be used for non-default components. Default component should use {@link
   * #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  public static LayoutMercuryBillsHeroComponentBinding inflate(@NonNull LayoutInflater inflater,
                    @Nullable ViewGroup root, boolean attachToRoot,
                    @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the layout id is this layout's. When attachToRoot is true the new
    // tree is added to root; otherwise root only supplies layout parameters and the caller
    // attaches the result.
    return ((LayoutMercuryBillsHeroComponentBinding)DataBindingUtil.inflate(inflater, R.layout.layout_mercury_bills_hero_component, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static LayoutMercuryBillsHeroComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version should be used for non-default components. Default component should use {@link
   * #inflate(LayoutInflater)}.
   */
  @NonNull
  public static LayoutMercuryBillsHeroComponentBinding inflate(@NonNull LayoutInflater inflater,
                    @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return ((LayoutMercuryBillsHeroComponentBinding)DataBindingUtil.inflate(inflater, R.layout.layout_mercury_bills_hero_component, null, false, bindingComponent));
  }

  public static LayoutMercuryBillsHeroComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version should be used for non-default components. Default component should use {@link
   * #bind(View)}.
   */
  public static LayoutMercuryBillsHeroComponentBinding bind(@NonNull View view,
                    @Nullable DataBindingComponent bindingComponent) {
    // Uses the protected ViewDataBinding.bind with this layout's id, so the view passed in must be
    // the root of a tree built from R.layout.layout_mercury_bills_hero_component.
    return (LayoutMercuryBillsHeroComponentBinding)bind(bindingComponent, view, R.layout.layout_mercury_bills_hero_component);
  }
}
