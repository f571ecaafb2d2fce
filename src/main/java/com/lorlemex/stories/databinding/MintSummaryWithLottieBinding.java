/*
 * Exposes the views of the R.layout.mint_summary_with_lottie layout as typed, non-null fields.
 * There are five rows, and each row has a message text, a trend text and a trend icon; there is
 * also an animation view and a title. Every static inflate and bind overload ends in
 * DataBindingUtil or ViewDataBinding with that one layout id, and that id decides which concrete
 * binding is built and fills the fields. Callers read the fields directly, because the class holds
 * no data of its own and sets no view content.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlemex.stories.R;

/**
 * Abstract, so inflate and bind can return whatever concrete binding the layout id resolves to
 * while callers see only these fields.
 */
public abstract class MintSummaryWithLottieBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView csMsg;

  @NonNull
  public final AppCompatTextView csTrend;

  @NonNull
  public final AppCompatImageView csTrendIcon;

  @NonNull
  public final AppCompatTextView incomeMsg;

  @NonNull
  public final AppCompatTextView incomeTrend;

  @NonNull
  public final AppCompatImageView incomeTrendIcon;

  @NonNull
  public final AppCompatTextView netWorthMsg;

  @NonNull
  public final AppCompatTextView netWorthTrend;

  @NonNull
  public final AppCompatImageView netWorthTrendIcon;

  @NonNull
  public final AppCompatTextView savingsMsg;

  @NonNull
  public final AppCompatTextView savingsTrend;

  @NonNull
  public final AppCompatImageView savingsTrendIcon;

  @NonNull
  public final AppCompatTextView spendingMsg;

  @NonNull
  public final AppCompatTextView spendingTrend;

  @NonNull
  public final AppCompatImageView spendingTrendIcon;

  /**
   * Callers control this animation through the field, since nothing in this class loads or starts
   * it.
   */
  @NonNull
  public final LottieAnimationView summaryAnim;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores the views a subclass has already looked up, without changing them; _localFieldCount is
   * passed to ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected MintSummaryWithLottieBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView csMsg, AppCompatTextView csTrend,
      AppCompatImageView csTrendIcon, AppCompatTextView incomeMsg, AppCompatTextView incomeTrend,
      AppCompatImageView incomeTrendIcon, AppCompatTextView netWorthMsg,
      AppCompatTextView netWorthTrend, AppCompatImageView netWorthTrendIcon,
      AppCompatTextView savingsMsg, AppCompatTextView savingsTrend,
      AppCompatImageView savingsTrendIcon, AppCompatTextView spendingMsg,
      AppCompatTextView spendingTrend, AppCompatImageView spendingTrendIcon,
      LottieAnimationView summaryAnim, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csMsg = csMsg;
    this.csTrend = csTrend;
    this.csTrendIcon = csTrendIcon;
    this.incomeMsg = incomeMsg;
    this.incomeTrend = incomeTrend;
    this.incomeTrendIcon = incomeTrendIcon;
    this.netWorthMsg = netWorthMsg;
    this.netWorthTrend = netWorthTrend;
    this.netWorthTrendIcon = netWorthTrendIcon;
    this.savingsMsg = savingsMsg;
    this.savingsTrend = savingsTrend;
    this.savingsTrendIcon = savingsTrendIcon;
    this.spendingMsg = spendingMsg;
    this.spendingTrend = spendingTrend;
    this.spendingTrendIcon = spendingTrendIcon;
    this.summaryAnim = summaryAnim;
    this.title = title;
  }

  /**
   * Uses the default DataBindingComponent. attachToRoot follows LayoutInflater: true adds the new
   * views to root, and false uses root only for layout parameters.
   */
  @NonNull
  public static MintSummaryWithLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates by the layout resource id, so the returned binding's fields refer to views of that
   * layout; component is handed on to the binding as given.
   */
  @NonNull
  public static MintSummaryWithLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (MintSummaryWithLottieBinding)DataBindingUtil.<MintSummaryWithLottieBinding>inflate(inflater, R.layout.mint_summary_with_lottie, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static MintSummaryWithLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload with a parent, but passes null and false, so no container supplies layout
   * parameters during inflation.
   */
  @NonNull
  public static MintSummaryWithLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MintSummaryWithLottieBinding)DataBindingUtil.<MintSummaryWithLottieBinding>inflate(inflater, R.layout.mint_summary_with_lottie, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout elsewhere, using the default component.
   */
  public static MintSummaryWithLottieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding uses the layout id to find the concrete binding, so the view must be the root
   * of this same layout.
   */
  public static MintSummaryWithLottieBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintSummaryWithLottieBinding)bind(component, view, R.layout.mint_summary_with_lottie);
  }
}
