/*
 * Gives typed access to three views of layout_fi_suggestions_hook_view: a divider, a RecyclerView,
 * and an AppCompatImageView. Static methods inflate that layout or attach to a view already
 * inflated from it. Each inflate and bind overload passes R.layout.layout_fi_suggestions_hook_view
 * to DataBindingUtil, and the default binding component is used when none is given. The subclass
 * finds the three views and passes them to the protected constructor, which stores them in public
 * final fields.
 */
package com.lorlemex.fiSuggestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.fiSuggestions.R;

/**
 * Holds the views of layout_fi_suggestions_hook_view that have ids; it has no bindable variables.
 */
public abstract class LayoutFiSuggestionsHookViewBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View divider;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFiSuggestions;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView seeMoreOptions;

  /**
   * All three views must be resolved before this call, because the fields are final and declared
   * non-null. The divider is typed only as a plain View.
   */
  protected LayoutFiSuggestionsHookViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.view.View divider, androidx.recyclerview.widget.RecyclerView rvFiSuggestions, androidx.appcompat.widget.AppCompatImageView seeMoreOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.rvFiSuggestions = rvFiSuggestions;
    this.seeMoreOptions = seeMoreOptions;
  }

  /**
   * Delegates with the default component. If attachToRoot is true the view is added to root; if
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static LayoutFiSuggestionsHookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFiSuggestionsHookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutFiSuggestionsHookViewBinding>inflate(inflater, R.layout.layout_fi_suggestions_hook_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned view to a
   * container.
   */
  @NonNull
  public static LayoutFiSuggestionsHookViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFiSuggestionsHookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutFiSuggestionsHookViewBinding>inflate(inflater, R.layout.layout_fi_suggestions_hook_view, null, false, component);
  }

  public static LayoutFiSuggestionsHookViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from layout_fi_suggestions_hook_view, since the superclass bind
   * looks up the binding by that layout id.
   */
  public static LayoutFiSuggestionsHookViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutFiSuggestionsHookViewBinding)bind(component, view, R.layout.layout_fi_suggestions_hook_view);
  }
}
