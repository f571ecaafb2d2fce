/*
 * Declares typed references to the views of the ml_cat_offer_fragment layout, plus static entry
 * points that inflate that layout or bind a view already inflated from it. Each entry point ends
 * in DataBindingUtil.inflate or ViewDataBinding.bind and casts the result to this type.
 * MlCatOfferFragmentBindingImpl is the subclass that finds the views and passes them to the
 * constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class MlCatOfferFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView learnMore;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button scheduleNow;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Holds whatever was last passed to setMlCatOfferFragmentBinding, and is null until then.
   */
  @Bindable
  protected MlCatOfferFragmentBinding mMlCatOfferFragmentBinding;

  protected MlCatOfferFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView learnMore, ImageView logoView, ImageView pictureView,
      NestedScrollView rootView, Button scheduleNow, TextView subTitleView, TextView titleView) {
    // _localFieldCount is the number of observable fields the subclass tracks, and
    // MlCatOfferFragmentBindingImpl passes 1. The view fields are final and are assigned only
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.learnMore = learnMore;
    this.logoView = logoView;
    this.pictureView = pictureView;
    this.rootView = rootView;
    this.scheduleNow = scheduleNow;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  public abstract void setMlCatOfferFragmentBinding(@Nullable
      MlCatOfferFragmentBinding mlCatOfferFragmentBinding);

  @Nullable
  public MlCatOfferFragmentBinding getMlCatOfferFragmentBinding() {
    return mMlCatOfferFragmentBinding;
  }

  @NonNull
  public static MlCatOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCatOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent _bindingComponent) {
    return (MlCatOfferFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ml_cat_offer_fragment, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static MlCatOfferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCatOfferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent _bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller has to add the returned root
    // view to a container itself.
    return (MlCatOfferFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ml_cat_offer_fragment, null, false, _bindingComponent);
  }

  public static MlCatOfferFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlCatOfferFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The cast assumes the view was inflated from ml_cat_offer_fragment, whose layout id is passed
    // so the matching binding is built.
    return (MlCatOfferFragmentBinding)bind(_bindingComponent, view, R.layout.ml_cat_offer_fragment);
  }
}
