/*
 * Fills the three APR value views, writing only the strings that changed since the last pass. Each
 * setter stores its string, sets one bit in mDirtyFlags under the object lock, notifies observers
 * and requests a rebind. When the framework later calls executeBindings, it takes and clears the
 * mask under the same lock, then writes only the changed strings. invalidateAll sets a separate
 * bit that makes all three value views refresh.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class CarouselCcOfferContentBindingImpl extends CarouselCcOfferContentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the three label views, found by id, to slots 4, 5 and 6 of the bindings array; the root
   * and the value views fill slots 0 to 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.regular_apr_label, 4);
    sViewsWithIds.put(R.id.intro_apr_label, 5);
    sViewsWithIds.put(R.id.bt_apr_label, 6);
  }
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bits: 0x1 balance transfer, 0x2 regular, 0x4 intro, 0x8 everything. It starts at -1 with every
   * bit set, and the constructor's invalidateAll narrows it to 8.
   */
  private long mDirtyFlags = -1L;

  public CarouselCcOfferContentBindingImpl(@Nullable DataBindingComponent aBindingComponent, @NonNull View root) {
    // 7 is the size of the bindings array, one slot for each mapped view.
    this(aBindingComponent, root, mapBindings(aBindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CarouselCcOfferContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Observes zero local fields because all three variables are plain strings; the slots are
    // passed in the order the base constructor expects, label before value.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    this.btAprValue.setTag(null);
    this.introAprValue.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.regularAprValue.setTag(null);
    setRootTag(root);
    // Ensures the first pass writes all three value views, including any string that was never
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 8;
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
    if (BR.balanceTransferApr == variableId) {
      setBalanceTransferApr((String) variable);
    }
    else if (BR.regularApr == variableId) {
      setRegularApr((String) variable);
    }
    else if (BR.introApr == variableId) {
      setIntroApr((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBalanceTransferApr(@Nullable String BalanceTransferApr) {
    this.mBalanceTransferApr = BalanceTransferApr;
    synchronized(this) {
      // The lock keeps this update from racing with executeBindings, which reads and clears the
      // mask under the same lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.balanceTransferApr);
    super.requestRebind();
  }

  @Override
  public void setRegularApr(@Nullable String RegularApr) {
    this.mRegularApr = RegularApr;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.regularApr);
    super.requestRebind();
  }

  @Override
  public void setIntroApr(@Nullable String IntroApr) {
    this.mIntroApr = IntroApr;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.introApr);
    super.requestRebind();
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
      mDirtyFlags = 0;
    }
    String balanceTransferApr = mBalanceTransferApr;
    String regularApr = mRegularApr;
    String introApr = mIntroApr;

    // 0x9 is the balance-transfer bit plus the invalidate-all bit. For example, after only
    // setIntroApr the mask is 0x4, so only the intro check (0xc) passes and the other two views
    // keep their text.
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.btAprValue, balanceTransferApr);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.introAprValue, introApr);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.regularAprValue, regularApr);
    }
  }
}
