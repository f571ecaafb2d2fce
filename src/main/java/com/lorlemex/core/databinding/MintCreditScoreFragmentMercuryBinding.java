/*
 * Gives typed access to the credit score fragment layout. The layout has a MintScrollView, a plain
 * View used as the child-fragment container, and two nested bindings, hero and footer, that come
 * from included layouts. The constructor registers both nested bindings with setContainedBinding
 * so their rebind requests are routed through this binding. The inflate and bind overloads follow
 * the same pattern as the other bindings: calls without a component fall back to
 * DataBindingUtil.getDefaultComponent(), and every path resolves to
 * R.layout.mint_credit_score_fragment_mercury.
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
import com.lorlemex.core.comp.MintScrollView;

public abstract class MintCreditScoreFragmentMercuryBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers get View methods without casting.
   */
  @NonNull
  public final View childFragmentsLayout;

  @NonNull
  public final MintScrollView creditReportSv;

  /**
   * Binding for the included footer layout. Its views are reached through this object's own
   * fields.
   */
  @NonNull
  public final MintCreditScoreFragmentMercuryFooterBinding footer;

  @NonNull
  public final MintCreditScoreFragmentMercuryHeroBinding hero;

  /**
   * The subclass passes 2 as _localFieldCount: local field 0 is hero and local field 1 is footer.
   */
  protected MintCreditScoreFragmentMercuryBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, View childFragmentsLayout, MintScrollView creditReportSv,
      MintCreditScoreFragmentMercuryFooterBinding footer,
      MintCreditScoreFragmentMercuryHeroBinding hero) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childFragmentsLayout = childFragmentsLayout;
    this.creditReportSv = creditReportSv;
    this.footer = footer;
    // Each field is assigned before it is registered, so setContainedBinding receives the nested
    // binding rather than null.
    setContainedBinding(this.footer);
    this.hero = hero;
    setContainedBinding(this.hero);
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflating this layout also inflates the hero and footer includes, so one call builds all
    // three bindings.
    return (MintCreditScoreFragmentMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_credit_score_fragment_mercury, root, attachToRoot, component);
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, without a parent ViewGroup.
    return (MintCreditScoreFragmentMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_credit_score_fragment_mercury, null, false, component);
  }

  public static MintCreditScoreFragmentMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCreditScoreFragmentMercuryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of this layout. Nested bindings are then found from the include
    // entries in the subclass.
    return (MintCreditScoreFragmentMercuryBinding)bind(component, view, R.layout.mint_credit_score_fragment_mercury);
  }
}
