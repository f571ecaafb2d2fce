/*
 * Concrete binding for the notification row. The static table maps six view ids to slots 1 to 6.
 * The public constructor has mapBindings fill a seven-slot array whose slot 0 is the
 * RelativeLayout root. The private constructor reorders those slots into the superclass's
 * parameter order. No variables are bound, so executeBindings only clears the flag that
 * invalidateAll set.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public class ItemMintNotificationBindingImpl
  extends ItemMintNotificationBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Initialized to -1 so a pending rebind is reported from construction until executeBindings
   * first runs.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout mboundView0;
  
  static
  {
    // Slot numbers follow the table, not the superclass order: alert_icon is 1 but is passed
    // fourth.
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    viewsWithIds.put(R.id.alert_icon, 1);
    viewsWithIds.put(R.id.alert_title, 2);
    viewsWithIds.put(R.id.alert_detail, 3);
    viewsWithIds.put(R.id.alertCtaButton, 4);
    viewsWithIds.put(R.id.alert_date, 5);
    viewsWithIds.put(R.id.more_action, 6);
  }
  
  public ItemMintNotificationBindingImpl(@Nullable DataBindingComponent component, @NonNull View view)
  {
    // 7 slots cover the root at 0 plus the six ids above.
    this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
  }
  
  private ItemMintNotificationBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // Reorders slots to match the superclass: slot 4 (the CTA button) comes first, and slot 6
    // (more_action) comes last.
    super(component, view, 0, (Button)bindings[4], (TextView)bindings[5], (TextView)bindings[3], (ImageView)bindings[1], (TextView)bindings[2], (ImageView)bindings[6]);
    mboundView0 = (RelativeLayout)bindings[0];
    // Removes the root's lookup tag before setRootTag attaches this binding to the view.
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
      // Nothing is applied to the views; the only effect is resetting the flags under the lock.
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
    // No variables exist, so every id is reported as set and nothing changes.
    return true;
  }
}
