/*
 * Implements the landing card binding by keeping each variable in a field and in one bit of a
 * dirty mask, then applying only the affected view updates when executeBindings runs. Each setter
 * marks its bit under the instance lock and requests a rebind. executeBindings snapshots and
 * clears the mask under the same lock, then writes text, visibility and the click listener. Bit
 * 0x80 means a full refresh and is part of every check, so invalidateAll updates every bound view.
 */
package com.lorlemex.mintlive.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.mintlive.BR;
import com.lorlemex.mintlive.R;

public class MintLiveLandingCardBindingImpl extends MintLiveLandingCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the icon is located by id; no expression drives it, and it fills slot 6 of the bindings
   * array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.landing_icon, 6);
  }

  /**
   * Bits 0x1 to 0x40 stand for the seven variables in the order of the setters below, and 0x80
   * stands for a full invalidate; the initial -1 sets every bit until the constructor's
   * invalidateAll reduces the mask to 0x80.
   */
  private long mDirtyFlags = -1L;

  public MintLiveLandingCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 7-slot array in the order the private constructor reads it: 0 card, 1
    // title, 2 subtitle, 3 link, 4 and 5 the two buttons, 6 icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MintLiveLandingCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.intuit.mint.designsystem.mintCard.MercuryFloatingCardView) bindings[0]
      , (androidx.appcompat.widget.AppCompatButton) bindings[4]
      , (androidx.appcompat.widget.AppCompatButton) bindings[5]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    // Clears the tags of the six views that expressions drive; the icon is not included.
    this.landingCard.setTag(null);
    this.landingCtaActiveAppointment.setTag(null);
    this.landingCtaNoActiveAppointment.setTag(null);
    this.landingLink.setTag(null);
    this.landingSubtitle.setTag(null);
    this.landingTitle.setTag(null);
    setRootTag(root);
    // Schedules the first full pass so every bound view gets its initial text and visibility.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the mask instead of ORing into it, because 0x80 alone already matches every
        // update check.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This stays true from any setter call until executeBindings clears the mask.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.showActiveAppointmentCTA == variableId) {
      setShowActiveAppointmentCTA((Boolean) variable);
    }
    else if (BR.onCTAClickListner == variableId) {
      setOnCTAClickListner((android.view.View.OnClickListener) variable);
    }
    else if (BR.showNoActiveAppointmentCTA == variableId) {
      setShowNoActiveAppointmentCTA((Boolean) variable);
    }
    else if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.linkText == variableId) {
      setLinkText((String) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    }
    else if (BR.cta == variableId) {
      setCta((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The field is assigned before the bit is set, so a pass that sees the bit also reads the new
   * value; notifyPropertyChanged then informs observers of this binding.
   */
  public void setShowActiveAppointmentCTA(@Nullable Boolean ShowActiveAppointmentCTA) {
    this.mShowActiveAppointmentCTA = ShowActiveAppointmentCTA;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showActiveAppointmentCTA);
    super.requestRebind();
  }
  public void setOnCTAClickListner(@Nullable android.view.View.OnClickListener OnCTAClickListner) {
    this.mOnCTAClickListner = OnCTAClickListner;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.onCTAClickListner);
    super.requestRebind();
  }
  public void setShowNoActiveAppointmentCTA(@Nullable Boolean ShowNoActiveAppointmentCTA) {
    this.mShowNoActiveAppointmentCTA = ShowNoActiveAppointmentCTA;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.showNoActiveAppointmentCTA);
    super.requestRebind();
  }
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // Example: after setTitle only 0x8 is set, so in executeBindings only the 0x88 check matches
      // and only the title text is rewritten.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }
  public void setLinkText(@Nullable String LinkText) {
    this.mLinkText = LinkText;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.linkText);
    super.requestRebind();
  }
  public void setSubtitle(@Nullable String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }
  public void setCta(@Nullable String Cta) {
    this.mCta = Cta;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.cta);
    super.requestRebind();
  }

  /**
   * Returns false because no observable fields are tracked; the local field count is 0.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing the mask under the lock means a setter that runs during this pass
      // sets a fresh bit for the next pass, and that change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean showActiveAppointmentCTA = mShowActiveAppointmentCTA;
    android.view.View.OnClickListener onCTAClickListner = mOnCTAClickListner;
    java.lang.Boolean showNoActiveAppointmentCTA = mShowNoActiveAppointmentCTA;
    String title = mTitle;
    String linkText = mLinkText;
    String subtitle = mSubtitle;
    String cta = mCta;
    int landingLinkVisibilityLinkTextVisibleViewVISIBLEViewGONE = 0;
    int landingCtaActiveAppointmentAndroidVisibilityWrappedVisibleViewVISIBLEViewGONE = 0;
    int landingCtaNoActiveAppointmentAndroidVisibilityWrappedVisibleViewVISIBLEViewGONE = 0;
    int landingSubtitleVisibilitySubtitleVisibleViewVISIBLEViewGONE = 0;

    // safeUnbox turns a null Boolean into false, so an unset flag leaves the button GONE.
    if ((dirtyFlags & 0x81L) != 0) {



        // read androidx.databinding.ViewDataBinding.safeUnbox(showActiveAppointmentCTA)
        landingCtaActiveAppointmentAndroidVisibilityWrappedVisibleViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showActiveAppointmentCTA)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x84L) != 0) {



        // read androidx.databinding.ViewDataBinding.safeUnbox(showNoActiveAppointmentCTA)
        landingCtaNoActiveAppointmentAndroidVisibilityWrappedVisibleViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showNoActiveAppointmentCTA)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Only null hides the link; an empty string keeps it VISIBLE with no text, and the subtitle
    // below follows the same rule.
    if ((dirtyFlags & 0x90L) != 0) {


        // read linkText == null
        landingLinkVisibilityLinkTextVisibleViewVISIBLEViewGONE = ((linkText == null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0xa0L) != 0) {


        // read subtitle == null
        landingSubtitleVisibilitySubtitleVisibleViewVISIBLEViewGONE = ((subtitle == null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }

    // Bit 0x40 and one shared cta string update both buttons together, so they always show the
    // same label.
    if ((dirtyFlags & 0xc0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.landingCtaActiveAppointment, cta);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.landingCtaNoActiveAppointment, cta);
    }
    if ((dirtyFlags & 0x81L) != 0) {

        this.landingCtaActiveAppointment.setVisibility(landingCtaActiveAppointmentAndroidVisibilityWrappedVisibleViewVISIBLEViewGONE);
    }
    // The same listener, which may be null, is passed for both buttons through
    // InstrumentationCallbacks.setOnClickListenerCalled.
    if ((dirtyFlags & 0x82L) != 0) {

        InstrumentationCallbacks.setOnClickListenerCalled(this.landingCtaActiveAppointment, onCTAClickListner);
        InstrumentationCallbacks.setOnClickListenerCalled(this.landingCtaNoActiveAppointment, onCTAClickListner);
    }
    if ((dirtyFlags & 0x84L) != 0) {

        this.landingCtaNoActiveAppointment.setVisibility(landingCtaNoActiveAppointmentAndroidVisibilityWrappedVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x90L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.landingLink, linkText);
        this.landingLink.setVisibility(landingLinkVisibilityLinkTextVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xa0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.landingSubtitle, subtitle);
        this.landingSubtitle.setVisibility(landingSubtitleVisibilitySubtitleVisibleViewVISIBLEViewGONE);
    }
    // The title has no visibility rule, so its view keeps its visibility whatever value the title
    // holds.
    if ((dirtyFlags & 0x88L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.landingTitle, title);
    }
  }
}
