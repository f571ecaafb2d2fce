/*
 * Builds the activity_premium binding from the view tree: mapBindings fills ten slots, with slot 0
 * as the root RelativeLayout, slot 1 as the included toolbar binding, and slots 2 to 9 as the
 * views with ids. The layout has no variables or observed fields, so its own binding work only
 * clears the dirty flag and runs the toolbar's bindings. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the toolbar binding, so the child stays
 * in step with the parent.
 */
package com.intuit.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.lorlemex.shared.R;
import com.lorlemex.shared.databinding.MintToolbarMercuryBinding;

public class ActivityPremiumBindingImpl extends ActivityPremiumBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Starts with all bits set. The constructor's invalidateAll then sets it to 1.
   */
  private long mDirtyFlags = -1L;
  
  @Nullable
  private final MintToolbarMercuryBinding mboundView0;
  
  @NonNull
  private final RelativeLayout mboundView01;
  
  static {
    // Places the mint_toolbar_mercury include under index 0, the root, and stores its binding in
    // slot 1. Its layout id comes from the imported shared R, which is why this module's view ids
    // below spell out com.intuit.premium.R in full.
    sIncludes.setIncludes(0, new String[] { "mint_toolbar_mercury" }, new int[] { 1 }, new int[] { R.layout.mint_toolbar_mercury });
    sViewsWithIds = new SparseIntArray();
    // Each number is a slot in the bindings array. For example, select_current_tier_group goes to
    // slot 4, which the constructor casts to RadioGroup.
    sViewsWithIds.put(com.intuit.premium.R.id.fragment_container, 2);
    sViewsWithIds.put(com.intuit.premium.R.id.testing_options_container, 3);
    sViewsWithIds.put(com.intuit.premium.R.id.select_current_tier_group, 4);
    sViewsWithIds.put(com.intuit.premium.R.id.tier_premium, 5);
    sViewsWithIds.put(com.intuit.premium.R.id.tier_ad_free, 6);
    sViewsWithIds.put(com.intuit.premium.R.id.tier_classic, 7);
    sViewsWithIds.put(com.intuit.premium.R.id.start_tiers_carousel, 8);
    sViewsWithIds.put(com.intuit.premium.R.id.start_settings_screen, 9);
  }
  
  public ActivityPremiumBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
  }
  
  private ActivityPremiumBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // The casts follow the superclass parameter order, not slot order. For example,
    // startSettingsScreen is bindings[9] and startTiersCarousel is bindings[8].
    super(component, view, 0, (FragmentContainerView)bindings[2], (RadioGroup)bindings[4], (Button)bindings[9], (Button)bindings[8], (LinearLayout)bindings[3], (RadioButton)bindings[6], (RadioButton)bindings[7], (RadioButton)bindings[5]);
    this.mboundView0 = (MintToolbarMercuryBinding)bindings[1];
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (RelativeLayout)bindings[0];
    // Clears the layout tag string on the root before setRootTag records this binding on the view.
    this.mboundView01.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  /**
   * Marks this binding dirty, does the same to the toolbar, and then schedules a rebind. The lock
   * keeps the flag write consistent with executeBindings.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    this.mboundView0.invalidateAll();
    requestRebind();
  }
  
  /**
   * Reports pending work if this binding's own flag is set or the toolbar still has pending
   * bindings.
   */
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    }
    if (this.mboundView0.hasPendingBindings())
      return true; 
    return false;
  }
  
  /**
   * Returns true for every variable id and stores nothing, since this layout declares no
   * variables.
   */
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.mboundView0.setLifecycleOwner(lifecycleOwner);
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  /**
   * Reads and resets the flags under the same lock that invalidateAll uses, and then executes the
   * toolbar's pending bindings outside the lock.
   */
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    executeBindingsOn(this.mboundView0);
  }
}
