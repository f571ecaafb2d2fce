/*
 * Typed handle for the sweepstakes homepage fragment layout. It exposes the loader, the scroll
 * container, the ConstraintLayout and three included layouts (parent card, connect_fi and footnote
 * card) as public final fields. Its static factories inflate
 * R.layout.fragment_sweepstakes_homepage or attach to a view already inflated from it.
 * FragmentSweepstakesHomepageBindingImpl supplies the constructor arguments from its mapped view
 * tree.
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

public abstract class FragmentSweepstakesHomepageBinding extends ViewDataBinding {
  /**
   * connectFi, footnoteCard and parentCard are child bindings. parentCard is a ParentCardBinding
   * whose own parentCard field is the card's root FrameLayout, so that frame is reached as
   * parentCard.parentCard.
   */
  @NonNull
  public final ConnectFiBinding connectFi;

  @NonNull
  public final FootnoteCardBinding footnoteCard;

  @NonNull
  public final ProgressBar loaderContainer;

  @NonNull
  public final ParentCardBinding parentCard;

  @NonNull
  public final ScrollView parentScrollableContainer;

  @NonNull
  public final ConstraintLayout ssParentContainer;

  protected FragmentSweepstakesHomepageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConnectFiBinding connectFi, FootnoteCardBinding footnoteCard,
      ProgressBar loaderContainer, ParentCardBinding parentCard,
      ScrollView parentScrollableContainer, ConstraintLayout ssParentContainer) {
    // FragmentSweepstakesHomepageBindingImpl passes 3 here, one observed local field per included
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectFi = connectFi;
    // Marking each included binding as contained routes its rebind requests through this binding.
    // The ProgressBar, ScrollView and ConstraintLayout are plain views and are only stored.
    setContainedBinding(this.connectFi);
    this.footnoteCard = footnoteCard;
    setContainedBinding(this.footnoteCard);
    this.loaderContainer = loaderContainer;
    this.parentCard = parentCard;
    setContainedBinding(this.parentCard);
    this.parentScrollableContainer = parentScrollableContainer;
    this.ssParentContainer = ssParentContainer;
  }

  @NonNull
  public static FragmentSweepstakesHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent(), which may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSweepstakesHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentSweepstakesHomepageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_sweepstakes_homepage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSweepstakesHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching. The root's XML layout params are then ignored,
    // and the caller must place the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSweepstakesHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentSweepstakesHomepageBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_sweepstakes_homepage, null, false, component);
  }

  public static FragmentSweepstakesHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSweepstakesHomepageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // For a view already inflated from fragment_sweepstakes_homepage. The cast only holds when the
    // view comes from that layout.
    return (FragmentSweepstakesHomepageBinding)bind(component, view, R.layout.fragment_sweepstakes_homepage);
  }
}
