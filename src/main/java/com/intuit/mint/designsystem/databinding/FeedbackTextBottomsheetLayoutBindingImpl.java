/*
 * Concrete binding for feedback_text_bottomsheet_layout. mapBindings scans the inflated tree once
 * into a five-slot array: slot 0 is the root and slots 1 to 4 are the views registered in
 * sViewsWithIds. The private constructor passes those slots to the parent. Because the root is
 * exposed as feedbackTextBottomSheetRoot, no separate private root field is kept. With no
 * variables or observable fields, the dirty flag only signals whether a rebind is pending.
 */
package com.intuit.mint.designsystem.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public class FeedbackTextBottomsheetLayoutBindingImpl extends FeedbackTextBottomsheetLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers must agree with the indices the private constructor reads. For example,
   * feedback_area goes to slot 3, which is cast to AppCompatEditText and becomes feedbackArea.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.feedback_title, 1);
    sViewsWithIds.put(R.id.feedback_subtitle, 2);
    sViewsWithIds.put(R.id.feedback_area, 3);
    sViewsWithIds.put(R.id.submit_feedback, 4);
  }

  public FeedbackTextBottomsheetLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots are needed: the root plus four ids. sIncludes is null because no layout is
    // included.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FeedbackTextBottomsheetLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields. The root in slot 0 is passed as
    // feedbackTextBottomSheetRoot.
    super(bindingComponent, root, 0
        , (AppCompatEditText) bindings[3]
        , (TextView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
        , (Button) bindings[4]
        );
    // Clears the root view's tag before setRootTag stores this binding on the same view.
    this.feedbackTextBottomSheetRoot.setTag(null);
    setRootTag(root);
    // Sets the pending flag and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 alone stands for the whole binding being dirty.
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
    // Swapping the flags to zero under the lock means hasPendingBindings reports false until
    // invalidateAll runs again.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change does not request a rebind.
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
