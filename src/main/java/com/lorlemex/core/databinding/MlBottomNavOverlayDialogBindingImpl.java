/*
 * Concrete binding for the bottom navigation overlay dialog: a static table maps the layout's
 * views to slots 0 to 3, the constructor casts those slots into the base class fields, and bits in
 * mDirtyFlags record what must be rebound. invalidateAll, hasPendingBindings and setLifecycleOwner
 * also forward to the included overlay box binding, so the two act as one unit. executeBindings
 * clears the flags and then has the included binding run its own bindings, since no view here
 * receives a bound value.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;

public class MlBottomNavOverlayDialogBindingImpl extends MlBottomNavOverlayDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots in total; the view in slot 0 holds an include of ml_overlay_box whose binding
    // goes into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"ml_overlay_box"},
        new int[] {1},
        new int[] {R.layout.ml_overlay_box});
    sViewsWithIds = new SparseIntArray();
    // Views that have ids but no expressions get fixed slots 2 and 3, which must match the
    // bindings[] indexes cast in the private constructor.
    sViewsWithIds.put(R.id.iv_ml_overlay_arrow, 2);
    sViewsWithIds.put(R.id.iv_ml_overlay_live_help, 3);
  }

  public MlBottomNavOverlayDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree under root and fills an array of 4 entries, using both
    // tables.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MlBottomNavOverlayDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 is the number of observed local fields and matches cases 0 and 1 in onFieldChange.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.lorlemex.core.databinding.MlOverlayBoxBinding) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    // The tag on the root layout is cleared, and setRootTag then attaches this binding to the root
    // view.
    this.clMintLiveOverlayParent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 alone marks the whole binding dirty; with any nonzero flags, hasPendingBindings
        // reports true until executeBindings runs.
        mDirtyFlags = 0x4L;
    }
    includeMlOverlayBox.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding also counts, even when this binding's own flags are
    // zero.
    if (includeMlOverlayBox.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, which tells the caller that the variable does not belong to this
    // layout.
    if (BR.MlBottomNavOverlayDialogBinding == variableId) {
      setMlBottomNavOverlayDialogBinding((MlBottomNavOverlayDialogBindingImpl) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMlBottomNavOverlayDialogBinding(
      @Nullable MlBottomNavOverlayDialogBindingImpl MlBottomNavOverlayDialogBinding) {
    // Stores the value without setting a dirty flag or notifying, so this call by itself causes no
    // rebind.
    this.mMlBottomNavOverlayDialogBinding = MlBottomNavOverlayDialogBinding;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeMlOverlayBox.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The cases follow the flag mapping below: field 0 sets bit 0x1 and field 1 sets bit 0x2.
        return onChangeMlBottomNavOverlayDialogBinding((com.lorlemex.core.databinding.MlBottomNavOverlayDialogBindingImpl) object, fieldId);
      case 1 :
        return onChangeIncludeMlOverlayBox((com.lorlemex.core.databinding.MlOverlayBoxBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMlBottomNavOverlayDialogBinding(com.lorlemex.core.databinding.MlBottomNavOverlayDialogBindingImpl MlBottomNavOverlayDialogBinding,
      int fieldId) {
    // Only a change reported for all properties (BR._all) is handled; any single property id is
    // ignored and reported as unhandled.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    return true;
  }
  private boolean onChangeIncludeMlOverlayBox(com.lorlemex.core.databinding.MlOverlayBoxBinding IncludeMlOverlayBox,
      int fieldId) {
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and resetting the flags under the lock means a change that arrives during this
      // pass sets fresh bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending bindings within the same pass.
    executeBindingsOn(includeMlOverlayBox);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): MlBottomNavOverlayDialogBinding
      flag 1 (0x2L): includeMlOverlayBox
      flag 2 (0x4L): null
    flag mapping end*/
}
