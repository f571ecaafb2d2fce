/*
 * Exposes the views of R.layout.mint_vertical_dotted_graph_with_lottie as typed fields: a message
 * text and a value text for the current year and for the last year, an animation view and a title.
 * All inflate and bind overloads go through DataBindingUtil or ViewDataBinding with that one
 * layout id, which selects the concrete binding that supplies the views. Callers read the fields
 * and set the content themselves, since the class stores nothing else.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlemex.stories.R;

public abstract class MintVerticalDottedGraphWithLottieBinding extends ViewDataBinding {
  /**
   * The current year and the last year each have a Msg field and a Value field, and the two pairs
   * are separate views.
   */
  @NonNull
  public final AppCompatTextView currentYearMsg;

  @NonNull
  public final AppCompatTextView currentYearValue;

  @NonNull
  public final AppCompatTextView lastYearMsg;

  @NonNull
  public final AppCompatTextView lastYearValue;

  /**
   * Has the same field name as in MintSummaryWithLottieBinding, but it is a different view from a
   * different layout.
   */
  @NonNull
  public final LottieAnimationView summaryAnim;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Keeps the views a subclass passed in, unchanged; _localFieldCount is forwarded to
   * ViewDataBinding to size its observed-field table.
   */
  protected MintVerticalDottedGraphWithLottieBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, AppCompatTextView currentYearMsg,
      AppCompatTextView currentYearValue, AppCompatTextView lastYearMsg,
      AppCompatTextView lastYearValue, LottieAnimationView summaryAnim, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentYearMsg = currentYearMsg;
    this.currentYearValue = currentYearValue;
    this.lastYearMsg = lastYearMsg;
    this.lastYearValue = lastYearValue;
    this.summaryAnim = summaryAnim;
    this.title = title;
  }

  /**
   * Uses the default component. attachToRoot follows LayoutInflater: true adds the views to root,
   * and false uses root only for layout parameters.
   */
  @NonNull
  public static MintVerticalDottedGraphWithLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating by the layout id ties the fields to this layout's views.
   */
  @NonNull
  public static MintVerticalDottedGraphWithLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MintVerticalDottedGraphWithLottieBinding)DataBindingUtil.<MintVerticalDottedGraphWithLottieBinding>inflate(inflater, R.layout.mint_vertical_dotted_graph_with_lottie, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view.
   */
  @NonNull
  public static MintVerticalDottedGraphWithLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintVerticalDottedGraphWithLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MintVerticalDottedGraphWithLottieBinding)DataBindingUtil.<MintVerticalDottedGraphWithLottieBinding>inflate(inflater, R.layout.mint_vertical_dotted_graph_with_lottie, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, with the default component.
   */
  public static MintVerticalDottedGraphWithLottieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of this layout, because ViewDataBinding looks up the concrete
   * binding by the layout id.
   */
  public static MintVerticalDottedGraphWithLottieBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (MintVerticalDottedGraphWithLottieBinding)bind(component, view, R.layout.mint_vertical_dotted_graph_with_lottie);
  }
}
