/*
 * Concrete binding for the insights card. The static table assigns six ids to slots 1 to 6.
 * mapBindings fills a seven-slot array with the ConstraintLayout root in slot 0. The private
 * constructor maps slots onto the superclass parameters in alphabetical field order. No variables
 * are declared, so the flag methods only set and clear a pending-rebind marker.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.badge.text.MintTextBadge;
import com.lorlemex.core.R;

public class ItemMintNotificationMonthlyInsightsBindingImpl
  extends ItemMintNotificationMonthlyInsightsBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * -1 marks every bit dirty so a rebind is pending from the moment the object exists.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout mboundView0;
  
  static
  {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    // Slots follow layout order; for example logo is 1 and the primary action button is 5.
    viewsWithIds.put(R.id.logo, 1);
    viewsWithIds.put(R.id.moveMintTitle, 2);
    viewsWithIds.put(R.id.newTag, 3);
    viewsWithIds.put(R.id.description, 4);
    viewsWithIds.put(R.id.primaryAction, 5);
    viewsWithIds.put(R.id.dismissIcon, 6);
  }
  
  public ItemMintNotificationMonthlyInsightsBindingImpl(@Nullable DataBindingComponent component, @NonNull View view)
  {
    // 7 slots hold the root and the six ids, so bindings[6] is the last valid index.
    this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
  }
  
  private ItemMintNotificationMonthlyInsightsBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // The slots are reordered to fit the superclass: description (slot 4) is passed first, the
    // dismiss icon (6) second and the logo (1) third.
    super(component, view, 0, (TextView)bindings[4], (AppCompatImageView)bindings[6], (AppCompatImageView)bindings[1], (TextView)bindings[2], (MintTextBadge)bindings[3], (Button)bindings[5]);
    mboundView0 = (ConstraintLayout)bindings[0];
    // The root's lookup tag is cleared before setRootTag attaches this binding.
    mboundView0.setTag(null);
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
      // Only the flags are reset; no view is updated.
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
    // Every id is accepted and ignored because no variables exist.
    return true;
  }
}
