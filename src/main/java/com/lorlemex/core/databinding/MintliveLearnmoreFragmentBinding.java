/*
 * Holds the learn-more layout's single TextView as a public final field, set once by the
 * constructor. The static inflate and bind overloads fill in the default DataBindingComponent when
 * none is given. They end in DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.mintlive_learnmore_fragment and cast the result to this type.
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
 * Binding for mintlive_learnmore_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintliveLearnmoreFragmentBinding extends ViewDataBinding {
  /**
   * Never reassigned after construction; the subclass passes the view it found under
   * R.id.learnMore.
   */
  @NonNull
  public final android.widget.TextView learnMore;

  protected MintliveLearnmoreFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView learnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.learnMore = learnMore;
  }

  @NonNull
  public static MintliveLearnmoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintliveLearnmoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new tree is added to root; with false, root only provides layout
    // params for the returned view.
    return (MintliveLearnmoreFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mintlive_learnmore_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MintliveLearnmoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintliveLearnmoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return (MintliveLearnmoreFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mintlive_learnmore_fragment, null, false, component);
  }

  /**
   * For a view already inflated from mintlive_learnmore_fragment.
   */
  public static MintliveLearnmoreFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintliveLearnmoreFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for view under this layout id and returns it as this type.
    return (MintliveLearnmoreFragmentBinding) bind(component, view, R.layout.mintlive_learnmore_fragment);
  }
}
