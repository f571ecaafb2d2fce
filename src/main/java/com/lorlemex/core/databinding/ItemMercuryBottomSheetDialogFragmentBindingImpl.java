/*
 * Concrete binding for the radio-button item, whose root view is the radio button itself. There is
 * no id table: mapBindings fills a single slot, and slot 0 becomes radioButton. With no variables,
 * the dirty flag only goes to 1 on invalidateAll and back to 0 in executeBindings.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMercuryBottomSheetDialogFragmentBindingImpl
  extends ItemMercuryBottomSheetDialogFragmentBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * -1 keeps hasPendingBindings true until the first executeBindings, even before invalidateAll
   * sets 1.
   */
  private long mDirtyFlags = -1L;
  
  static
  {
    // No view besides the root needs lookup by id, so the table stays null.
    SparseIntArray viewsWithIds = null;
    sViewsWithIds = viewsWithIds;
  }
  
  public ItemMercuryBottomSheetDialogFragmentBindingImpl(@Nullable DataBindingComponent component, @NonNull View view)
  {
    // One slot is enough because the root is the only view recorded.
    this(component, view, mapBindings(component, view, 1, sIncludes, sViewsWithIds));
  }
  
  private ItemMercuryBottomSheetDialogFragmentBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    super(component, view, 0, (AppCompatRadioButton)bindings[0]);
    // radioButton is the root here, so clearing its tag is the same root-tag step the other
    // bindings take on mboundView0.
    radioButton.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = mDirtyFlags;
      // Clearing the flags makes hasPendingBindings false until the next invalidateAll.
      mDirtyFlags = 0L;
      return;
    }
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Any variable id is accepted and ignored, since this layout declares none.
    return true;
  }
}
