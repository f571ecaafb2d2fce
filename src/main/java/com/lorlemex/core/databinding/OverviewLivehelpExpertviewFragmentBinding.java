/*
 * Holds the binding of the included ml_expert_view_bottom_sheet layout as cardContainer and offers
 * static factories for overview_livehelp_expertview_fragment. Each inflate overload ends in
 * DataBindingUtil.inflate with that layout id, and each bind overload ends in ViewDataBinding's
 * bind. The overloads without a component pass the default one. The concrete subclass creates the
 * included binding from its slot array and hands it to the protected constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for overview_livehelp_expertview_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class OverviewLivehelpExpertviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.lorlemex.core.databinding.MlExpertViewBottomSheetBinding cardContainer;

  protected OverviewLivehelpExpertviewFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      com.lorlemex.core.databinding.MlExpertViewBottomSheetBinding cardContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    // Makes this binding the child's container, so a rebind requested by the child is routed
    // through this parent.
    setContainedBinding(this.cardContainer);
  }

  @NonNull
  public static OverviewLivehelpExpertviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass a component to supply custom binding adapters; the shorter overloads use
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static OverviewLivehelpExpertviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (OverviewLivehelpExpertviewFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.overview_livehelp_expertview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OverviewLivehelpExpertviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OverviewLivehelpExpertviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (OverviewLivehelpExpertviewFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.overview_livehelp_expertview_fragment, null, false, component);
  }

  public static OverviewLivehelpExpertviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OverviewLivehelpExpertviewFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (OverviewLivehelpExpertviewFragmentBinding) bind(component, view, R.layout.overview_livehelp_expertview_fragment);
  }
}
