/*
 * Gives typed references to the eighteen views of the hero layout: twelve TextViews, two
 * ConstraintLayouts, a Barrier, an AppCompatImageView, a LinearLayout and a ProgressBar. The
 * fragment binding holds an instance as its hero field and forwards invalidateAll,
 * hasPendingBindings, setLifecycleOwner and execution to it. The static inflate and bind overloads
 * behave like the other bindings: calls without a component use
 * DataBindingUtil.getDefaultComponent(), and every path resolves to
 * R.layout.mint_credit_score_fragment_mercury_hero.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class MintCreditScoreFragmentMercuryHeroBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout helper that takes its position from the views it references. It has no
   * content of its own.
   */
  @NonNull
  public final Barrier contentBarrier;

  /**
   * creditScoreContent and layoutRoot are both ConstraintLayouts but are held as separate fields,
   * so each refers to its own view.
   */
  @NonNull
  public final ConstraintLayout creditScoreContent;

  @NonNull
  public final AppCompatImageView csBar;

  /**
   * csRange00 to csRange05 are six separate TextViews with no array or loop over them. A change to
   * one does not affect the others.
   */
  @NonNull
  public final TextView csRange00;

  @NonNull
  public final TextView csRange01;

  @NonNull
  public final TextView csRange02;

  @NonNull
  public final TextView csRange03;

  @NonNull
  public final TextView csRange04;

  @NonNull
  public final TextView csRange05;

  @NonNull
  public final TextView delta;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView noCreditScoreBody;

  @NonNull
  public final TextView noCreditScoreTitle;

  @NonNull
  public final LinearLayout noScore;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * The eighteen views must arrive in exactly this parameter order. Twelve of them are TextViews,
   * so two swapped arguments would compile but point fields at the wrong views.
   */
  protected MintCreditScoreFragmentMercuryHeroBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, Barrier contentBarrier,
      ConstraintLayout creditScoreContent, AppCompatImageView csBar, TextView csRange00,
      TextView csRange01, TextView csRange02, TextView csRange03, TextView csRange04,
      TextView csRange05, TextView delta, ConstraintLayout layoutRoot, TextView noCreditScoreBody,
      TextView noCreditScoreTitle, LinearLayout noScore, ProgressBar progressSpinner, TextView score,
      TextView status, TextView title) {
    // _localFieldCount goes straight to ViewDataBinding. The hero subclass decides its value.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBarrier = contentBarrier;
    this.creditScoreContent = creditScoreContent;
    this.csBar = csBar;
    this.csRange00 = csRange00;
    this.csRange01 = csRange01;
    this.csRange02 = csRange02;
    this.csRange03 = csRange03;
    this.csRange04 = csRange04;
    this.csRange05 = csRange05;
    this.delta = delta;
    this.layoutRoot = layoutRoot;
    this.noCreditScoreBody = noCreditScoreBody;
    this.noCreditScoreTitle = noCreditScoreTitle;
    this.noScore = noScore;
    this.progressSpinner = progressSpinner;
    this.score = score;
    this.status = status;
    this.title = title;
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true, root must be non-null. The cast depends on the fixed hero layout id.
    return (MintCreditScoreFragmentMercuryHeroBinding) DataBindingUtil.inflate(inflater, R.layout.mint_credit_score_fragment_mercury_hero, root, attachToRoot, component);
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryHeroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and leaves the hero view detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCreditScoreFragmentMercuryHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree.
    return (MintCreditScoreFragmentMercuryHeroBinding) DataBindingUtil.inflate(inflater, R.layout.mint_credit_score_fragment_mercury_hero, null, false, component);
  }

  public static MintCreditScoreFragmentMercuryHeroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCreditScoreFragmentMercuryHeroBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a hero layout. Inside the fragment binding, the hero instance
    // comes from include slot 3.
    return (MintCreditScoreFragmentMercuryHeroBinding)bind(component, view, R.layout.mint_credit_score_fragment_mercury_hero);
  }
}
