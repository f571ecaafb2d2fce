/*
 * Gives typed access to the seven views of one biller row, plus static factories that create the
 * row either by inflating its layout or by wrapping a root that is already inflated. All the
 * factories go through DataBindingUtil, which picks the concrete subclass for the layout and calls
 * the protected constructor with the views it found. The row carries no bound data, so anything
 * shown in it is set through these fields.
 */
package com.intuit.billnegotiation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.intuit.billnegotiation.R;

/**
 * Typed view holder for R.layout.bill_negotiation_search_biller_item: one biller row: logo or initial, name, subtitle, status, chevron and divider.
 */
public abstract class BillNegotiationSearchBillerItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chevron;

  /**
   * Typed only as View, so nothing beyond the base view API is reachable without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textStatus;

  @NonNull
  public final AppCompatTextView textSubtitle;

  /**
   * The views come in alphabetical field order, and each is stored once in a final field.
   */
  protected BillNegotiationSearchBillerItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView chevron, View divider, AppCompatImageView icon, TextView iconText, AppCompatTextView textName, AppCompatTextView textStatus, AppCompatTextView textSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.divider = divider;
    this.icon = icon;
    this.iconText = iconText;
    this.textName = textName;
    this.textStatus = textStatus;
    this.textSubtitle = textSubtitle;
  }

  @NonNull
  public static BillNegotiationSearchBillerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the parent lets the row's root take layout params meant for that container.
   * attachToRoot decides whether the root is also added to it.
   */
  @NonNull
  public static BillNegotiationSearchBillerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (BillNegotiationSearchBillerItemBinding)DataBindingUtil.inflate(inflater, R.layout.bill_negotiation_search_biller_item, root, attachToRoot, component);
  }

  /**
   * Inflates a detached row with no parent, which leaves the root's layout attributes unresolved
   * until it is added to a container.
   */
  @NonNull
  public static BillNegotiationSearchBillerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BillNegotiationSearchBillerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (BillNegotiationSearchBillerItemBinding)DataBindingUtil.inflate(inflater, R.layout.bill_negotiation_search_biller_item, null, false, component);
  }

  /**
   * Wraps a row view inflated elsewhere from this same layout, using the default component.
   */
  public static BillNegotiationSearchBillerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BillNegotiationSearchBillerItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (BillNegotiationSearchBillerItemBinding)bind(component, view, R.layout.bill_negotiation_search_biller_item);
  }
}
