/*
 * Concrete binding for the tier card. mapBindings walks the root view and fills a ten-slot array:
 * slot 0 is the root ConstraintLayout, and slots 1 to 9 are the views listed in sViewsWithIds. The
 * private constructor casts those slots into the parent's fields. No variables are declared, so
 * the binding state is a single dirty flag under the instance lock: invalidateAll sets it and asks
 * for a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.intuit.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.premium.R;

public class TierCardViewHolderBindingImpl extends TierCardViewHolderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id's slot must agree with the index cast in the private constructor. For example,
    // tier_cta_not_current is slot 8, cast to Button and passed fifth.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tier_circle_background, 1);
    sViewsWithIds.put(R.id.tier_icon, 2);
    sViewsWithIds.put(R.id.tier_current_plan, 3);
    sViewsWithIds.put(R.id.tier_title, 4);
    sViewsWithIds.put(R.id.tier_price, 5);
    sViewsWithIds.put(R.id.tier_bullets_container, 6);
    sViewsWithIds.put(R.id.tier_cta_container, 7);
    sViewsWithIds.put(R.id.tier_cta_not_current, 8);
    sViewsWithIds.put(R.id.tier_cta_current, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public TierCardViewHolderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots: the root plus the nine views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private TierCardViewHolderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. The bullets container is slot
    // 6, the circle background slot 1, the tierCta container slot 7, and so on. The leading 0 is
    // the count of observed fields.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[6]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[9]
        , (Button) bindings[8]
        , (TextView) bindings[3]
        , (ImageView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flag under the lock makes hasPendingBindings false until invalidateAll runs
      // again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
