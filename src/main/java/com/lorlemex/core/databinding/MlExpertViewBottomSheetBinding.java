/*
 * Keeps the expert view bottom sheet's caption, title and description TextViews and its
 * schedule-now Button as public final fields assigned once in the constructor. The static inflate
 * and bind methods are the entry points. Each overload lacking a DataBindingComponent forwards
 * DataBindingUtil.getDefaultComponent() to its counterpart. That counterpart inflates or binds
 * R.layout.ml_expert_view_bottom_sheet and casts the result to this type.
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
 * Binding for ml_expert_view_bottom_sheet: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MlExpertViewBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView caption;

  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.Button scheduleNow;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters are in alphabetical field order, not slot order; the subclass passes slots 1, 3, 4
   * and then 2 to line them up.
   */
  protected MlExpertViewBottomSheetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView caption, android.widget.TextView description, android.widget.Button scheduleNow, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.description = description;
    this.scheduleNow = scheduleNow;
    this.title = title;
  }

  @NonNull
  public static MlExpertViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlExpertViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout params.
    return (MlExpertViewBottomSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ml_expert_view_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static MlExpertViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlExpertViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent, so the returned root is detached and carries no container layout params.
    return (MlExpertViewBottomSheetBinding) DataBindingUtil.inflate(inflater, R.layout.ml_expert_view_bottom_sheet, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static MlExpertViewBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MlExpertViewBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the general binding returned by ViewDataBinding.bind to this layout's type.
    return (MlExpertViewBottomSheetBinding) bind(component, view, R.layout.ml_expert_view_bottom_sheet);
  }
}
