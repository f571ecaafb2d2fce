/*
 * Gives typed access to the date_range and number_of_entries text views of the
 * post_sweepstakes_card layout. Its static constructors either inflate that layout or attach to a
 * tree already inflated from it. All inflate overloads end in DataBindingUtil.inflate and both
 * bind overloads end in ViewDataBinding.bind, each passing R.layout.post_sweepstakes_card.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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
 * Holds the views of post_sweepstakes_card that have ids; it has no bindable variables.
 */
public abstract class PostSweepstakesCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dateRange;

  @NonNull
  public final android.widget.TextView numberOfEntries;

  /**
   * Stores the two views exactly as passed; the subclass is responsible for finding and casting
   * them.
   */
  protected PostSweepstakesCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView dateRange, android.widget.TextView numberOfEntries) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateRange = dateRange;
    this.numberOfEntries = numberOfEntries;
  }

  @NonNull
  public static PostSweepstakesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root provides layout params; attachToRoot true also adds the inflated view to it.
   */
  @NonNull
  public static PostSweepstakesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PostSweepstakesCardBinding>inflate(inflater, R.layout.post_sweepstakes_card, root, attachToRoot, component);
  }

  @NonNull
  public static PostSweepstakesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with a null parent, so the caller must add the root view to a container
   * itself.
   */
  @NonNull
  public static PostSweepstakesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PostSweepstakesCardBinding>inflate(inflater, R.layout.post_sweepstakes_card, null, false, component);
  }

  public static PostSweepstakesCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated post_sweepstakes_card tree; the base result is cast
   * to this type.
   */
  public static PostSweepstakesCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PostSweepstakesCardBinding)bind(component, view, R.layout.post_sweepstakes_card);
  }
}
