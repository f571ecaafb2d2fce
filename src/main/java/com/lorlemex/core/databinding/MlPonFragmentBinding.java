/*
 * Wraps ml_pon_fragment, whose single id-carrying view is the content TextView, and provides the
 * usual inflate and bind factories. The two-argument inflate overloads pass a null parent, while
 * the three- and four-argument ones forward the caller's parent and attach flag unchanged.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for ml_pon_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlPonFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView content;

  /**
   * The local field count is forwarded to ViewDataBinding, which sizes its table of observed
   * fields by it; the subclass supplies the content view it found by id.
   */
  protected MlPonFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static MlPonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlPonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlPonFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_pon_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MlPonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlPonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MlPonFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_pon_fragment, null, false, component);
  }

  public static MlPonFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of an inflated ml_pon_fragment; the result is cast to this type, so the
   * layout id here must stay in step with the class.
   */
  public static MlPonFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlPonFragmentBinding) bind(component, view, R.layout.ml_pon_fragment);
  }
}
