/*
 * Holds typed, non-null references to five views of the fragment_compare_cards_redesign layout:
 * two plain Views, a RecyclerView, the ConstraintLayout container and a SingleCardTileForCompare.
 * It declares no bindable variables, so callers only read views from it. The inflate overloads
 * create the layout through DataBindingUtil, defaulting the component when none is given, and cast
 * the result to this type. The bind overloads wrap an existing view tree of that same layout.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.marketplace.views.SingleCardTileForCompare;

public abstract class FragmentCompareCardsRedesignBinding extends ViewDataBinding {
  @NonNull
  public final View blueVerticalLine;

  @NonNull
  public final View blueVerticalRightShadow;

  @NonNull
  public final RecyclerView cardTileRv;

  @NonNull
  public final ConstraintLayout compareCardFragmentContainer;

  @NonNull
  public final SingleCardTileForCompare singleCardTile;

  /**
   * Views are stored in parameter order, so a subclass must supply them in exactly this order;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentCompareCardsRedesignBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View blueVerticalLine, View blueVerticalRightShadow,
      RecyclerView cardTileRv, ConstraintLayout compareCardFragmentContainer,
      SingleCardTileForCompare singleCardTile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blueVerticalLine = blueVerticalLine;
    this.blueVerticalRightShadow = blueVerticalRightShadow;
    this.cardTileRv = cardTileRv;
    this.compareCardFragmentContainer = compareCardFragmentContainer;
    this.singleCardTile = singleCardTile;
  }

  @NonNull
  public static FragmentCompareCardsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCompareCardsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated tree becomes a child of root; the cast relies on this
    // layout resolving to a binding of this type.
    return (FragmentCompareCardsRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_compare_cards_redesign, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompareCardsRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCompareCardsRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false returns an unattached view, and LayoutInflater then ignores the
    // root element's layout params.
    return (FragmentCompareCardsRedesignBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_compare_cards_redesign, null, false, component);
  }

  public static FragmentCompareCardsRedesignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCompareCardsRedesignBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of fragment_compare_cards_redesign; the static
    // ViewDataBinding.bind resolves the binding by that layout id before the cast.
    return (FragmentCompareCardsRedesignBinding)bind(component, view, R.layout.fragment_compare_cards_redesign);
  }
}
