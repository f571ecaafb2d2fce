/*
 * Wires the mint_base_story layout into the typed handles of its parent binding, with the included
 * pause footer becoming a nested binding in slot 2. The footer is the one observed field: a
 * whole-object change from it sets flag bit 0x1, and invalidation sets bit 0x2. Either bit makes
 * this binding pending. Invalidation, pending checks, the lifecycle owner and binding execution
 * are all passed on to the footer, so the two stay in step within one rebind pass.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.lorlemex.stories.BR;
import com.lorlemex.stories.R;

public class MintBaseStoryBindingImpl extends MintBaseStoryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Uses sixteen slots: 0 for the root baseStoryView, 1 for layoutRoot, 2 for the footer
    // binding, and 3 to 15 for the views with ids below. The same 16 is passed to mapBindings.
    final int size = 16;
    sIncludes = new ViewDataBinding.IncludedLayouts(size);
    // the pause_footer layout is included inside layoutRoot (index 1) as binding index 2
    sIncludes.setIncludes(1, 
            new String[] {"pause_footer"},
            new int[] {2},
            new int[] {R.layout.pause_footer});
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot. For example, viewMore sits in slot 4, and bindings[4] is later
    // cast to TextView and passed as the viewMore argument.
    sViewsWithIds.put(R.id.footer_container, 3);
    sViewsWithIds.put(R.id.viewMore, 4);
    sViewsWithIds.put(R.id.cardContainer, 5);
    sViewsWithIds.put(R.id.backgroundLottie, 6);
    sViewsWithIds.put(R.id.storyRoot, 7);
    sViewsWithIds.put(R.id.viewMoreButton, 8);
    sViewsWithIds.put(R.id.close, 9);
    sViewsWithIds.put(R.id.audio_toggle, 10);
    sViewsWithIds.put(R.id.shareIcon, 11);
    sViewsWithIds.put(R.id.icMint, 12);
    sViewsWithIds.put(R.id.animTopRight, 13);
    sViewsWithIds.put(R.id.animBottomLeft, 14);
    sViewsWithIds.put(R.id.backgroundAnimation, 15);
  }

  public MintBaseStoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private MintBaseStoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for observing the footer binding. The view
    // arguments follow the parent's parameter order, not slot order.
    super(bindingComponent, root, 1
        , (LottieAnimationView) bindings[14]
        , (LottieAnimationView) bindings[13]
        , (AppCompatImageView) bindings[10]
        , (LottieAnimationView) bindings[15]
        , (LottieAnimationView) bindings[6]
        , (ConstraintLayout) bindings[0]
        , (CardView) bindings[5]
        , (AppCompatImageView) bindings[9]
        , (FrameLayout) bindings[3]
        , (AppCompatImageView) bindings[12]
        , (ConstraintLayout) bindings[1]
        , (PauseFooterBinding) bindings[2]
        , (AppCompatImageView) bindings[11]
        , (FrameLayout) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[8]
        );
    this.baseStoryView.setTag(null);
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any pending bits with 0x2, the whole-binding bit. It then invalidates the footer
      // too, so both are rebuilt on the next pass.
      mDirtyFlags = 0x2L;
    }
    playerContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the footer counts as pending here, even when this binding's own flags are
    // clear.
    if (playerContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the footer the same owner, so lifecycle-aware values it binds follow the same
    // lifecycle.
    playerContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePlayerContent((PauseFooterBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePlayerContent(PauseFooterBinding PlayerContent, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1 and returns true. Any other field id is
    // ignored and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the footer's pending bindings within this pass, after this binding's own flags have
    // been cleared.
    executeBindingsOn(playerContent);
  }
  // all bits set: everything is dirty until the first rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): playerContent
    flag mapping end*/
}
