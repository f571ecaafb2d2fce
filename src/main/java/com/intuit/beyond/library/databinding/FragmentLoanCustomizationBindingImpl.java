/*
 * Maps the inflated loan customization layout into the typed fields of its parent class and does
 * no other binding work. The root NestedScrollView sits at index 0 of the bindings array and is
 * kept privately, and the other six views are found through the ids registered in sViewsWithIds.
 * The only state is a single dirty bit, which invalidateAll sets and executeBindings clears so
 * that hasPendingBindings turns false.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter;
import com.intuit.beyond.library.prequal.views.legacy.body.CustomizationBody;
import com.intuit.beyond.library.prequal.views.legacy.header.PreQualHeader;

public class FragmentLoanCustomizationBindingImpl extends FragmentLoanCustomizationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The number paired with each id is its index in the bindings array, and the constructor's
    // casts depend on this exact numbering.
    sViewsWithIds.put(R.id.header, 1);
    sViewsWithIds.put(R.id.body, 2);
    sViewsWithIds.put(R.id.customization_fields, 3);
    sViewsWithIds.put(R.id.cta_body, 4);
    sViewsWithIds.put(R.id.customization_cta, 5);
    sViewsWithIds.put(R.id.footer, 6);
  }

  @NonNull
  private final NestedScrollView rootScrollView;

  private long mDirtyFlags = -1L;

  public FragmentLoanCustomizationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: index 0 for the root plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentLoanCustomizationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[2], (LinearLayout) bindings[4], (Button) bindings[5], (CustomizationBody) bindings[3], (PreQualFooter) bindings[6], (PreQualHeader) bindings[1]);
    this.rootScrollView = (NestedScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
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
      // There are no variables to match, so the id and value are ignored and every call returns
      // true.
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // With nothing bound, reading and resetting the flags is the whole pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
