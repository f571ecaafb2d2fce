/*
 * Maps eight views from the inflated layout, tracks pending work as bits in mDirtyFlags, and
 * copies the offer's headline, description and call-to-action text into three views when
 * executeBindings runs. setOffer sets bit 0x1, notifies listeners and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock, so a
 * setter that runs during a pass leaves its bit for the next pass.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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
import com.intuit.beyond.library.objects.BUPOffer;

public class SavingsViewHolderBindingImpl extends SavingsViewHolderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These three views are found by resource id into slots 5 to 7; they are exposed on the
    // binding but executeBindings never writes them.
    sViewsWithIds.put(R.id.fdicInsured, 5);
    sViewsWithIds.put(R.id.partner_logo, 6);
    sViewsWithIds.put(R.id.see_details_button, 7);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView3;
  private long mDirtyFlags = -1L;

  public SavingsViewHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: 0 the root, 1 headline, 2 description, 3 an inner layout, 4 the button, then
    // the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SavingsViewHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
    );
    // Only the views located without a resource id have their tags reset here.
    this.ctaButton.setTag(null);
    this.description.setTag(null);
    this.headline.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 falls inside the 0x3 mask, so the next pass rewrites all three texts even when no
      // offer has been set.
      mDirtyFlags = 2;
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
    // Any other id returns false; a value that is not a BUPOffer throws ClassCastException at the
    // cast.
    if (BR.offer == variableId) {
      setOffer((BUPOffer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOffer(@Nullable BUPOffer Offer) {
    this.mOffer = Offer;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.offer);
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
    BUPOffer offer = this.mOffer;

    // if dirty, etc.
    long dirtyTest = 0;
    // Either bit, a new offer or a full refresh, leads to the same update, and the three texts are
    // always written together.
    dirtyTest = dirtyFlags & 0x3L;
    if (dirtyTest != 0) {
      // These start as null so a null offer still reaches setText: after setOffer(null) the flags
      // are 0x1 and each of the three views is given null instead of keeping its old text.
      String callToActionText = null;
      String headline = null;
      String description = null;

      if (offer != null) {
        headline = offer.getHeadline();
        callToActionText = offer.getCallToActionText();
        description = offer.getDescription();
      }

      TextViewBindingAdapter.setText(this.ctaButton, callToActionText);
      TextViewBindingAdapter.setText(this.description, description);
      TextViewBindingAdapter.setText(this.headline, headline);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of zero there are no observed fields, so this never marks the
    // binding dirty.
    return false;
  }

}
