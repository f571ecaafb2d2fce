/*
 * Concrete binding for lottie_loading_dialog. mapBindings scans the inflated tree once into a
 * three-slot array: the root in slot 0 and the two views registered in sViewsWithIds in slots 1
 * and 2. The private constructor passes all three slots to the parent, and the root becomes the
 * public root field. With no variables or observable fields, the dirty flag only tracks whether a
 * rebind is pending.
 */
package com.intuit.mint.designsystem.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.intuit.mint.designsystem.R;

public class LottieLoadingDialogBindingImpl extends LottieLoadingDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only two ids are registered: lottie_view in slot 1 and loading_text in slot 2. The root takes
   * slot 0 without an entry.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.lottie_view, 1);
    sViewsWithIds.put(R.id.loading_text, 2);
  }

  public LottieLoadingDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LottieLoadingDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields. Slot 2 is passed first because the parent lists
    // loadingText before lottieView.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (LottieAnimationView) bindings[1]
        , (ConstraintLayout) bindings[0]
        );
    // this.root is the field set from slot 0, while the plain root on the next line is the
    // constructor's View parameter. The field's tag is cleared before setRootTag stores this
    // binding.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 marks the binding dirty, and requestRebind schedules the work.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until executeBindings clears the flags.
        return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change triggers a rebind.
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
