/*
 * Exposes the four id-bearing views of top_card_item_view as final typed fields, and offers static
 * factories that build a binding from that layout. Each overload without a component passes
 * DataBindingUtil's default component to its counterpart. Every inflate path ends in
 * DataBindingUtil.inflate with the layout id, which creates the concrete subclass. bind wraps a
 * view that has already been inflated. The fields are set only through the protected constructor,
 * which the subclass calls with views it looked up by id.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorlemex.stories.R;

/**
 * Typed access to the views of top_card_item_view: the two background images and the title and subtitle of one ranked card. The layout has no variables.
 */
public abstract class TopCardItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardSubTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView primaryBackground;

  @NonNull
  public final ImageView secondaryBackground;

  /**
   * _localFieldCount tells the base class how many observable fields it must track; the subclass
   * passes 0 because the layout binds none.
   */
  protected TopCardItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView cardSubTitle, TextView cardTitle, ImageView primaryBackground, ImageView secondaryBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSubTitle = cardSubTitle;
    this.cardTitle = cardTitle;
    this.primaryBackground = primaryBackground;
    this.secondaryBackground = secondaryBackground;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with it false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static TopCardItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TopCardItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The type argument only fixes the return type; DataBindingUtil chooses the concrete binding
    // class from the layout id.
    return DataBindingUtil.<TopCardItemViewBinding>inflate(inflater, R.layout.top_card_item_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static TopCardItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TopCardItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attaching, so the returned root has no parent and receives no
    // layout parameters from a container.
    return DataBindingUtil.<TopCardItemViewBinding>inflate(inflater, R.layout.top_card_item_view, null, false, bindingComponent);
  }

  /**
   * Reuses the default component, so calling bind(view) equals calling bind(view,
   * DataBindingUtil.getDefaultComponent()).
   */
  public static TopCardItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TopCardItemViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast expects the view to be the root of a top_card_item_view inflation; the base bind
    // looks up the binding class from the layout id passed here.
    return (TopCardItemViewBinding)bind(bindingComponent, view, R.layout.top_card_item_view);
  }
}
