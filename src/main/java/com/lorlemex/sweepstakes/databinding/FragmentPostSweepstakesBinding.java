/*
 * Typed handle for the post-sweepstakes fragment layout. It holds the layout's top-level views and
 * its three included cards as public final fields. Its static factories either inflate that layout
 * or attach to a view that was already inflated from it. Every factory ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.fragment_post_sweepstakes.
 * FragmentPostSweepstakesBindingImpl maps the view tree and supplies the constructor arguments.
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.R;

public abstract class FragmentPostSweepstakesBinding extends ViewDataBinding {
  /**
   * The three card fields hold the bindings of included layouts, not views. A card's own views are
   * reached through them, for example through the fields of eligibleExpenseCard.
   */
  @NonNull
  public final EligibleExpenseCardBinding eligibleExpenseCard;

  @NonNull
  public final PostSweepstakesFootnoteCardBinding footnoteCard;

  @NonNull
  public final ProgressBar loaderView;

  @NonNull
  public final PostSweepstakesCardBinding parentCard;

  @NonNull
  public final ScrollView parentScrollableContainer;

  @NonNull
  public final ConstraintLayout ssParentContainer;

  protected FragmentPostSweepstakesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EligibleExpenseCardBinding eligibleExpenseCard,
      PostSweepstakesFootnoteCardBinding footnoteCard, ProgressBar loaderView,
      PostSweepstakesCardBinding parentCard, ScrollView parentScrollableContainer,
      ConstraintLayout ssParentContainer) {
    // The local field count sizes the base class's table of observed fields.
    // FragmentPostSweepstakesBindingImpl passes 3, one for each included card.
    super(_bindingComponent, _root, _localFieldCount);
    this.eligibleExpenseCard = eligibleExpenseCard;
    // Registering each included binding as contained routes its rebind requests through this
    // binding. Plain views such as loaderView and the two containers need no such step.
    setContainedBinding(this.eligibleExpenseCard);
    this.footnoteCard = footnoteCard;
    setContainedBinding(this.footnoteCard);
    this.loaderView = loaderView;
    this.parentCard = parentCard;
    setContainedBinding(this.parentCard);
    this.parentScrollableContainer = parentScrollableContainer;
    this.ssParentContainer = ssParentContainer;
  }

  @NonNull
  public static FragmentPostSweepstakesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component argument, the default set through DataBindingUtil.setDefaultComponent is
    // used. That default may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPostSweepstakesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentPostSweepstakesBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_post_sweepstakes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPostSweepstakesBinding inflate(@NonNull LayoutInflater inflater) {
    // These two overloads inflate with no parent and attachToRoot false. LayoutInflater then
    // ignores the root's XML layout params, and the caller must add the returned root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPostSweepstakesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentPostSweepstakesBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_post_sweepstakes, null, false, component);
  }

  public static FragmentPostSweepstakesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPostSweepstakesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Use this for a view that was already inflated from fragment_post_sweepstakes, such as a
    // fragment's view. The cast only holds when the view really comes from this layout.
    return (FragmentPostSweepstakesBinding)bind(component, view, R.layout.fragment_post_sweepstakes);
  }
}
