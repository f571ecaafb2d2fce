/*
 * Builds the fragment_settings binding with three slots: slot 0 is the root ConstraintLayout, slot
 * 1 is the settings_background ImageView, and slot 2 is the MintCardWithIcon. There are no
 * includes, variables or observed fields, so executeBindings only resets the dirty flag that
 * invalidateAll sets.
 */
package com.intuit.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.mintCard.MintCardWithIcon;
import com.intuit.premium.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  private long mDirtyFlags = -1L;
  
  @NonNull
  private final ConstraintLayout mboundView0;
  
  public FragmentSettingsBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
  }
  
  private FragmentSettingsBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // The casts follow the superclass parameter order, so the card comes from slot 2 before the
    // image from slot 1.
    super(component, view, 0, (MintCardWithIcon)bindings[2], (ImageView)bindings[1]);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on the view.
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    }
  }
  
  /**
   * Accepts every variable id and stores nothing, since the layout defines no variables.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  protected void executeBindings() {
    synchronized (this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
  }
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.settings_background, 1);
    sViewsWithIds.put(R.id.mint_card_with_icon, 2);
  }
}
