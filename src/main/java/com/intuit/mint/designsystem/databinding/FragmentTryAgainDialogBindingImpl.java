/*
 * Concrete binding for fragment_try_again_dialog. mapBindings walks the inflated tree once into a
 * six-slot array: slot 0 is the root and slots 1 to 5 are the views registered in sViewsWithIds.
 * The private constructor passes slots 1 to 5 to the parent and keeps the root ConstraintLayout in
 * its own field. No variables or observable fields exist. As a result, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one pending-rebind flag.
 */
package com.intuit.mint.designsystem.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.R;

public class FragmentTryAgainDialogBindingImpl extends FragmentTryAgainDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers are the indices read in the private constructor. For example, try_again maps to
   * slot 5 and is cast to Button as tryAgain, and dismiss_icon maps to slot 1 as dismissIcon.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.dismiss_icon, 1);
    sViewsWithIds.put(R.id.logo, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.subtitle, 4);
    sViewsWithIds.put(R.id.try_again, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentTryAgainDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentTryAgainDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields. Title comes from slot 3 and subtitle from slot 4,
    // while the parent's signature lists subtitle first.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (Button) bindings[5]
        );
    // Slot 0 is the root ConstraintLayout, which has no public field in the parent, so it is kept
    // here. Its tag is cleared before setRootTag attaches this binding to the root.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The first rebind is scheduled as soon as construction completes.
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
    // Non-zero after invalidateAll, and zero once executeBindings has consumed the flags.
    synchronized(this) {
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
