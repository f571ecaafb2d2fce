/*
 * Concrete binding for feedback_layout. The public constructor walks the inflated tree once with
 * mapBindings, filling a five-slot array: slot 0 is the root and slots 1 to 4 are the views whose
 * ids are registered in sViewsWithIds. The private constructor then hands those slots to the
 * abstract parent. The layout declares no variables and no observable fields. As a result, the
 * dirty flag only records whether a rebind is pending, and executeBindings has nothing to apply to
 * the views.
 */
package com.intuit.mint.designsystem.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public class FeedbackLayoutBindingImpl extends FeedbackLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each slot number must match the index read in the private constructor. For example,
   * R.id.feedbackPositive lands in slot 3, which is cast to ImageView and passed as
   * feedbackPositive.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.feedback, 1);
    sViewsWithIds.put(R.id.feedback_text, 2);
    sViewsWithIds.put(R.id.feedbackPositive, 3);
    sViewsWithIds.put(R.id.feedbackNegative, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FeedbackLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 is the root plus four mapped ids. sIncludes is null because no layout is
    // included.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FeedbackLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means this binding tracks no observable local fields.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[4]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        );
    // Slot 0 is the layout's root ConstraintLayout, separate from the feedback field in slot 1.
    // Its tag is cleared before setRootTag stores this binding on the root view.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind as soon as construction finishes.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 alone marks the whole binding dirty, since there are no variables needing bits of
        // their own.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and zeroes the flags under the same lock invalidateAll uses, so hasPendingBindings
    // reports false until the next invalidation.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
