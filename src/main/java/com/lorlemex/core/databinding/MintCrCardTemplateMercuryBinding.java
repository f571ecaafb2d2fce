/*
 * Gives typed references to the six views of the mint_cr_card_template_mercury layout: five
 * TextViews and a DeltaViewMercury. Callers can use these fields instead of looking each view up
 * by id. The static inflate overloads build the layout through DataBindingUtil and cast the result
 * to this type. The bind overloads wrap a view tree that is already inflated. Any overload that
 * takes no DataBindingComponent passes DataBindingUtil.getDefaultComponent() to the overload that
 * does, so both paths end in the same call. The concrete subclass finds the views and calls the
 * protected constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;
import com.lorlemex.core.creditmonitor.mercury.ui.view.DeltaViewMercury;

public abstract class MintCrCardTemplateMercuryBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardInfoNumber;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView credHighImpact;

  @NonNull
  public final TextView credStatus;

  @NonNull
  public final TextView credTip;

  @NonNull
  public final DeltaViewMercury creditDelta;

  /**
   * Only subclasses call this constructor, passing views already found in the inflated tree.
   * _localFieldCount goes to ViewDataBinding, which sizes its observer tracking from it. The card
   * subclass passes 0.
   */
  protected MintCrCardTemplateMercuryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView cardInfoNumber, TextView cardTitle, TextView credHighImpact,
      TextView credStatus, TextView credTip, DeltaViewMercury creditDelta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardInfoNumber = cardInfoNumber;
    this.cardTitle = cardTitle;
    this.credHighImpact = credHighImpact;
    this.credStatus = credStatus;
    this.credTip = credTip;
    this.creditDelta = creditDelta;
  }

  @NonNull
  public static MintCrCardTemplateMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so this overload and the four-argument one give the same
    // result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCrCardTemplateMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only because the layout id is fixed to this layout. With attachToRoot true,
    // the new view is added under root, and root must then be non-null.
    return (MintCrCardTemplateMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_cr_card_template_mercury, root, attachToRoot, component);
  }

  @NonNull
  public static MintCrCardTemplateMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The result is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCrCardTemplateMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the inflated view detached. No parent layout
    // params are applied to it.
    return (MintCrCardTemplateMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_cr_card_template_mercury, null, false, component);
  }

  public static MintCrCardTemplateMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCrCardTemplateMercuryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses the inherited static ViewDataBinding.bind with this layout's id, so the view passed in
    // must be the root of a mint_cr_card_template_mercury tree.
    return (MintCrCardTemplateMercuryBinding)bind(component, view, R.layout.mint_cr_card_template_mercury);
  }
}
