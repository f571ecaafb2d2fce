/*
 * Concrete binding for fragment_story_card, where the FrameLayout root is itself the container
 * field and no variables or observable fields are bound. Construction maps the views, attaches the
 * binding to the root and marks it dirty; executeBindings then only clears that dirty state.
 */
package com.intuit.storieslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentStoryCardBindingImpl extends FragmentStoryCardBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with all bits set. invalidateAll narrows it to 1 and executeBindings zeroes it, and
   * hasPendingBindings reports true whenever it is nonzero.
   */
  private long mDirtyFlags = -1L;
  public FragmentStoryCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // With null include and id tables and a count of 1, mapBindings collects just the root, so
    // bindings[0] is the container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FragmentStoryCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
    this.container.setTag(null);
    setRootTag(root);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
