/*
 * Holds typed references to the three views of the offer_box layout (a label text, a value text
 * and an info image) plus three nullable string variables, and offers static factories that
 * inflate or bind that layout through DataBindingUtil. The setters are abstract, so a concrete
 * subclass decides how each variable reaches the views, while the getters here return the
 * protected fields that the subclass writes. A caller gets an instance from inflate or bind, sets
 * variables, and the subclass pushes them to the views on its next binding pass.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

public abstract class OfferBoxBinding extends ViewDataBinding {
  @NonNull
  public final TextView boxLabelText;
  @NonNull
  public final TextView boxValueText;
  @NonNull
  public final ImageView infoButton;
  /**
   * Being Bindable gives each of these properties an id that setVariable and notifyPropertyChanged
   * use.
   */
  @Bindable
  protected String mDetailValue;
  @Bindable
  protected String mInfoText;
  @Bindable
  protected String mTitle;

  /**
   * The local field count goes straight to ViewDataBinding; the view arguments arrive already cast
   * to the field types and are never replaced.
   */
  protected OfferBoxBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView boxLabelText,
      TextView boxValueText, ImageView infoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxLabelText = boxLabelText;
    this.boxValueText = boxValueText;
    this.infoButton = infoButton;
  }

  public abstract void setDetailValue(@Nullable String detailValue);

  @Nullable
  public String getDetailValue() {
    return mDetailValue;
  }

  public abstract void setInfoText(@Nullable String infoText);

  @Nullable
  public String getInfoText() {
    return mInfoText;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static OfferBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<OfferBoxBinding>inflate(inflater, R.layout.offer_box, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static OfferBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the root view comes back detached.
    return DataBindingUtil.<OfferBoxBinding>inflate(inflater, R.layout.offer_box, null, false, bindingComponent);
  }

  public static OfferBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferBoxBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an offer_box layout for the lookup by layout id and the cast to
    // succeed.
    return (OfferBoxBinding)bind(bindingComponent, view, R.layout.offer_box);
  }
}
