/*
 * Exposes the next_date and terms_and_conditions text views and the
 * post_sweepstakes_footer_content LinearLayout of the post_sweepstakes_footnote_card layout. Its
 * static constructors inflate the layout or bind to a tree already inflated from it. Every inflate
 * overload reaches DataBindingUtil.inflate and both bind overloads reach ViewDataBinding.bind,
 * each with R.layout.post_sweepstakes_footnote_card, so the binding returned is whichever one
 * DataBindingUtil maps to that layout. Overloads with no component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.R;

/**
 * Holds the views of post_sweepstakes_footnote_card that have ids; it has no bindable variables.
 */
public abstract class PostSweepstakesFootnoteCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nextDate;

  @NonNull
  public final android.widget.LinearLayout postSweepstakesFooterContent;

  @NonNull
  public final android.widget.TextView termsAndConditions;

  /**
   * The parameter order is nextDate, the footer container, then terms; a subclass must pass views
   * in this order, whatever slots it found them in.
   */
  protected PostSweepstakesFootnoteCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView nextDate, android.widget.LinearLayout postSweepstakesFooterContent, android.widget.TextView termsAndConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextDate = nextDate;
    this.postSweepstakesFooterContent = postSweepstakesFooterContent;
    this.termsAndConditions = termsAndConditions;
  }

  /**
   * Same as the four-argument form, using the default component.
   */
  @NonNull
  public static PostSweepstakesFootnoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PostSweepstakesFootnoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PostSweepstakesFootnoteCardBinding>inflate(inflater, R.layout.post_sweepstakes_footnote_card, root, attachToRoot, component);
  }

  @NonNull
  public static PostSweepstakesFootnoteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and no attachment: the returned root has no parent layout params.
   */
  @NonNull
  public static PostSweepstakesFootnoteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PostSweepstakesFootnoteCardBinding>inflate(inflater, R.layout.post_sweepstakes_footnote_card, null, false, component);
  }

  public static PostSweepstakesFootnoteCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does not yield this type unless the view is the root of an inflated
   * post_sweepstakes_footnote_card tree.
   */
  public static PostSweepstakesFootnoteCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PostSweepstakesFootnoteCardBinding)bind(component, view, R.layout.post_sweepstakes_footnote_card);
  }
}
