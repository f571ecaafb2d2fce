/*
 * Implements the offer card binding by locating its views once, keeping one bit per bindable input
 * in a dirty mask, and copying only changed inputs into the views when executeBindings runs. Each
 * setter stores its value, sets its bit under the instance lock, raises a property change and
 * requests a rebind. executeBindings takes and clears the mask under the same lock and updates the
 * views outside it. A style change recolours all three rate rows, while each text input drives
 * exactly one view.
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
import com.intuit.beyond.library.common.utils.OfferUtils;
import com.intuit.beyond.library.config.models.Styles;
import com.intuit.beyond.library.prequal.views.card.SpecialOffer;
import com.lorlemex.util.ui.FormattedTextView;

public class OfferCardStyleCcBindingImpl extends OfferCardStyleCcBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Lists views that have ids but no binding expressions, giving them slots 10 to 18 in the array
   * mapBindings fills; slots 0 to 9 hold the views that carry binding expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.special_offer_tag, 10);
    sViewsWithIds.put(R.id.offer_image, 11);
    sViewsWithIds.put(R.id.full_details_link, 12);
    sViewsWithIds.put(R.id.rates_and_fees_horz_container, 13);
    sViewsWithIds.put(R.id.rates_and_fees_1_container, 14);
    sViewsWithIds.put(R.id.rates_and_fees_2_container, 15);
    sViewsWithIds.put(R.id.rates_and_fees_3_container, 16);
    sViewsWithIds.put(R.id.offer_cta, 17);
    sViewsWithIds.put(R.id.rates_and_fees_link, 18);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Slot 9 is the text view that shows offerCtaLabel; like the root in slot 0, it has no field on
   * the base class, so it is reachable only here.
   */
  @NonNull
  private final TextView mboundView9;

  public OfferCardStyleCcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a 19-slot array, one slot per bound or identified view, and
    // uses sViewsWithIds for slots 10 to 18; there are no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private OfferCardStyleCcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields because no input is an observable object, then hands the base class
    // its views by slot, so slot 1 becomes title and slot 2 becomes description.
    super(bindingComponent, root, 0
        , (FormattedTextView) bindings[2]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[17]
        , (ImageView) bindings[11]
        , (LinearLayout) bindings[14]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[15]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[16]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[13]
        , (TextView) bindings[18]
        , (SpecialOffer) bindings[10]
        , (TextView) bindings[1]
        );
    // Clears the tags that marked the views with expressions, since the views are now held
    // directly.
    this.description.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.ratesAndFees1Label.setTag(null);
    this.ratesAndFees1Value.setTag(null);
    this.ratesAndFees2Label.setTag(null);
    this.ratesAndFees2Value.setTag(null);
    this.ratesAndFees3Label.setTag(null);
    this.ratesAndFees3Value.setTag(null);
    this.title.setTag(null);
    // setRootTag records this binding on the root so lookups on that view can find it.
    // invalidateAll then replaces the all-ones initial mask with the single full-refresh bit, so
    // the first executeBindings sets every view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 10 (0x400) marks a full refresh: every mask in executeBindings includes it. It
        // overwrites any pending variable bits instead of adding to them, which loses nothing
        // because bit 10 already covers them.
        mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the full-refresh bit, means the views still lag behind the stored
      // inputs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Routes a BR id to its typed setter. A value of the wrong type throws ClassCastException at
    // the cast, and an unknown id returns false without changing anything.
    boolean variableSet = true;
    if (BR.ratesLabel3 == variableId) {
      setRatesLabel3((String) variable);
    }
    else if (BR.ratesLabel2 == variableId) {
      setRatesLabel2((String) variable);
    }
    else if (BR.ratesLabel1 == variableId) {
      setRatesLabel1((String) variable);
    }
    else if (BR.ratesValue3 == variableId) {
      setRatesValue3((String) variable);
    }
    else if (BR.offerCtaLabel == variableId) {
      setOfferCtaLabel((String) variable);
    }
    else if (BR.ratesValue2 == variableId) {
      setRatesValue2((String) variable);
    }
    else if (BR.ratesValue1 == variableId) {
      setRatesValue1((String) variable);
    }
    else if (BR.style == variableId) {
      setStyle((Styles) variable);
    }
    else if (BR.offerDesc == variableId) {
      setOfferDesc((String) variable);
    }
    else if (BR.offerTitle == variableId) {
      setOfferTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRatesLabel3(@Nullable String RatesLabel3) {
    // The value is stored before its bit is set, so whichever rebind clears the bit reads the new
    // value; the notification and the rebind request happen outside the lock.
    this.mRatesLabel3 = RatesLabel3;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.ratesLabel3);
    super.requestRebind();
  }
  @Override
  public void setRatesLabel2(@Nullable String RatesLabel2) {
    this.mRatesLabel2 = RatesLabel2;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.ratesLabel2);
    super.requestRebind();
  }
  @Override
  public void setRatesLabel1(@Nullable String RatesLabel1) {
    this.mRatesLabel1 = RatesLabel1;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.ratesLabel1);
    super.requestRebind();
  }
  @Override
  public void setRatesValue3(@Nullable String RatesValue3) {
    this.mRatesValue3 = RatesValue3;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.ratesValue3);
    super.requestRebind();
  }
  @Override
  public void setOfferCtaLabel(@Nullable String OfferCtaLabel) {
    this.mOfferCtaLabel = OfferCtaLabel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.offerCtaLabel);
    super.requestRebind();
  }
  @Override
  public void setRatesValue2(@Nullable String RatesValue2) {
    this.mRatesValue2 = RatesValue2;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.ratesValue2);
    super.requestRebind();
  }
  @Override
  public void setRatesValue1(@Nullable String RatesValue1) {
    this.mRatesValue1 = RatesValue1;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.ratesValue1);
    super.requestRebind();
  }
  @Override
  public void setStyle(@Nullable Styles Style) {
    this.mStyle = Style;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.style);
    super.requestRebind();
  }
  @Override
  public void setOfferDesc(@Nullable String OfferDesc) {
    this.mOfferDesc = OfferDesc;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.offerDesc);
    super.requestRebind();
  }
  @Override
  public void setOfferTitle(@Nullable String OfferTitle) {
    this.mOfferTitle = OfferTitle;
    synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.offerTitle);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the mask in one locked step, so setters that run during this pass set fresh
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Copies each input into a local once, so every use within this pass sees the same value even
    // if a setter changes the field meanwhile.
    String RatesLabel3 = mRatesLabel3;
    String RatesLabel2 = mRatesLabel2;
    String RatesLabel1 = mRatesLabel1;
    String RatesValue3 = mRatesValue3;
    String OfferCtaLabel = mOfferCtaLabel;
    String RatesValue2 = mRatesValue2;
    String RatesValue1 = mRatesValue1;
    Styles Style = mStyle;
    String OfferDesc = mOfferDesc;
    String OfferTitle = mOfferTitle;
    String styleOfferAprValueTextColor = null;
    String styleOfferAprLabelTextColor = null;
    int aprLabelColor = 0;
    int aprValueColor = 0;

    // Mask 0x480 means the style changed or a full refresh is due; a null Styles leaves both
    // colour strings null, and they are still passed to OfferUtils.parseColor.
    if ((dirtyFlags & 0x480L) != 0) {
      if (Style != null) {
        styleOfferAprValueTextColor = Style.getOfferAprValueTextColor();
        styleOfferAprLabelTextColor = Style.getOfferAprLabelTextColor();
      }
      aprValueColor = OfferUtils.parseColor(styleOfferAprValueTextColor);
      aprLabelColor = OfferUtils.parseColor(styleOfferAprLabelTextColor);
    }
    if ((dirtyFlags & 0x500L) != 0) {
      TextViewBindingAdapter.setText(this.description, OfferDesc);
    }
    // Example: setOfferCtaLabel sets 0x10, and 0x410 & 0x10 is nonzero, so in that pass only this
    // view's text is rewritten.
    if ((dirtyFlags & 0x410L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView9, OfferCtaLabel);
    }
    if ((dirtyFlags & 0x404L) != 0) {
      TextViewBindingAdapter.setText(this.ratesAndFees1Label, RatesLabel1);
    }
    // Uses the same mask as the parse step, so the colours are always computed before they are
    // used here; one label colour and one value colour are shared by all three rows.
    if ((dirtyFlags & 0x480L) != 0) {
      this.ratesAndFees1Label.setTextColor(aprLabelColor);
      this.ratesAndFees1Value.setTextColor(aprValueColor);
      this.ratesAndFees2Label.setTextColor(aprLabelColor);
      this.ratesAndFees2Value.setTextColor(aprValueColor);
      this.ratesAndFees3Label.setTextColor(aprLabelColor);
      this.ratesAndFees3Value.setTextColor(aprValueColor);
    }
    if ((dirtyFlags & 0x440L) != 0) {
      TextViewBindingAdapter.setText(this.ratesAndFees1Value, RatesValue1);
    }
    if ((dirtyFlags & 0x402L) != 0) {
      TextViewBindingAdapter.setText(this.ratesAndFees2Label, RatesLabel2);
    }
    if ((dirtyFlags & 0x420L) != 0) {
      TextViewBindingAdapter.setText(this.ratesAndFees2Value, RatesValue2);
    }
    if ((dirtyFlags & 0x401L) != 0) {
      TextViewBindingAdapter.setText(this.ratesAndFees3Label, RatesLabel3);
    }
    if ((dirtyFlags & 0x408L) != 0) {
      TextViewBindingAdapter.setText(this.ratesAndFees3Value, RatesValue3);
    }
    // 0x600 covers offerTitle (0x200) and a full refresh (0x400).
    if ((dirtyFlags & 0x600L) != 0) {
      TextViewBindingAdapter.setText(this.title, OfferTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): ratesLabel3
      flag 1 (0x2L): ratesLabel2
      flag 2 (0x4L): ratesLabel1
      flag 3 (0x8L): ratesValue3
      flag 4 (0x10L): offerCtaLabel
      flag 5 (0x20L): ratesValue2
      flag 6 (0x40L): ratesValue1
      flag 7 (0x80L): style
      flag 8 (0x100L): offerDesc
      flag 9 (0x200L): offerTitle
      flag 10 (0x400L): null
    flag mapping end*/
}
