/*
 * Abstract binding for the tag dialog layout, exposing three chip groups, a done button and a
 * title text found by id, plus static factories for the layout. The inflate overloads create the
 * tree through DataBindingUtil and return the generated subclass. The bind overloads wrap a tree
 * inflated elsewhere. Overloads that omit a component pass DataBindingUtil.getDefaultComponent().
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
 * Binding for mint_tag_dialog_mercury: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintTagDialogMercuryBinding extends ViewDataBinding {
  /**
   * This binding neither adds nor checks chips in any of the three groups; callers fill them.
   */
  @NonNull
  public final com.google.android.material.chip.ChipGroup allTagsChoiceGroup;

  @NonNull
  public final android.widget.Button done;

  @NonNull
  public final com.google.android.material.chip.ChipGroup selectedChoiceGroup;

  @NonNull
  public final com.google.android.material.chip.ChipGroup selectedDisableChoiceGroup;

  @NonNull
  public final android.widget.TextView txtSelectedTagTitle;

  /**
   * Parameters run in alphabetical order of field name, and a subclass must pass its views in
   * exactly this order. Three of them share the ChipGroup type, so the compiler would not catch a
   * swap among them.
   */
  protected MintTagDialogMercuryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.chip.ChipGroup allTagsChoiceGroup,
      android.widget.Button done,
      com.google.android.material.chip.ChipGroup selectedChoiceGroup,
      com.google.android.material.chip.ChipGroup selectedDisableChoiceGroup,
      android.widget.TextView txtSelectedTagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allTagsChoiceGroup = allTagsChoiceGroup;
    this.done = done;
    this.selectedChoiceGroup = selectedChoiceGroup;
    this.selectedDisableChoiceGroup = selectedDisableChoiceGroup;
    this.txtSelectedTagTitle = txtSelectedTagTitle;
  }

  @NonNull
  public static MintTagDialogMercuryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintTagDialogMercuryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The parent provides layout parameters, and attachToRoot true also adds the inflated view to
    // it.
    return (MintTagDialogMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_tag_dialog_mercury, root, attachToRoot, component);
  }

  @NonNull
  public static MintTagDialogMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintTagDialogMercuryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // No parent is given, so the view comes back unattached and the caller adds getRoot() where it
    // is needed.
    return (MintTagDialogMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_tag_dialog_mercury, null, false, component);
  }

  public static MintTagDialogMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintTagDialogMercuryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing view inflated from mint_tag_dialog_mercury; the cast holds only for views
    // from that layout.
    return (MintTagDialogMercuryBinding) bind(component, view, R.layout.mint_tag_dialog_mercury);
  }
}
