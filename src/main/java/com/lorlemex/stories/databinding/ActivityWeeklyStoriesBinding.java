/*
 * Gives typed access to the loader panel, its title and subtitle texts and the story container of
 * activity_weekly_stories, each kept in a public final field that the subclass constructor fills
 * once. Every inflate overload ends in DataBindingUtil.inflate with this layout id and uses the
 * default DataBindingComponent when none is given. The overloads without a parent inflate with a
 * null parent and attachToRoot false. The bind overloads wrap a view tree that already exists
 * rather than inflating one, and cast the base class result to this type.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

/**
 * Holds the views of activity_weekly_stories that have ids; it has no bindable variables.
 */
public abstract class ActivityWeeklyStoriesBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout loaderState;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView loadingSubTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView loadingTitle;

  @NonNull
  public final android.widget.LinearLayout storyRoot;

  /**
   * _localFieldCount sizes the base class's table of observed fields;
   * ActivityWeeklyStoriesBindingImpl passes 0.
   */
  protected ActivityWeeklyStoriesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout loaderState, androidx.appcompat.widget.AppCompatTextView loadingSubTitle, androidx.appcompat.widget.AppCompatTextView loadingTitle, android.widget.LinearLayout storyRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loaderState = loaderState;
    this.loadingSubTitle = loadingSubTitle;
    this.loadingTitle = loadingTitle;
    this.storyRoot = storyRoot;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityWeeklyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWeeklyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityWeeklyStoriesBinding>inflate(inflater, R.layout.activity_weekly_stories, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWeeklyStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWeeklyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityWeeklyStoriesBinding>inflate(inflater, R.layout.activity_weekly_stories, null, false, component);
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  public static ActivityWeeklyStoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWeeklyStoriesBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityWeeklyStoriesBinding)bind(component, view, R.layout.activity_weekly_stories);
  }
}
