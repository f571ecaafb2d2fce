/*
 * Gives typed access to the single TickerView, titleNetworth, in the title_card layout. Static
 * methods inflate that layout or attach to a view already inflated from it. Each inflate and bind
 * overload passes R.layout.title_card to DataBindingUtil and fills in the default binding
 * component when none is given.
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
 * Holds the views of title_card that have ids; it has no bindable variables.
 */
public abstract class TitleCardBinding extends ViewDataBinding {
  @NonNull
  public final com.robinhood.ticker.TickerView titleNetworth;

  /**
   * The TickerView must already be found in the tree, because the field is final and declared
   * non-null.
   */
  protected TitleCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.robinhood.ticker.TickerView titleNetworth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleNetworth = titleNetworth;
  }

  /**
   * Uses the default component. If attachToRoot is true the view is added to root; if false, root
   * only supplies layout parameters.
   */
  @NonNull
  public static TitleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TitleCardBinding>inflate(inflater, R.layout.title_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned view to a
   * container.
   */
  @NonNull
  public static TitleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<TitleCardBinding>inflate(inflater, R.layout.title_card, null, false, component);
  }

  public static TitleCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from title_card, since the superclass bind finds the binding by
   * that layout id.
   */
  public static TitleCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (TitleCardBinding)bind(component, view, R.layout.title_card);
  }
}
