/*
 * Concrete binding for a notification item layout that holds no data variables. The static table
 * assigns seven view ids to slots 1 to 7. The public constructor has mapBindings fill an
 * eight-slot array, with slot 0 for the root. The private constructor casts each slot and hands
 * the views to the superclass in its parameter order. Because nothing is bound, the dirty-flag
 * cycle (invalidateAll sets it, hasPendingBindings reads it, executeBindings clears it) only
 * tracks whether a rebind was requested.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.badge.text.MintTextBadge;
import com.lorlemex.core.R;

public class ItemFiSuggestionsNotificationBindingImpl
  extends ItemFiSuggestionsNotificationBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1 (all bits set), so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows the flags to 1.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout mboundView0;
  
  static
  {
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    // Each slot number must match the index cast in the private constructor; for example
    // alert_subtitle is slot 5, and bindings[5] is the second view argument to super.
    viewsWithIds.put(R.id.alert_icon, 1);
    viewsWithIds.put(R.id.text_group, 2);
    viewsWithIds.put(R.id.alert_title, 3);
    viewsWithIds.put(R.id.newLabel, 4);
    viewsWithIds.put(R.id.alert_subtitle, 5);
    viewsWithIds.put(R.id.goto_fi_suggestions_button, 6);
    viewsWithIds.put(R.id.dismiss_icon, 7);
  }
  
  public ItemFiSuggestionsNotificationBindingImpl(@Nullable DataBindingComponent component, @NonNull View view)
  {
    // 8 is the root's slot 0 plus the seven ids above, so every index read below is in range.
    this(component, view, mapBindings(component, view, 8, sIncludes, sViewsWithIds));
  }
  
  private ItemFiSuggestionsNotificationBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    super(component, view, 0, (AppCompatImageView)bindings[1], (AppCompatTextView)bindings[5], (AppCompatTextView)bindings[3], (AppCompatImageView)bindings[7], (Button)bindings[6], (MintTextBadge)bindings[4], (ConstraintLayout)bindings[2]);
    mboundView0 = (ConstraintLayout)bindings[0];
    // Clears the tag mapBindings used to locate the root; setRootTag then records this binding on
    // the view so DataBindingUtil can find it later.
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
      // The flags are cleared under the same lock hasPendingBindings uses, so after one pass it
      // reports false until invalidateAll runs again.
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
    // Holds no variables: every id is accepted and nothing is stored or rebound.
    return true;
  }
}
