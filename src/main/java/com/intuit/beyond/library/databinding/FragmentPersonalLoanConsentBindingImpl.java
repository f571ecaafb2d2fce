/*
 * Binds the personal-loan consent screen's views: the primary CTA text, the visibility of the
 * advertiser disclosure tip and the edit-personal-info click. These are driven by three of the
 * four variables declared in FragmentPersonalLoanConsentBinding. The setters for the helper, the
 * primary label and the disclosure flag record a bit in mDirtyFlags and request a rebind, and
 * executeBindings consumes those bits under the lock to update only the affected views. The
 * constructor calls invalidateAll, whose 0x10 bit makes the first pass set every bound value and
 * attach mCallback1 to tvEditPersonalInfo. Clicks arrive in _internalCallbackOnClick, which
 * forwards them to the current BindingHelper if one is set.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.generated.callback.OnClickListener;
import com.intuit.beyond.library.prequal.utils.BindingHelper;
import com.intuit.beyond.library.prequal.views.body.ConsentCtaBody;
import com.intuit.beyond.library.prequal.views.body.ConsentInfoMessagesBody;
import com.intuit.beyond.library.prequal.views.body.JumpstartConsentFieldBody;
import com.intuit.beyond.library.prequal.views.body.PrequalConsentFieldBody;
import com.intuit.beyond.library.prequal.views.card.CtaValueProp;
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter;
import com.intuit.beyond.library.prequal.views.legacy.header.PreQualHeader;

/**
 * Implements the abstract setters and acts as the listener for its single click callback.
 */
public class FragmentPersonalLoanConsentBindingImpl extends FragmentPersonalLoanConsentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 4 to 17 of the bindings array come from these IDs; slots 0 to 3 hold the scroll root,
     * tvEditPersonalInfo, advertiserDisclosureTip and consentPrimaryCta.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created once with source id 1 and attached to tvEditPersonalInfo only on a full-refresh
     * pass.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final NestedScrollView mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_personal_loan_consent, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.lock_image, 6);
        sViewsWithIds.put(R.id.consent_primary_body, 7);
        sViewsWithIds.put(R.id.jumpstart_consent_field_sub_body, 8);
        sViewsWithIds.put(R.id.prequal_consent_field_sub_body, 9);
        sViewsWithIds.put(R.id.consent_info_messages_sub_body, 10);
        sViewsWithIds.put(R.id.consent_secondary_body, 11);
        sViewsWithIds.put(R.id.consent_cta_sub_body, 12);
        sViewsWithIds.put(R.id.checkbox_container, 13);
        sViewsWithIds.put(R.id.consent_checkbox, 14);
        sViewsWithIds.put(R.id.checkbox_text, 15);
        sViewsWithIds.put(R.id.cta_valueprop, 16);
        sViewsWithIds.put(R.id.footer, 17);
    }
    /**
     * Bits: 0x1 helper, 0x2 primary label, 0x4 disclosure flag, 0x10 full refresh. The constructor
     * replaces the starting value of -1.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans root for 18 views in total before the private constructor casts them.
     */
    public FragmentPersonalLoanConsentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalLoanConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type in the superclass parameter order; the 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[15]
            , (AppCompatCheckBox) bindings[14]
            , (ConsentCtaBody) bindings[12]
            , (ConsentInfoMessagesBody) bindings[10]
            , (LinearLayout) bindings[7]
            , (Button) bindings[3]
            , (LinearLayout) bindings[11]
            , (CtaValueProp) bindings[16]
            , (PreQualFooter) bindings[17]
            , (LinearLayout) bindings[4]
            , (PreQualHeader) bindings[5]
            , (JumpstartConsentFieldBody) bindings[8]
            , (ImageView) bindings[6]
            , (PrequalConsentFieldBody) bindings[9]
            , (TextView) bindings[1]
            );
        // Removes the tag markers that mapBindings used to locate these views.
        this.advertiserDisclosureTip.setTag(null);
        this.consentPrimaryCta.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEditPersonalInfo.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because 0x10 is part of every mask checked in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit, including the full-refresh bit set at construction, counts as a
        // pending binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; for a known id it casts the value
        // and forwards it to the matching setter.
        boolean variableSet = true;
        if (BR.clickHelper == variableId) {
            setClickHelper((BindingHelper) variable);
        }
        else if (BR.primaryCtaLabel == variableId) {
            setPrimaryCtaLabel((String) variable);
        }
        else if (BR.shouldShowDisclosure == variableId) {
            setShouldShowDisclosure((Boolean) variable);
        }
        else if (BR.secondaryCtaLabel == variableId) {
            setSecondaryCtaLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHelper(@Nullable BindingHelper ClickHelper) {
        this.mClickHelper = ClickHelper;
        synchronized(this) {
            // executeBindings never reads the helper bit, because the click handler looks up
            // mClickHelper on every click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHelper);
        super.requestRebind();
    }
    public void setPrimaryCtaLabel(@Nullable String PrimaryCtaLabel) {
        this.mPrimaryCtaLabel = PrimaryCtaLabel;
        synchronized(this) {
            // Bit 0x2 selects the primary CTA text update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.primaryCtaLabel);
        super.requestRebind();
    }
    public void setShouldShowDisclosure(@Nullable Boolean ShouldShowDisclosure) {
        this.mShouldShowDisclosure = ShouldShowDisclosure;
        synchronized(this) {
            // Bit 0x4 selects the disclosure visibility update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.shouldShowDisclosure);
        super.requestRebind();
    }
    public void setSecondaryCtaLabel(@Nullable String SecondaryCtaLabel) {
        // Only stores the value that getSecondaryCtaLabel returns; no dirty bit is set and no
        // rebind is requested.
        this.mSecondaryCtaLabel = SecondaryCtaLabel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the bits as one step with respect to the setters, so no change made
        // during this pass is dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingHelper clickHelper = mClickHelper;
        String primaryCtaLabel = mPrimaryCtaLabel;
        Boolean shouldShowDisclosure = mShouldShowDisclosure;
        boolean androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosure = false;
        int androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosureTvEditPersonalInfoAndroidVisibilityGone = 0;

        // Example: on the first pass dirtyFlags is 0x10, and 0x10 & 0x14 is nonzero. A flag that
        // was never set unboxes to false, which gives 0x8 (View.GONE) for the tip.
        if ((dirtyFlags & 0x14L) != 0) {

                    // read shouldShowDisclosure
                    androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosure = ViewDataBinding.safeUnbox(shouldShowDisclosure);
                if((dirtyFlags & 0x14L) != 0) {
                    // A true flag gives 0x0, which is View.VISIBLE.
                    if(androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosure) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read safe_unbox(shouldShowDisclosure) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosureTvEditPersonalInfoAndroidVisibilityGone = ((androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosure) ? (0x0) : (0x8));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.advertiserDisclosureTip.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosureTvEditPersonalInfoAndroidVisibilityGone);
        }
        // Mask 0x12 matches a primary-label change or a full refresh; otherwise the button text
        // stays as it is.
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.consentPrimaryCta, primaryCtaLabel);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            InstrumentationCallbacks.setOnClickListenerCalled(this.tvEditPersonalInfo, mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickHelper
        BindingHelper clickHelper = mClickHelper;
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;

        // A click before setClickHelper is called, or after it is given null, does nothing.
        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {
            // clickHelper.editProfileInfoClicked()
            clickHelper.editProfileInfoClicked(callbackArg_0);
        }
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
