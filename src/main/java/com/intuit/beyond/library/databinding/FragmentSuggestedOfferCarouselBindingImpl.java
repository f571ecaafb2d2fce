/*
 * Concrete binding for the suggested-offer carousel layout that finds its views once and pushes
 * the disclosure colour onto the disclosure text. The constructor maps the view tree into seven
 * slots, hands them to the parent, then marks everything dirty so the first pass applies the
 * colour. setDisclosureColor and invalidateAll only set bits in mDirtyFlags and request a rebind;
 * executeBindings later reads and clears those bits under the same lock and updates the view.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FragmentSuggestedOfferCarouselBindingImpl extends FragmentSuggestedOfferCarouselBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Maps view ids to slot indexes; slots 0 and 1 are absent because those views are located by
    // binding tags instead of ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.carousel_header_text, 2);
    sViewsWithIds.put(R.id.measure_offer_scroll, 3);
    sViewsWithIds.put(R.id.measure_offer_container, 4);
    sViewsWithIds.put(R.id.suggested_offers_carousel, 5);
    sViewsWithIds.put(R.id.carousel_dots, 6);
  }

  public FragmentSuggestedOfferCarouselBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots cover indexes 0 to 6, the largest index used in the id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentSuggestedOfferCarouselBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TabLayout) bindings[6]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[4]
        , (ScrollView) bindings[3]
        , (DiscreteScrollView) bindings[5]
        );
    // Clearing the binding tags that were used to find these views during mapping.
    this.carouselDisclosure.setTag(null);
    this.carouselOfferContainer.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 1 (0x2) stands for a full rebind; it falls inside the 0x3 mask checked in
        // executeBindings, so the colour is reapplied even when it was never set.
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
      // Unknown ids return false; a non-Integer value for disclosureColor throws
      // ClassCastException at the cast.
      if (BR.disclosureColor == variableId) {
        setDisclosureColor((Integer) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setDisclosureColor(@Nullable Integer DisclosureColor) {
    this.mDisclosureColor = DisclosureColor;
    synchronized(this) {
      // Flag 0 (0x1) records that the colour changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.disclosureColor);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps a setter that runs during binding from losing
      // its bit; that change simply schedules a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer disclosureColor = mDisclosureColor;
    int textViewDisclosureColor = 0;

    // Mask 0x3 is flag 0 or flag 1. Example: after invalidateAll the flags are 0x2, 0x2 & 0x3 = 2,
    // so the colour is applied.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null colour unboxes to 0, which is then passed to setTextColor.
      textViewDisclosureColor = androidx.databinding.ViewDataBinding.safeUnbox(disclosureColor);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.carouselDisclosure.setTextColor(textViewDisclosureColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): disclosureColor
      flag 1 (0x2L): null
    flag mapping end*/
}
