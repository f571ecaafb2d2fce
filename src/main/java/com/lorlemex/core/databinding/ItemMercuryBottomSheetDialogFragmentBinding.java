/*
 * Abstract binding for a list item whose layout exposes one radio button. Each inflate and bind
 * overload ends in DataBindingUtil or ViewDataBinding.bind with the same layout resource.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent(). The casts hold only
 * if the binding the library returns for that layout is this type or a subclass.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class ItemMercuryBottomSheetDialogFragmentBinding
  extends ViewDataBinding
{
  @NonNull
  public final AppCompatRadioButton radioButton;
  
  /**
   * localFieldCount is how many observable fields the base class tracks; the subclass in this
   * package passes 0.
   */
  protected ItemMercuryBottomSheetDialogFragmentBinding(DataBindingComponent component, View view, int localFieldCount, AppCompatRadioButton radioButton)
  {
    super(component, view, localFieldCount);
    this.radioButton = radioButton;
  }
  
  @NonNull
  public static ItemMercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component)
  {
    // A null parent with attachToRoot false returns a detached view, and the caller must add
    // binding.getRoot() to a container itself.
    return (ItemMercuryBottomSheetDialogFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.item_mercury_bottom_sheet_dialog_fragment, null, false, component);
  }
  
  @NonNull
  public static ItemMercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ItemMercuryBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component)
  {
    // With attachToRoot true, the inflated view is added to root and the binding still refers to
    // the layout's own root view.
    return (ItemMercuryBottomSheetDialogFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.item_mercury_bottom_sheet_dialog_fragment, root, attachToRoot, component);
  }
  
  public static ItemMercuryBottomSheetDialogFragmentBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ItemMercuryBottomSheetDialogFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component)
  {
    // Binds a view that was already inflated from this layout instead of inflating a new one.
    return (ItemMercuryBottomSheetDialogFragmentBinding)bind(component, view, R.layout.item_mercury_bottom_sheet_dialog_fragment);
  }
}
