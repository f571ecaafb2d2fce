/*
 * Concrete binding for the short info ticket layout. The constructor maps the view tree into a
 * seven-slot array, passes the slots to the base class fields, then marks itself dirty and
 * requests a rebind. No variable is stored, so the dirty flag only records whether a rebind is
 * pending, and executeBindings just clears it.
 */
package com.lorlemex.stories.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public class LayoutShortInfoTicketViewBindingImpl extends LayoutShortInfoTicketViewBinding {

  /**
   * No layout is included, so mapping relies only on the id table below.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is left for the root view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ticketView, 1);
    sViewsWithIds.put(R.id.icon, 2);
    sViewsWithIds.put(R.id.topText, 3);
    sViewsWithIds.put(R.id.middleText, 4);
    sViewsWithIds.put(R.id.guideline, 5);
    sViewsWithIds.put(R.id.bottomText, 6);
  }

  public LayoutShortInfoTicketViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 7 covers the root in slot 0 plus the six id'd views in slots 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LayoutShortInfoTicketViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order; for example
    // bottomText is slot 6 and ticketViewRoot slot 0.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
        , (TextView) bindings[4]
        , (com.intuit.mint.designsystem.badge.ticket.TicketView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        );
    // Clears the tag left on the root by inflation; setRootTag then stores this binding on the
    // root so later lookups on that view find it.
    this.ticketViewRoot.setTag(null);
    setRootTag(root);
    // The field initialiser left every flag bit set; this narrows it to 0x1 and schedules the
    // first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero value, including the initial all-ones value, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Reports success for every id while storing nothing.
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing under the lock makes hasPendingBindings return false afterwards; no
      // view is written here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
