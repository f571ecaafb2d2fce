/*
 * Declares typed fields for the views of mint_summary_story_view that have ids, together with
 * static factories that inflate the layout or bind an existing view to it. Overloads lacking a
 * DataBindingComponent pass DataBindingUtil's default one on to the overload that does the work.
 * The protected constructor receives the already-located views from a subclass and stores each
 * once in a final field.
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
 * Holds the views of mint_summary_story_view that have ids; it has no bindable variables.
 */
public abstract class MintSummaryStoryViewBinding extends ViewDataBinding {
  /**
   * The LinearLayout for summary cards, mapped from R.id.cards_container.
   */
  @NonNull
  public final android.widget.LinearLayout cardsContainer;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The views come in alphabetical field order: cardsContainer, subtitle, title. The two TextViews
   * can be swapped by a subclass without a compile error.
   */
  protected MintSummaryStoryViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout cardsContainer, android.widget.TextView subtitle, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardsContainer = cardsContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static MintSummaryStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root for layout params and lets attachToRoot decide whether to add the
    // view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintSummaryStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil resolves the concrete binding for mint_summary_story_view, which must extend
    // this class for the type argument to hold.
    return DataBindingUtil.<MintSummaryStoryViewBinding>inflate(inflater, R.layout.mint_summary_story_view, root, attachToRoot, component);
  }

  @NonNull
  public static MintSummaryStoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintSummaryStoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, nothing is attached and the root's layout_ attributes produce no layout
    // params.
    return DataBindingUtil.<MintSummaryStoryViewBinding>inflate(inflater, R.layout.mint_summary_story_view, null, false, component);
  }

  public static MintSummaryStoryViewBinding bind(@NonNull View view) {
    // The default component keeps bind consistent with the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintSummaryStoryViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view has to be the root of mint_summary_story_view for the cast to succeed.
    return (MintSummaryStoryViewBinding)bind(component, view, R.layout.mint_summary_story_view);
  }
}
