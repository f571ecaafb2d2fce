/*
 * Gives typed access to the four views with ids in the connect_fi layout, one button and three
 * text views. Its static factories either inflate that layout or attach to a tree already inflated
 * from it. Every inflate overload ends in DataBindingUtil.inflate with R.layout.connect_fi, and
 * both bind overloads end in ViewDataBinding.bind with the same id, so callers get whichever
 * binding DataBindingUtil maps to that layout. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.lorlemex.sweepstakes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.sweepstakes.R;

/**
 * Holds the views of connect_fi that have ids; it has no bindable variables.
 */
public abstract class ConnectFiBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button addFiCta;

  @NonNull
  public final android.widget.TextView pointText1;

  @NonNull
  public final android.widget.TextView pointText3;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Receives views a subclass has already located, in this parameter order, which need not match
   * the order they were found in; _localFieldCount is the number of observed fields the base class
   * tracks.
   */
  protected ConnectFiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.Button addFiCta, android.widget.TextView pointText1, android.widget.TextView pointText3, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addFiCta = addFiCta;
    this.pointText1 = pointText1;
    this.pointText3 = pointText3;
    this.title = title;
  }

  /**
   * A non-null root supplies layout params, and if attachToRoot is true it also becomes the
   * parent.
   */
  @NonNull
  public static ConnectFiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectFiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ConnectFiBinding>inflate(inflater, R.layout.connect_fi, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ConnectFiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConnectFiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ConnectFiBinding>inflate(inflater, R.layout.connect_fi, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from connect_fi; the base result is cast to this
   * type.
   */
  public static ConnectFiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ConnectFiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ConnectFiBinding)bind(component, view, R.layout.connect_fi);
  }
}
