/*
 * Gives typed references to the footer layout's six views: the LinearLayout container, a dispute
 * TextView, a feedback Button, a provider ImageView and two score TextViews. The fragment binding
 * holds an instance as its footer field and drives its invalidation, pending checks and execution.
 * The static inflate and bind overloads behave like the other bindings. Calls without a component
 * use DataBindingUtil.getDefaultComponent(), and every path resolves to
 * R.layout.mint_credit_score_fragment_mercury_footer, so the cast to this type matches the layout.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class MintCreditScoreFragmentMercuryFooterBinding extends ViewDataBinding {
  /**
   * The root of the footer layout. The subclass fills it from mapping slot 0.
   */
  @NonNull
  public final LinearLayout creditScoreBottomSection;

  @NonNull
  public final TextView disputeTapTarget;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final ImageView providerIcon;

  /**
   * vantageScore and vantageScoreDesc are separate TextViews. The subclass fills them from slots 2
   * and 5.
   */
  @NonNull
  public final TextView vantageScore;

  @NonNull
  public final TextView vantageScoreDesc;

  /**
   * The subclass passes the views in this parameter order. Three parameters are TextViews, so
   * swapping two of them would still compile but would point the fields at the wrong views.
   */
  protected MintCreditScoreFragmentMercuryFooterBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LinearLayout creditScoreBottomSection,
      TextView disputeTapTarget, Button feedbackButton, ImageView providerIcon,
      TextView vantageScore, TextView vantageScoreDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creditScoreBottomSection = creditScoreBottomSection;
    this.disputeTapTarget = disputeTapTarget;
    this.feedbackButton = feedbackButton;
    this.providerIcon = providerIcon;
    this.vantageScore = vantageScore;
    this.vantageScoreDesc = vantageScoreDesc;
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true, root must be non-null because the footer is added under it.
    return (MintCreditScoreFragmentMercuryFooterBinding) DataBindingUtil.inflate(inflater, R.layout.mint_credit_score_fragment_mercury_footer, root, attachToRoot, component);
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates the footer detached, without parent layout params.
    return (MintCreditScoreFragmentMercuryFooterBinding) DataBindingUtil.inflate(inflater, R.layout.mint_credit_score_fragment_mercury_footer, null, false, component);
  }

  public static MintCreditScoreFragmentMercuryFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCreditScoreFragmentMercuryFooterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be a footer root. Inside the fragment binding, the footer binding comes from
    // the include mapping.
    return (MintCreditScoreFragmentMercuryFooterBinding)bind(component, view, R.layout.mint_credit_score_fragment_mercury_footer);
  }
}
