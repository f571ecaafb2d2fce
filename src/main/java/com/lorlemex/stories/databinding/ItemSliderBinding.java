/*
 * Keeps the labelsBarrier, seekProgress, subTitle, value and weekLabel views of item_slider in
 * public final fields that a subclass constructor sets once. All inflate overloads end in
 * DataBindingUtil.inflate with this layout id and substitute the default DataBindingComponent when
 * the caller gives none. The overloads without a parent inflate with a null parent and
 * attachToRoot false, so the caller must attach the returned root. The bind overloads wrap a view
 * tree that is already inflated and cast the base class result to this type.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorlemex.stories.R;

/**
 * Typed access to the views of item_slider: one week row with its label, subtitle, progress bar and value. The layout has no variables.
 */
public abstract class ItemSliderBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout helper that draws nothing itself; its position follows the edges of the
   * views it references.
   */
  @NonNull
  public final Barrier labelsBarrier;

  @NonNull
  public final SeekBar seekProgress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView weekLabel;

  protected ItemSliderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Barrier labelsBarrier, SeekBar seekProgress, TextView subTitle, TextView value, TextView weekLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelsBarrier = labelsBarrier;
    this.seekProgress = seekProgress;
    this.subTitle = subTitle;
    this.value = value;
    this.weekLabel = weekLabel;
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemSliderBinding>inflate(inflater, R.layout.item_slider, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemSliderBinding>inflate(inflater, R.layout.item_slider, null, false, bindingComponent);
  }

  /**
   * Uses the default component from DataBindingUtil.
   */
  public static ItemSliderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSliderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemSliderBinding)bind(bindingComponent, view, R.layout.item_slider);
  }
}
