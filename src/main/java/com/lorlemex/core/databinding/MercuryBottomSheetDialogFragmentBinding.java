/*
 * Exposes a title text view and a RadioGroup from the layout of a bottom sheet dialog as public
 * final fields. Static inflate and bind methods all resolve to
 * R.layout.mercury_bottom_sheet_dialog_fragment and cast the result to this type. Overloads taking
 * no component pass DataBindingUtil.getDefaultComponent(). A concrete subclass supplies both views
 * through the protected constructor, and the layout declares no variables.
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
 * Binding for mercury_bottom_sheet_dialog_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MercuryBottomSheetDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView title;

  /**
   * The RadioGroup is only located here, and any radio buttons and selection listeners are added
   * by callers.
   */
  @NonNull
  public final android.widget.RadioGroup radioGroup;

  /**
   * Only subclasses call this, and the title comes before the radio group in the argument order.
   */
  protected MercuryBottomSheetDialogFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView title,
      android.widget.RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.radioGroup = radioGroup;
  }

  /**
   * With attachToRoot true the sheet content is added to root, while false only uses root for
   * layout parameters.
   */
  @NonNull
  public static MercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (MercuryBottomSheetDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mercury_bottom_sheet_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so layout_* attributes on the layout's root apply only once the view is
   * attached.
   */
  @NonNull
  public static MercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MercuryBottomSheetDialogFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.mercury_bottom_sheet_dialog_fragment, null, false, component);
  }

  public static MercuryBottomSheetDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of this layout, already inflated.
   */
  public static MercuryBottomSheetDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MercuryBottomSheetDialogFragmentBinding) bind(component, view, R.layout.mercury_bottom_sheet_dialog_fragment);
  }
}
