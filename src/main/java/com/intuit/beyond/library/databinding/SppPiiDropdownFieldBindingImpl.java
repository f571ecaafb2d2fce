/*
 * Concrete binding for the dropdown layout. One pass over the view tree finds the root
 * LinearLayout and four child views by id, and the constructor hands the child views to the
 * abstract parent. The dirty-flag word only records whether a rebind is pending. executeBindings
 * clears it without writing to any view, and setStyle just stores the value, so a style set here
 * never reaches the views.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;

public class SppPiiDropdownFieldBindingImpl extends SppPiiDropdownFieldBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each view id maps to its slot in the bindings array. Slot 0 is kept for the root, so
    // mapBindings is asked for 5 slots.
    sViewsWithIds.put(R.id.pii_field_label, 1);
    sViewsWithIds.put(R.id.tooltip_container, 2);
    sViewsWithIds.put(R.id.pii_dropdown_input, 3);
    sViewsWithIds.put(R.id.dropdown_error_message, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public SppPiiDropdownFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and returns an array indexed by the slots above, which the
    // private constructor then unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SppPiiDropdownFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the view type that its parent field expects, so this slot order must
    // stay in step with sViewsWithIds. The 0 means no observable fields.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.Spinner) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so a later bind call on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, narrowing the all-ones starting value of the field to a single
        // pending bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any bit remains, that is, from construction until executeBindings clears
    // the word.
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
    // Only the style id is handled; any other id returns false. A value of the wrong type fails
    // the cast with ClassCastException.
    if (BR.style == variableId) {
      setStyle((com.intuit.beyond.library.config.models.Styles) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStyle(@Nullable Styles Style) {
    // Stores the value but sets no dirty bit and requests no rebind, so this call schedules no
    // bindings pass.
    this.mStyle = Style;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never forces a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing under the lock means a bit set by a concurrent setter cannot slip in
    // between the two steps and be lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
