/*
 * Holds typed references to the views with ids in the
 * fragment_mercury_fi_suggestions_hook_container layout and provides static factories that inflate
 * that layout or attach to a view already inflated from it. Every inflate overload ends in
 * DataBindingUtil.inflate with this layout's resource id, and every bind overload ends in the base
 * class bind. Overloads that take no component fill in DataBindingUtil.getDefaultComponent(). Each
 * factory casts the result to this type, which relies on the library mapping this layout id to the
 * concrete subclass.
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
 * Binding for fragment_mercury_fi_suggestions_hook_container: the layout declares no variables; it exposes the views with ids.
 */
public abstract class FragmentMercuryFiSuggestionsHookContainerBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view the subclass located by id, and final, so it
   * refers to the same view for the whole life of the binding.
   */
  @NonNull
  public final com.lorlemex.fiSuggestions.view.FiSuggestionHookView fiSuggestionHookView;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the subclass shown
   * passes 0.
   */
  protected FragmentMercuryFiSuggestionsHookContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      com.lorlemex.fiSuggestions.view.FiSuggestionHookView fiSuggestionHookView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fiSuggestionHookView = fiSuggestionHookView;
  }

  @NonNull
  public static FragmentMercuryFiSuggestionsHookContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component. With attachToRoot false, a non-null root just supplies
    // layout parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMercuryFiSuggestionsHookContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id chooses which binding the library builds, so the cast holds only while this id
    // stays paired with this class.
    return (FragmentMercuryFiSuggestionsHookContainerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mercury_fi_suggestions_hook_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMercuryFiSuggestionsHookContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMercuryFiSuggestionsHookContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return (FragmentMercuryFiSuggestionsHookContainerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mercury_fi_suggestions_hook_container, null, false, component);
  }

  public static FragmentMercuryFiSuggestionsHookContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMercuryFiSuggestionsHookContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Builds the binding for a view that was inflated elsewhere; the layout id tells the base
    // class which binding to create for it.
    return (FragmentMercuryFiSuggestionsHookContainerBinding) bind(component, view, R.layout.fragment_mercury_fi_suggestions_hook_container);
  }
}
