/*
 * Binds an offer's headline, description and call-to-action text into three of the nine views it
 * locates. setOffer or setVariable stores the offer in the inherited mOffer, sets bit 0x1 and
 * schedules a rebind; executeBindings snapshots and clears the flags under the lock, reads the
 * three strings and sets them. The image, disclosure, rates-and-fees text and both layouts are
 * only handed to the base class.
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
import com.intuit.beyond.library.common.models.BUPOffer;

/**
 * Shows the offer's headline, description and call to action; the fragment loads the image and
 * sets the click listeners itself.
 */
public class FragmentCreditScoreOfferBindingImpl extends FragmentCreditScoreOfferBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Eight views are found by id into slots 1 to 8; slot 0, the root, is the only one found by tag.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.offer_cta, 1);
    sViewsWithIds.put(R.id.offer_cta_layout, 2);
    sViewsWithIds.put(R.id.offer_description, 3);
    sViewsWithIds.put(R.id.offer_disclosure, 4);
    sViewsWithIds.put(R.id.offer_headline, 5);
    sViewsWithIds.put(R.id.offer_image, 6);
    sViewsWithIds.put(R.id.offer_layout, 7);
    sViewsWithIds.put(R.id.offer_rates_and_fees, 8);
  }

  // 0x1: offer, 0x2: rebind everything
  private long mDirtyFlags = -1L;

  public FragmentCreditScoreOfferBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentCreditScoreOfferBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order must follow the id slots: bindings[1] is the call to action, [5] the headline
    // and [6] the image.
    super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2],
        (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5],
        (ImageView) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets bit 0x2 so the first pass runs before any offer arrives, writing null to all three
    // texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    if (BR.offer == variableId) {
      setOffer((BUPOffer) variable);
    } else {
      // Unknown ids return false; a value of another type for offer throws ClassCastException.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setOffer(@Nullable BUPOffer Offer) {
    this.mOffer = Offer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.offer);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BUPOffer offer = mOffer;
    java.lang.String offerHeadline = null;
    java.lang.String offerDescription = null;
    java.lang.String offerCallToActionText = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null offer leaves all three strings null, which clears the views. Example:
        // construction gives flags 0x2, 0x2 & 0x3 = 0x2, so with no offer the three texts are
        // cleared.
        if (offer != null) {
            offerHeadline = offer.getHeadline();
            offerDescription = offer.getDescription();
            offerCallToActionText = offer.getCallToActionText();
        }
    }
    // Both bits share one mask, so a new offer always rewrites all three texts together.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.offerHeadline, offerHeadline);
        TextViewBindingAdapter.setText(this.offerDescription, offerDescription);
        TextViewBindingAdapter.setText(this.offerCta, offerCallToActionText);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
