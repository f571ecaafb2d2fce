/*
 * Resolves the seven id'd views and the root into an eight-slot array and passes them to the base
 * constructor. The layout has no variables or expressions, so executeBindings only clears the
 * dirty flags and never writes to a view. The constructor still calls invalidateAll, so
 * hasPendingBindings reports true until the first pass runs.
 */
package com.lorlemex.transactions.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.R;

public class FeedbackBottomsheetBindingImpl extends FeedbackBottomsheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids map to indices 1 to 7 and the root takes index 0, which is why mapBindings is asked for
    // 8 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.feedback_title, 1);
    sViewsWithIds.put(R.id.feedback_subtitle, 2);
    sViewsWithIds.put(R.id.feedback_thumbs, 3);
    sViewsWithIds.put(R.id.feedback_thumbs_up, 4);
    sViewsWithIds.put(R.id.feedback_thumbs_down, 5);
    sViewsWithIds.put(R.id.feedback_area, 6);
    sViewsWithIds.put(R.id.submit_feedback, 7);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FeedbackBottomsheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FeedbackBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the base constructor's parameter order, so bindings[6] becomes feedbackArea
    // and bindings[7] becomes submitFeedback.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's lookup tag once the reference is held.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used; it merely marks a pending pass.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id without storing anything, since there is no field to store a value
    // in.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags under the lock is the whole pass; afterwards hasPendingBindings returns
      // false.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
