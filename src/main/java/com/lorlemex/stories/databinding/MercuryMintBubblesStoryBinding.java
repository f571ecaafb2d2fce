/*
 * Gives typed access to the four views of mercury_mint_bubbles_story that have ids: picker, a
 * BubblePicker; labelsRv, a LinearLayout; navArea, a plain View; and the title TextView. The
 * inflate and bind overloads without a component pass DataBindingUtil's default one, and each ends
 * in DataBindingUtil.inflate or ViewDataBinding.bind for this layout id, returning the subclass
 * for it.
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
 * Holds the views of mercury_mint_bubbles_story that have ids; it has no bindable variables.
 */
public abstract class MercuryMintBubblesStoryBinding extends ViewDataBinding {
  /**
   * Declared as a LinearLayout; the subclass casts slot 2 to that type, so the view in the layout
   * must be one.
   */
  @NonNull
  public final android.widget.LinearLayout labelsRv;

  /**
   * Only a plain View is known here, so the subclass casts slot 3 to View and any view type fits.
   */
  @NonNull
  public final android.view.View navArea;

  @NonNull
  public final com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker picker;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Fields are assigned in a different order than the parameters, which has no effect since each
   * is set once.
   */
  protected MercuryMintBubblesStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout labelsRv, android.view.View navArea, com.intuit.nativeplayerassets.views.bubblepicker.rendering.BubblePicker picker, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.labelsRv = labelsRv;
    this.navArea = navArea;
    this.picker = picker;
  }

  @NonNull
  public static MercuryMintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root supplies the parent's layout params; attachToRoot true also adds the view to
    // that parent.
    return DataBindingUtil.<MercuryMintBubblesStoryBinding>inflate(inflater, R.layout.mercury_mint_bubbles_story, root, attachToRoot, component);
  }

  @NonNull
  public static MercuryMintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryMintBubblesStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MercuryMintBubblesStoryBinding>inflate(inflater, R.layout.mercury_mint_bubbles_story, null, false, component);
  }

  public static MercuryMintBubblesStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MercuryMintBubblesStoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MercuryMintBubblesStoryBinding)bind(component, view, R.layout.mercury_mint_bubbles_story);
  }
}
