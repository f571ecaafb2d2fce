/*
 * Concrete carousel binding. mapBindings walks the inflated tree once and fills an eight-slot
 * array by the id table, then the private constructor casts each slot into the base class's typed
 * fields. With no variables declared, the only binding state is one dirty bit, set by
 * invalidateAll and cleared by executeBindings.
 */
package com.intuit.billnegotiation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.intuit.billnegotiation.R;

public class BnCarouselLayoutBindingImpl extends BnCarouselLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Filled in the static block before any instance exists. Each id maps to one array index, and no
   * index repeats.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root; the views with ids take slots 1 to 7 in layout order.
    sViewsWithIds.put(R.id.sub_cancellation_carousel_header, 1);
    sViewsWithIds.put(R.id.help, 2);
    sViewsWithIds.put(R.id.potential_savings, 3);
    sViewsWithIds.put(R.id.save_money_text, 4);
    sViewsWithIds.put(R.id.how_it_works_text, 5);
    sViewsWithIds.put(R.id.carousel_top_billers_recycler_view, 6);
    sViewsWithIds.put(R.id.see_all_billers, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public BnCarouselLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private BnCarouselLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read by id, not in order. carouselTopBillersRecyclerView comes first but reads
    // bindings[6], while subCancellationCarouselHeader comes last and reads bindings[1], because
    // the header is first in the table.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[6]
        , (ImageView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        );
    // The cast assumes the carousel layout's root is a LinearLayout; any other root type makes
    // this line throw ClassCastException.
    this.mboundView0 = (LinearLayout) bindings[0];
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
    // Schedules executeBindings instead of running it now, so several invalidations before the
    // next frame end in a single pass.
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
