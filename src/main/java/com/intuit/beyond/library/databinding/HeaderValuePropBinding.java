/*
 * Binds the header value-prop layout to a Styles object and exposes its image and text views to
 * callers. The static inflate overloads build the view tree from R.layout.header_value_prop and
 * return this typed binding, while the bind overloads attach a binding to a view already inflated
 * from that layout. The style itself is applied by a subclass that implements setStyle.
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
import com.intuit.beyond.library.config.models.Styles;

public abstract class HeaderValuePropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView valuePropImage;

  @NonNull
  public final TextView valuePropText;

  /**
   * Last style passed to setStyle; getStyle returns it as is, and it may be null.
   */
  @Bindable
  protected Styles mStyle;

  protected HeaderValuePropBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView valuePropImage, TextView valuePropText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valuePropImage = valuePropImage;
    this.valuePropText = valuePropText;
  }

  /**
   * Implementations store the style and schedule a rebind, so the views change on the next binding
   * pass, not during this call.
   */
  public abstract void setStyle(@Nullable Styles style);

  @Nullable
  public Styles getStyle() {
    return mStyle;
  }

  @NonNull
  public static HeaderValuePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderValuePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HeaderValuePropBinding) DataBindingUtil.inflate(inflater, R.layout.header_value_prop, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderValuePropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderValuePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return (HeaderValuePropBinding) DataBindingUtil.inflate(inflater, R.layout.header_value_prop, null, false, component);
  }

  public static HeaderValuePropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderValuePropBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HeaderValuePropBinding)bind(component, view, R.layout.header_value_prop);
  }
}
