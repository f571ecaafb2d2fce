/*
 * Gives typed access to the views of the ml_expertview_card_fragment layout: a root LinearLayout
 * and an included bottom-sheet layout whose own binding is exposed as cardContainer. The static
 * inflate overloads build a new view tree from that layout, and the bind overloads wrap a view
 * tree already built from it. Overloads without a component argument pass DataBindingUtil's
 * default component. The concrete subclass fills the final fields through the protected
 * constructor.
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
 * Binding for ml_expertview_card_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlExpertviewCardFragmentBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included bottom-sheet layout, not a plain view; its own fields reach
   * the views inside that include.
   */
  @NonNull
  public final com.lorlemex.core.databinding.MlExpertViewBottomSheetBinding cardContainer;

  @NonNull
  public final android.widget.LinearLayout mlExpertviewParent;

  protected MlExpertviewCardFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      com.lorlemex.core.databinding.MlExpertViewBottomSheetBinding cardContainer, android.widget.LinearLayout mlExpertviewParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    // This runs after the assignment because it reads the field. It ties the included binding to
    // this one, so rebind requests from the include go through this binding.
    setContainedBinding(this.cardContainer);
    this.mlExpertviewParent = mlExpertviewParent;
  }

  @NonNull
  public static MlExpertviewCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null and attachToRoot is true, the new tree is added to root; when
    // attachToRoot is false, root only supplies the layout parameters of the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlExpertviewCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MlExpertviewCardFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_expertview_card_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MlExpertviewCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlExpertviewCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // This passes no parent and never attaches, so the caller must add the returned root view to a
    // hierarchy itself.
    return (MlExpertviewCardFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_expertview_card_fragment, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from this layout instead of building a new one.
   */
  public static MlExpertviewCardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlExpertviewCardFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlExpertviewCardFragmentBinding) bind(component, view, R.layout.ml_expertview_card_fragment);
  }
}
