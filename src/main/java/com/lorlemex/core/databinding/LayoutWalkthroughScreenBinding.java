/*
 * Describes one walkthrough screen with an image, a title, a subtitle, an impact text and a
 * continue button, plus a single layout variable, a WalkoverData held in mWalkoverData. Callers
 * get an instance from the static inflate or bind methods, which all resolve to
 * R.layout.layout_walkthrough_screen, and then pass data to setWalkoverData. The concrete subclass
 * stores that object, marks the binding dirty and requests a rebind, while getWalkoverData reads
 * the stored value back. Overloads taking no component use DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;
import com.lorlemex.core.creditmonitor.mercury.ui.beans.WalkoverData;

/**
 * Binding for layout_walkthrough_screen: one credit score walkthrough page, bound to its walkoverData
 * (image, title, subtitle and impact label), with the continue button of the last page.
 */
public abstract class LayoutWalkthroughScreenBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView csWalkThroughImage;

  @NonNull
  public final android.widget.TextView csWalkThroughTitle;

  @NonNull
  public final android.widget.TextView csWalkThroughSubTitle;

  @NonNull
  public final android.widget.TextView csWalkThroughImpact;

  @NonNull
  public final android.widget.Button continueBtnCta;

  @Bindable
  protected WalkoverData mWalkoverData;

  /**
   * Only subclasses call this, and the views are stored in the same order the parameters list
   * them.
   */
  protected LayoutWalkthroughScreenBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView csWalkThroughImage,
      android.widget.TextView csWalkThroughTitle,
      android.widget.TextView csWalkThroughSubTitle,
      android.widget.TextView csWalkThroughImpact,
      android.widget.Button continueBtnCta) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csWalkThroughImage = csWalkThroughImage;
    this.csWalkThroughTitle = csWalkThroughTitle;
    this.csWalkThroughSubTitle = csWalkThroughSubTitle;
    this.csWalkThroughImpact = csWalkThroughImpact;
    this.continueBtnCta = continueBtnCta;
  }

  /**
   * Abstract so that the subclass can combine storing the value with raising its dirty flag, and
   * null is accepted and clears the bound views on the next pass.
   */
  public abstract void setWalkoverData(@Nullable WalkoverData walkoverData);

  @Nullable
  public WalkoverData getWalkoverData() {
    // Returns the last value set, even if the views have not yet been rebound with it.
    return mWalkoverData;
  }

  @NonNull
  public static LayoutWalkthroughScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the screen is not added to
   * it.
   */
  @NonNull
  public static LayoutWalkthroughScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutWalkthroughScreenBinding) DataBindingUtil.inflate(inflater, R.layout.layout_walkthrough_screen, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWalkthroughScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root take effect only when the
   * view is attached somewhere.
   */
  @NonNull
  public static LayoutWalkthroughScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutWalkthroughScreenBinding) DataBindingUtil.inflate(inflater, R.layout.layout_walkthrough_screen, null, false, component);
  }

  public static LayoutWalkthroughScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of an already inflated walkthrough screen.
   */
  public static LayoutWalkthroughScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutWalkthroughScreenBinding) bind(component, view, R.layout.layout_walkthrough_screen);
  }
}
