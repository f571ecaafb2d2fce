/*
 * Fills 19 slots via mapBindings for the longer customer info form: the root RelativeLayout plus
 * eighteen views listed in sViewsWithIds. The private constructor passes them to the parent in its
 * parameter order, which differs from slot order. One variable, typed as this same class, can be
 * stored through setVariable or its setter. onFieldChange raises flag 0x1 when that observed field
 * reports a change to all properties. invalidateAll instead sets flag 0x2, and executeBindings
 * clears every flag under the lock.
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

/**
 * This layout has no expressions: the binding only looks up its views. Slot 0 is the root
 * (parentLayout), slots 1 to 18 are the views with ids below.
 */
public class MlCustomerInfoFragmentBindingImpl extends MlCustomerInfoFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No include tags, so every slot is a plain view found by id.
    sIncludes = null;
    // Ids map to slots 1 to 18 in layout order. The private constructor reads the same indexes, so
    // a slot moved here must be moved there too, or a cast fails or the wrong view is bound.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rootView, 1);
    sViewsWithIds.put(R.id.profileLogo, 2);
    sViewsWithIds.put(R.id.titleView, 3);
    sViewsWithIds.put(R.id.firstNameLayout, 4);
    sViewsWithIds.put(R.id.firstName, 5);
    sViewsWithIds.put(R.id.lastNameLayout, 6);
    sViewsWithIds.put(R.id.lastName, 7);
    sViewsWithIds.put(R.id.emailLayout, 8);
    sViewsWithIds.put(R.id.emailAddress, 9);
    sViewsWithIds.put(R.id.phoneLayout, 10);
    sViewsWithIds.put(R.id.phone, 11);
    sViewsWithIds.put(R.id.schedulingContainer, 12);
    sViewsWithIds.put(R.id.schedulingTitle, 13);
    sViewsWithIds.put(R.id.selectedSlot, 14);
    sViewsWithIds.put(R.id.chooseSlot, 15);
    sViewsWithIds.put(R.id.consent, 16);
    sViewsWithIds.put(R.id.confirm, 17);
    sViewsWithIds.put(R.id.schedulingFragmentContainer, 18);
  }

  public MlCustomerInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is slot 0 for the root plus the eighteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  /**
   * Arguments follow the parent's parameter order, not slot order. For example, chooseSlot from
   * slot 15 comes first and confirm from slot 17 second, while the root from slot 0 sits in the
   * tenth position.
   */
  private MlCustomerInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed field, the bindable variable (flag 0x1).
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[15]
        , (android.widget.Button) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (com.google.android.material.textfield.TextInputEditText) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.google.android.material.textfield.TextInputEditText) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the root's layout tag, then setRootTag stores this binding on the root.
    this.parentLayout.setTag(null);
    setRootTag(root);
    // Sets the 0x2 flag and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses 0x2 rather than 0x1: bit 0 belongs to the variable per the flag mapping below, and
        // this assignment clears it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Either bit, or the all-ones initial value, makes this true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.MlCustomerInfoFragmentBinding is accepted, and its value is cast to this class, so
    // another type for that id throws ClassCastException. Any other id returns false and changes
    // nothing.
    if (BR.MlCustomerInfoFragmentBinding == variableId) {
      setMlCustomerInfoFragmentBinding((MlCustomerInfoFragmentBindingImpl) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMlCustomerInfoFragmentBinding(
      @Nullable MlCustomerInfoFragmentBindingImpl MlCustomerInfoFragmentBinding) {
    // Only stores the reference. No flag is set and no rebind is requested.
    this.mMlCustomerInfoFragmentBinding = MlCustomerInfoFragmentBinding;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed slot, matching the count of 1 given to the super
    // constructor; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeMlCustomerInfoFragmentBinding((com.lorlemex.core.databinding.MlCustomerInfoFragmentBindingImpl) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMlCustomerInfoFragmentBinding(com.lorlemex.core.databinding.MlCustomerInfoFragmentBindingImpl MlCustomerInfoFragmentBinding,
      int fieldId) {
    // Only a change to all properties (BR._all) marks the flag; a change to a single property
    // returns false and leaves the flags alone.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
        // ORed in so a pending 0x2 from invalidateAll is kept; for example, 0x2 becomes 0x3.
        mDirtyFlags |= 0x1L;
    }
    // Returning true tells the base class a rebind is needed.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // All bits are dropped at once, 0x1 and 0x2 alike, so hasPendingBindings is false until the
      // next change or invalidation.
      mDirtyFlags = 0;
    }
    // No expressions to evaluate.
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): MlCustomerInfoFragmentBinding
      flag 1 (0x2L): null
    flag mapping end*/
}
