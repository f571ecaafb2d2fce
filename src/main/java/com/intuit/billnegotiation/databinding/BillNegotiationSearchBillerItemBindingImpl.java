/*
 * Concrete binding for the biller row. One walk of the view tree puts the root and the seven views
 * with ids into an array, which the constructor casts and passes to the base fields. No variables
 * or observables are involved, so binding work is limited to setting and clearing one dirty bit.
 */
package com.intuit.billnegotiation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.intuit.billnegotiation.R;

public class BillNegotiationSearchBillerItemBindingImpl extends BillNegotiationSearchBillerItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root; the views with ids take slots 1 to 7 in layout order.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.icon_text, 2);
    sViewsWithIds.put(R.id.text_name, 3);
    sViewsWithIds.put(R.id.text_subtitle, 4);
    sViewsWithIds.put(R.id.text_status, 5);
    sViewsWithIds.put(R.id.chevron, 6);
    sViewsWithIds.put(R.id.divider, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public BillNegotiationSearchBillerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 8 entries: index 0 for the LinearLayout root and 1 to 7 for the ids registered
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private BillNegotiationSearchBillerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes are chosen by id, not by argument position. chevron comes first here but reads
    // bindings[6], textStatus reads 5 and textSubtitle reads 4, because text_subtitle was
    // registered before text_status.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[6]
        , (View) bindings[7]
        , (AppCompatImageView) bindings[1]
        , (TextView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag once mapping has used it. The next line puts this binding there
    // instead, so a lookup from the root finds this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One dirty bit, since no variables are declared.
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
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Read and cleared under the lock. Nothing is bound afterwards.
        mDirtyFlags = 0;
    }
  }

  /**
   * No fields are observed (the count above is 0), so no change notice ever leads to a rebind.
   */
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
