/*
 * Concrete binding for the category list layout: ten views with ids map to slots 1 to 10, and the
 * NestedScrollView root takes slot 0 and is kept in a private field, while the constructor hands
 * the other views to the base class. One observed field, the bindable variable, sets bit 0x1 when
 * it reports a full change, and invalidateAll sets bit 0x2. executeBindings only consumes the
 * flags because the layout binds no values, so a rebind pass leaves the views as they are.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;

public class MlCategoryListFragmentBindingImpl extends MlCategoryListFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout has no include tags, so mapBindings receives null for includes.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot number must match an index cast in the private constructor; for example,
    // continue_button maps to 10 and becomes continueButton.
    sViewsWithIds.put(R.id.parentLayout, 1);
    sViewsWithIds.put(R.id.logoView, 2);
    sViewsWithIds.put(R.id.pictureView, 3);
    sViewsWithIds.put(R.id.caption, 4);
    sViewsWithIds.put(R.id.titleView, 5);
    sViewsWithIds.put(R.id.subtitleView, 6);
    sViewsWithIds.put(R.id.categoryContainer, 7);
    sViewsWithIds.put(R.id.somethingElseLayout, 8);
    sViewsWithIds.put(R.id.somethingElseData, 9);
    sViewsWithIds.put(R.id.continue_button, 10);
  }
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public MlCategoryListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root at 0 plus the ten views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MlCategoryListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields, matching the single case in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.Button) bindings[10]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    // The root is not a base class field, so it is kept here; its layout tag is cleared before
    // setRootTag attaches this binding to it.
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the catch-all bit, and any nonzero value makes hasPendingBindings return true.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Any other id returns false, which leaves the variable to whoever tried to set it.
    if (BR.MlCategorySelectionFragmentBinding == variableId) {
      setMlCategorySelectionFragmentBinding((MlCategoryListFragmentBindingImpl) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMlCategorySelectionFragmentBinding(
      @Nullable MlCategoryListFragmentBindingImpl MlCategorySelectionFragmentBinding) {
    // No dirty bit is set here, so storing a new value does not schedule a rebind.
    this.mMlCategorySelectionFragmentBinding = MlCategorySelectionFragmentBinding;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMlCategorySelectionFragmentBinding((com.lorlemex.core.databinding.MlCategoryListFragmentBindingImpl) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMlCategorySelectionFragmentBinding(com.lorlemex.core.databinding.MlCategoryListFragmentBindingImpl MlCategorySelectionFragmentBinding,
      int fieldId) {
    // Only BR._all counts as a change; any specific property id returns false and sets no bit.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and zeroed under the lock, so the next hasPendingBindings call returns
      // false unless something sets a bit again.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): MlCategorySelectionFragmentBinding
      flag 1 (0x2L): null
    flag mapping end*/
}
