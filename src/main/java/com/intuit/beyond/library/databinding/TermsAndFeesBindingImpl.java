/*
 * Concrete binding for terms_and_fees whose only effect on the views is the visibility of the root
 * ConstraintLayout. Each setter stores its value, sets its own dirty bit, notifies property
 * observers and requests a rebind. executeBindings later snapshots and clears the bits, unboxes
 * shouldShow, and asks OfferUtils whether the terms text applies to the offer. It then shows or
 * hides the whole layout. The two text views are only looked up by id and passed to the parent;
 * nothing here writes to them.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.common.utils.OfferUtils;

public class TermsAndFeesBindingImpl extends TermsAndFeesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 and 2 hold the text views. Slot 0 is the root, which is why mapBindings gets 3
    // slots.
    sViewsWithIds.put(R.id.terms_apply_text, 1);
    sViewsWithIds.put(R.id.rates_and_fees_label, 2);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TermsAndFeesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TermsAndFeesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // rates_and_fees_label comes from slot 2 and terms_apply_text from slot 1, matching the ids
    // registered above.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first pass computes visibility even if neither setter is
    // ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any offer or shouldShow bits already set are replaced by the
        // single full-rebind bit.
        mDirtyFlags = 0x4L;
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
    // Dispatches by BR id. An unknown id returns false, and a value of the wrong type throws
    // ClassCastException at the cast.
    if (BR.offer == variableId) {
      setOffer((com.intuit.beyond.library.common.models.BUPOffer) variable);
    }
    else if (BR.shouldShow == variableId) {
      setShouldShow((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOffer(@Nullable BUPOffer Offer) {
    // The field is set first, then the bit, then the rebind request. This way the pass scheduled
    // by requestRebind sees both the new value and its dirty bit.
    this.mOffer = Offer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the bindable offer property. This is separate from updating the views,
    // which waits for executeBindings.
    notifyPropertyChanged(BR.offer);
    super.requestRebind();
  }
  @Override
  public void setShouldShow(@Nullable Boolean ShouldShow) {
    this.mShouldShow = ShouldShow;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.shouldShow);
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
      // Example: after construction the word is 0x4, and a setOffer call makes it 0x5. This pass
      // copies 0x5 into dirtyFlags and leaves the field at 0.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;
    boolean shouldShowAndroidXDatabindingViewDataBindingSafeUnboxShouldShow = false;
    java.lang.Boolean shouldShow = mShouldShow;
    boolean shouldShowTermsAndFeesText = false;

    // The mask 0x7 covers offer, shouldShow and full rebind. Any one of them recomputes the single
    // visibility result, because both inputs feed it.
    if ((dirtyFlags & 0x7L) != 0) {



      // read ViewDataBinding.safeUnbox(shouldShow)
      shouldShowAndroidXDatabindingViewDataBindingSafeUnboxShouldShow = ViewDataBinding.safeUnbox(shouldShow);
      // read OfferUtils.shouldShowTermsAndFeesText(androidx.databinding.ViewDataBinding.safeUnbox(shouldShow), offer)
      shouldShowTermsAndFeesText = OfferUtils.shouldShowTermsAndFeesText(shouldShowAndroidXDatabindingViewDataBindingSafeUnboxShouldShow, offer);
      if((dirtyFlags & 0x7L) != 0) {
        if(shouldShowTermsAndFeesText) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }
      // With shouldShow null, safeUnbox yields false and OfferUtils decides using that false and
      // the offer. A true result shows the layout; otherwise GONE hides it so it takes no space.
      if (shouldShowTermsAndFeesText) {
        this.mboundView0.setVisibility(android.view.View.VISIBLE);
      } else {
        this.mboundView0.setVisibility(android.view.View.GONE);
      }
    }
  }
  // dirty flag: 0x1L offer, 0x2L shouldShow, 0x4L full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
