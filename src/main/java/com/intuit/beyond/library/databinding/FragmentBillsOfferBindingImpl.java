/*
 * Implements the bills offer binding around one input, the offer. setOffer sets bit 0x1 and
 * invalidateAll sets bit 0x2. When either bit is set, executeBindings copies the offer's
 * call-to-action, headline and description strings into three text views. The bits are shared
 * between the setters and the pass under the object's own lock.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class FragmentBillsOfferBindingImpl extends FragmentBillsOfferBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 4 to 7 hold views found by id that carry no binding expression.
    sViewsWithIds.put(R.id.image_text_parent, 4);
    sViewsWithIds.put(R.id.offer_image, 5);
    sViewsWithIds.put(R.id.offer_actions_layout, 6);
    sViewsWithIds.put(R.id.offer_disclosure, 7);
  }

  public FragmentBillsOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: 0 to 3 come from the tags of the bound views and 4 to 7 from the id table
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentBillsOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 0 is the root offerContainer, 1 the headline, 2 the text and 3 the call-to-action. The
    // disclosure, image and both inner layouts are never written by this class.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    this.offerContainer.setTag(null);
    this.offerCta.setTag(null);
    this.offerHeadline.setTag(null);
    this.offerText.setTag(null);
    setRootTag(root);
    // Schedules a first full pass and replaces the all-ones initial flag value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single binding group tests mask 0x3, so it runs on this bit alone.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false, and a non-offer object for the offer id throws ClassCastException
    // at the cast.
    boolean variableSet = true;
    if (BR.offer == variableId) {
      setOffer((com.intuit.beyond.library.objects.BUPOffer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOffer(@Nullable com.intuit.beyond.library.objects.BUPOffer Offer) {
    // Stored before the bit is set, so the next pass sees this value.
    this.mOffer = Offer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.offer);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock; a setOffer that runs during the pass sets its bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.intuit.beyond.library.objects.BUPOffer offer = mOffer;
    java.lang.String offerCallToActionText = null;
    java.lang.String offerHeadline = null;
    java.lang.String offerDescription = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null offer leaves all three strings null and clears the views. A non-null offer's
      // getters are read only here, so later changes inside it show only after setOffer or
      // invalidateAll.
      if (offer != null) {
        // read offer.callToActionText
        offerCallToActionText = offer.getCallToActionText();
        // read offer.headline
        offerHeadline = offer.getHeadline();
        // read offer.description
        offerDescription = offer.getDescription();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerCta, offerCallToActionText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerHeadline, offerHeadline);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offerText, offerDescription);
    }
  }
  /**
   * The initial all-ones value is replaced by 0x2 when the constructor calls invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
