/*
 * Concrete binding for modal_with_background: mapBindings collects the root LinearLayout and five
 * views with ids into six slots, and the private constructor hands five of them to the base class
 * and keeps the root itself. With no variables, a binding pass only clears the dirty flag.
 */
package com.intuit.mint.designsystem.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.intuit.mint.designsystem.R;

public class ModalWithBackgroundBindingImpl extends ModalWithBackgroundBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root; the views with ids take slots 1 to 5 in layout order.
    sViewsWithIds.put(R.id.logo, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.subtitle, 3);
    sViewsWithIds.put(R.id.primaryAction, 4);
    sViewsWithIds.put(R.id.secondaryAction, 5);
  }

  /**
   * Held here because the base class has no field for the root.
   */
  @NonNull
  private final LinearLayout mboundView0;

  public ModalWithBackgroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ModalWithBackgroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go in the base constructor's order, logo, primaryAction, secondaryAction, subtitle,
    // title, so the indices read 1, 4, 5, 3, 2.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (Button) bindings[4]
        , (Button) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag once mapping is done.
    this.mboundView0.setTag(null);
    // Links this binding to the root so it can be found from the view.
    setRootTag(root);
    // Sets the dirty bit and schedules the first pass.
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is reported as set, though nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
