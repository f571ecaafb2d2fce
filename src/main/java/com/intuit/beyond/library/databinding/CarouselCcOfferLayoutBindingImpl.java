/*
 * Acts as a parent binding that passes its values down to three included child bindings: header,
 * APR content and approval odds. Each setter stores a value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears the mask, reads the offer's headline, button
 * text and approval odds with null checks, and pushes the changed values into the children's
 * setters. It then runs each child's pending bindings in the same pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each reach the same three children, so the card and its
 * parts stay in step.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.objects.BUPOffer;
import com.intuit.beyond.library.objects.Personalization;

public class CarouselCcOfferLayoutBindingImpl extends CarouselCcOfferLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots in all. The view in slot 1 hosts the three included layouts, which take slots 3,
    // 4 and 5 in the order their names and layout ids are listed.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, 
            new String[] {"carousel_cc_offer_header", "carousel_cc_offer_content", "approval_odds_layout"},
            new int[] {3, 4, 5},
            new int[] {R.layout.carousel_cc_offer_header,
                R.layout.carousel_cc_offer_content,
                R.layout.approval_odds_layout});
    sViewsWithIds = new SparseIntArray();
    // Only the secondary button is found by id, and it takes slot 6.
    sViewsWithIds.put(R.id.offer_secondary_cta, 6);
  }
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * These child bindings are private; unlike approvalOddsView, they get their values only through
   * executeBindings.
   */
  @Nullable
  private final CarouselCcOfferHeaderBinding headerBinding;
  @Nullable
  private final CarouselCcOfferContentBinding contentBinding;

  /**
   * Bits: 0x1 approval-odds child changed, 0x2 balance transfer, 0x4 offer, 0x8 regular, 0x10
   * registration flag, 0x20 intro, 0x40 everything.
   */
  private long mDirtyFlags = -1L;

  public CarouselCcOfferLayoutBindingImpl(@Nullable DataBindingComponent aBindingComponent, @NonNull View root) {
    this(aBindingComponent, root, mapBindings(aBindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CarouselCcOfferLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is observed, approvalOddsView as field 0, and its change reports arrive in
    // onFieldChange. Slot 0 is the outer LinearLayout exposed as offersCreditCard.
    super(bindingComponent, root, 1
        , (ApprovalOddsLayoutBinding) bindings[5]
        , (Button) bindings[2]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[0]
        );
    this.rootLayout = (LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.headerBinding = (CarouselCcOfferHeaderBinding) bindings[3];
    setContainedBinding(this.headerBinding);
    this.contentBinding = (CarouselCcOfferContentBinding) bindings[4];
    setContainedBinding(this.contentBinding);
    this.offerPrimaryCta.setTag(null);
    this.offersCreditCard.setTag(null);
    setRootTag(root);
    // Seeds the first pass so the gravity and every child value are written once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 64;
    }
    // Invalidates the children as well, so a full refresh of the card also rewrites their views.
    headerBinding.invalidateAll();
    contentBinding.invalidateAll();
    approvalOddsView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The card counts as pending while any child still has work, so the check covers the nested
    // layouts too.
    if (headerBinding.hasPendingBindings()) {
        return true;
    }
    if (contentBinding.hasPendingBindings()) {
        return true;
    }
    if (approvalOddsView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for ids this layout does not declare; a value of the wrong type fails at its
    // cast.
    if (BR.balanceTransferApr == variableId) {
      setBalanceTransferApr((String) variable);
    }
    else if (BR.offer == variableId) {
      setOffer((BUPOffer) variable);
    }
    else if (BR.regularApr == variableId) {
      setRegularApr((String) variable);
    }
    else if (BR.isRegisteredForCs == variableId) {
      setIsRegisteredForCs((Boolean) variable);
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
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.balanceTransferApr);
    super.requestRebind();
  }

  @Override
  public void setOffer(@Nullable BUPOffer Offer) {
    this.mOffer = Offer;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.offer);
    super.requestRebind();
  }

  @Override
  public void setRegularApr(@Nullable String RegularApr) {
    this.mRegularApr = RegularApr;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.regularApr);
    super.requestRebind();
  }

  @Override
  public void setIsRegisteredForCs(@Nullable Boolean IsRegisteredForCs) {
    this.mIsRegisteredForCs = IsRegisteredForCs;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.isRegisteredForCs);
    super.requestRebind();
  }

  @Override
  public void setIntroApr(@Nullable String IntroApr) {
    this.mIntroApr = IntroApr;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.introApr);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The children get the same owner, so any lifecycle-aware observation inside them follows the
    // card's owner.
    headerBinding.setLifecycleOwner(lifecycleOwner);
    contentBinding.setLifecycleOwner(lifecycleOwner);
    approvalOddsView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the approval-odds child, is handled; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeApprovalOddsView((ApprovalOddsLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeApprovalOddsView(ApprovalOddsLayoutBinding ApprovalOddsView, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1 and is reported as handled; a change to a
    // single property returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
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
    BUPOffer offer = mOffer;
    String regularApr = mRegularApr;
    Boolean isRegisteredForCs = mIsRegisteredForCs;
    String introApr = mIntroApr;
    // The derived values start as null, so a missing offer or personalization still passes null
    // down to the children.
    String invokeOfferOfferCallToActionText = null;
    String invokeOfferOfferHeadline = null;
    Personalization offerOfferPersonalization = null;
    String invokeOfferPersonalizationPersonalizationApprovalOdds = null;

    // 0x44 is the offer bit plus the invalidate-all bit. For example, an offer with a headline but
    // null personalization yields its headline and button text, while the approval odds stay null.
    if ((dirtyFlags & 0x44L) != 0) {


      if (offer != null) {
        // read offer.callToActionText
        invokeOfferOfferCallToActionText = offer.getCallToActionText();
        // read offer.headline
        invokeOfferOfferHeadline = offer.getHeadline();
        // read offer.personalization
        offerOfferPersonalization = offer.getPersonalization();
      }


      if (offerOfferPersonalization != null) {
        // read offer.personalization.approvalOdds
        invokeOfferPersonalizationPersonalizationApprovalOdds = offerOfferPersonalization.getApprovalOdds();
      }
    }
    if ((dirtyFlags & 0x40L) != 0) {
      // Gravity depends on no variable, so it is applied only on a full invalidation (0x40).
      this.approvalOddsView.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      this.approvalOddsView.setIsRegisteredForCs(isRegisteredForCs);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // These three values are pushed together because all of them come from the single offer bit.
      this.approvalOddsView.setValue(invokeOfferPersonalizationPersonalizationApprovalOdds);
      this.headerBinding.setHeadline(invokeOfferOfferHeadline);
      TextViewBindingAdapter.setText(this.offerPrimaryCta, invokeOfferOfferCallToActionText);
    }
    if ((dirtyFlags & 0x42L) != 0) {
      // Calling a child's setter only marks that child dirty; its text views change when
      // executeBindingsOn runs below.
      this.contentBinding.setBalanceTransferApr(balanceTransferApr);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      this.contentBinding.setIntroApr(introApr);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      this.contentBinding.setRegularApr(regularApr);
    }
    // Runs after all the child setters, so each child applies the values it was just given within
    // this same pass.
    executeBindingsOn(headerBinding);
    executeBindingsOn(contentBinding);
    executeBindingsOn(approvalOddsView);
  }
}
