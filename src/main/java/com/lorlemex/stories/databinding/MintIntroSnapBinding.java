/*
 * Gives typed access to the single TextView with an id in the intro snap layout. The protected
 * constructor stores it once in a final field for a concrete subclass. The inflate overloads build
 * R.layout.mint_intro_snap either under an optional parent or detached, and each one without a
 * component uses the default DataBindingComponent before DataBindingUtil does the work. The bind
 * overloads wrap a view already inflated from this layout.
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
 * Holds the views of mint_intro_snap that have ids; it has no bindable variables.
 */
public abstract class MintIntroSnapBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the only view passed is title.
   */
  protected MintIntroSnapBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static MintIntroSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component read at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintIntroSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root only supplies layout parameters, and the caller
    // attaches the view.
    return DataBindingUtil.<MintIntroSnapBinding>inflate(inflater, R.layout.mint_intro_snap, root, attachToRoot, component);
  }

  @NonNull
  public static MintIntroSnapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is outside any hierarchy until the caller adds
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintIntroSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<MintIntroSnapBinding>inflate(inflater, R.layout.mint_intro_snap, null, false, component);
  }

  public static MintIntroSnapBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintIntroSnapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding to build; the cast returns it as this type.
    return (MintIntroSnapBinding)bind(component, view, R.layout.mint_intro_snap);
  }
}
