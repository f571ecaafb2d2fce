/*
 * Maps the inflated views into an array, records changed variables as bits in mDirtyFlags, and
 * writes the title and detail value to the two text views when executeBindings runs. Each setter
 * that feeds a view sets its bit, notifies listeners and requests a rebind; executeBindings
 * snapshots and clears the bits under the lock, then updates only the views whose bits were set.
 * Bit 0x2 is title, 0x4 is detail value and 0x8 means every view must be refreshed.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class OfferBoxBindingImpl extends OfferBoxBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The info button is the only view found through its resource id; mapBindings puts it in slot
    // 3, while slots 0 to 2 hold the root and the two text views.
    sViewsWithIds.put(R.id.info_button, 3);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set; the constructor's call to invalidateAll then narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;

  public OfferBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OfferBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
    );
    // Tags are reset once the views are mapped, and setRootTag then ties this binding to its root
    // view.
    this.boxLabelText.setTag(null);
    this.boxValueText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 lies inside both masks used by executeBindings, so both text views are rewritten on
      // the next pass.
      mDirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.infoText == variableId) {
      setInfoText((String)variable);
    }
    else if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.detailValue == variableId) {
      setDetailValue((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInfoText(@Nullable String InfoText) {
    // Only stores the value: no dirty bit is set, no rebind is requested and executeBindings never
    // reads mInfoText.
    this.mInfoText = InfoText;
  }

  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  public void setDetailValue(@Nullable String DetailValue) {
    this.mDetailValue = DetailValue;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.detailValue);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field reload
    String title = this.mTitle;
    String detailValue = this.mDetailValue;

    // if dirty, etc.
    long dirtyTest = 0;
    // Example: after setTitle alone the flags are 0x2, so 0x2 & 0xa is nonzero and the label
    // updates, while 0x2 & 0xc is zero and the value text is left untouched.
    dirtyTest = dirtyFlags & 0xcL;
    if ((0xaL & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.boxLabelText, title);
    }
    if (dirtyTest != 0 ) {
      TextViewBindingAdapter.setText(this.boxValueText, detailValue);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of zero there are no observed fields, so this never marks the
    // binding dirty.
    return false;
  }

}
