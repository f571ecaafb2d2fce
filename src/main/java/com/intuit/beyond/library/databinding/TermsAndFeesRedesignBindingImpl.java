/*
 * Concrete binding for terms_and_fees_redesign that controls only whether its root
 * ConstraintLayout is visible. The offer and shouldShow setters each store the value, set a dirty
 * bit, notify property observers and schedule a rebind. In the later pass, executeBindings takes
 * and clears the bits, unboxes shouldShow and asks OfferUtils whether the terms text applies to
 * the offer. It then sets the root to VISIBLE or GONE. The two text views are located and handed
 * to the parent but never written here.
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

public class TermsAndFeesRedesignBindingImpl extends TermsAndFeesRedesignBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The text views go into slots 1 and 2 and the root into slot 0, which gives the count of 3
    // passed to mapBindings.
    sViewsWithIds.put(R.id.terms_apply_text, 1);
    sViewsWithIds.put(R.id.rates_and_fees_label, 2);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TermsAndFeesRedesignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TermsAndFeesRedesignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes ratesAndFeesLabel and slot 1 becomes termsApplyText. Reordering sViewsWithIds
    // without changing these indices would swap the fields.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding as the root's tag so bind on the same root can locate it.
    setRootTag(root);
    // Leaves the full-rebind bit set, so visibility is computed once even with no inputs; with
    // both null, OfferUtils receives false and a null offer.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work whenever any bit is set, including right after a setter call.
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
    // Unknown ids return false. A wrongly typed value throws ClassCastException when cast.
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
    // The value is written before the bit and the rebind request, so the scheduled pass reads the
    // new offer.
    this.mOffer = Offer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.offer);
    super.requestRebind();
  }
  @Override
  public void setShouldShow(@Nullable Boolean ShouldShow) {
    // Setting null here is allowed; in the pass it unboxes to false.
    this.mShouldShow = ShouldShow;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies listeners of the shouldShow property; the view update still waits for the rebind.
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
      // Swapping the word for 0 under the lock means a setter that runs during the pass sets a
      // fresh bit and triggers another rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.intuit.beyond.library.common.models.BUPOffer offer = mOffer;
    boolean shouldShowAndroidXDatabindingViewDataBindingSafeUnboxShouldShow = false;
    java.lang.Boolean shouldShow = mShouldShow;
    boolean shouldShowTermsAndFeesText = false;

    // Example: after setShouldShow(true) on a bound view the word is 0x2, and 0x2 & 0x7 is
    // nonzero, so visibility is recomputed from both current inputs.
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
      // The root's visibility follows OfferUtils' answer alone. GONE removes the layout from
      // measurement, not just from view.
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
