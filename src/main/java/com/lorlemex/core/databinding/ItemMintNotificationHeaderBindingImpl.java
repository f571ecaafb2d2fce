/*
 * Concrete binding for the header row. Its one-entry id table puts alertTitle in slot 1, and
 * mapBindings fills a two-slot array with the LinearLayout root in slot 0. The constructor passes
 * the title to the superclass, retags the root and calls invalidateAll. With no variables, the
 * dirty-flag methods only record whether a rebind is pending.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class ItemMintNotificationHeaderBindingImpl
  extends ItemMintNotificationHeaderBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;
  
  static
  {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    // This id is R.id.alertTitle, distinct from the R.id.alert_title used by the other
    // notification layouts here.
    viewsWithIds.put(R.id.alertTitle, 1);
  }
  
  public ItemMintNotificationHeaderBindingImpl(@Nullable DataBindingComponent component, @NonNull View view)
  {
    // 2 slots: the root at 0 and the title at 1.
    this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
  }
  
  private ItemMintNotificationHeaderBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    super(component, view, 0, (TextView)bindings[1]);
    mboundView0 = (LinearLayout)bindings[0];
    // Clearing the root's tag comes before setRootTag, which stores this binding on the view.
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
      // Resets the flags so hasPendingBindings turns false; no view values are set.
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
    // Accepts any id without storing it, as the layout has no variables.
    return true;
  }
}
