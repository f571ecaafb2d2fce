/*
 * Builds the fragment_tier_carousel binding by letting mapBindings fill six slots and passing them
 * to the superclass. The layout has no includes, variables or observed fields, so invalidateAll
 * only sets a dirty bit and requests a rebind, and executeBindings only resets that bit under the
 * same lock.
 */
package com.intuit.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.intuit.premium.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FragmentTierCarouselBindingImpl extends FragmentTierCarouselBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  /**
   * Created when declared and filled in the static block below. The field initialiser runs first
   * because it comes earlier in the source.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  private long mDirtyFlags = -1L;
  
  public FragmentTierCarouselBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
  }
  
  private FragmentTierCarouselBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot order is root 0, animation 1, guideline 2, carousel 3, dots 4 and disclosure 5. The
    // casts follow the superclass parameter order, so for example the TabLayout is bindings[4],
    // passed second.
    super(component, view, 0, (LottieAnimationView)bindings[1], (TabLayout)bindings[4], (Guideline)bindings[2], (DiscreteScrollView)bindings[3], (TextView)bindings[5], (ConstraintLayout)bindings[0]);
    // The root is reached through the inherited topLevelContainer field. Its layout tag is cleared
    // before setRootTag records this binding.
    this.topLevelContainer.setTag(null);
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
   * Returns true for any id without storing anything, since no variables exist.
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
    // The slots numbered here must match the bindings indices used in the constructor. Moving one
    // breaks the casts there.
    sViewsWithIds.put(R.id.background_wave_animation, 1);
    sViewsWithIds.put(R.id.guideline_60, 2);
    sViewsWithIds.put(R.id.tiers_carousel, 3);
    sViewsWithIds.put(R.id.carousel_dots, 4);
    sViewsWithIds.put(R.id.tiers_disclosure, 5);
  }
}
