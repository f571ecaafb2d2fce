/*
 * Concrete binding for the column graph layout, with the title in slot 1, the bar chart in slot 2
 * and the root ConstraintLayout in slot 0. The constructor passes the two id'd views to the base
 * class, keeps the root privately, stores itself on the root and requests a rebind. No variable is
 * stored, so the single dirty bit only marks a pending rebind.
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

public class LayoutStoryColumnGraphBindingImpl extends LayoutStoryColumnGraphBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The id is bar_chart while the field is barChart; the slot number, not the name, links them.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.bar_chart, 2);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutStoryColumnGraphBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutStoryColumnGraphBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.intuit.mint.designsystem.charts.LabeledBarChart) bindings[2]
        , (TextView) bindings[1]
        );
    // The root has no public field in the base class, so it is kept here to clear its inflation
    // tag.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 stands for the whole binding; there are no per-variable bits.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
      return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock means a rebind request made during this call sets the flag again
      // rather than being lost.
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
