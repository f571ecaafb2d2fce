/*
 * Binds the partner-platform consent screen's views to four variables: a BindingHelper for clicks,
 * primary and secondary CTA labels, and a Boolean that shows or hides the advertiser disclosure
 * tip. Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. Bit 0x10 stands for a full refresh; invalidateAll sets it from the
 * constructor, so the first pass writes every view and attaches the edit-personal-info click
 * listener. Clicks come back through _internalCallbackOnClick, which reads the click helper
 * current at that moment.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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
import com.intuit.beyond.library.prequal.views.footer.PreQualFooter;
import com.intuit.beyond.library.prequal.views.legacy.header.PreQualHeader;

/**
 * Concrete binding that implements OnClickListener.Listener, so the one click callback it creates
 * can call back into _internalCallbackOnClick.
 */
public class FragmentPartnerPlatformConsentBindingImpl extends FragmentPartnerPlatformConsentBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the IDs of views that carry no binding expression to slots 6 to 17 of the bindings
     * array; slots 0 to 5 hold the views that have binding expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Click listener for tvEditPersonalInfo, created once in the constructor with source id 1 and
     * attached on a full binding pass.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Root NestedScrollView from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final NestedScrollView mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.consent_field_body_header, 6);
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.consent_primary_body, 8);
        sViewsWithIds.put(R.id.jumpstart_consent_field_sub_body, 9);
        sViewsWithIds.put(R.id.prequal_consent_field_sub_body, 10);
        sViewsWithIds.put(R.id.consent_info_messages_sub_body, 11);
        sViewsWithIds.put(R.id.consent_secondary_body, 12);
        sViewsWithIds.put(R.id.consent_cta_sub_body, 13);
        sViewsWithIds.put(R.id.checkbox_container, 14);
        sViewsWithIds.put(R.id.consent_checkbox, 15);
        sViewsWithIds.put(R.id.checkbox_text, 16);
        sViewsWithIds.put(R.id.footer, 17);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and fills an array of 18 views: 6 with binding expressions
     * plus the 12 listed in sViewsWithIds.
     */
    public FragmentPartnerPlatformConsentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPartnerPlatformConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes a view from its slot in the array, in the superclass constructor's
        // parameter order; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[16]
            , (AppCompatCheckBox) bindings[15]
            , (ConsentCtaBody) bindings[13]
            , (View) bindings[6]
            , (ConsentInfoMessagesBody) bindings[11]
            , (LinearLayout) bindings[8]
            , (Button) bindings[4]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[5]
            , (PreQualFooter) bindings[17]
            , (LinearLayout) bindings[1]
            , (PreQualHeader) bindings[7]
            , (JumpstartConsentFieldBody) bindings[9]
            , (PrequalConsentFieldBody) bindings[10]
            , (TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these bound views.
        this.advertiserDisclosureTip.setTag(null);
        this.consentPrimaryCta.setTag(null);
        this.consentSecondaryCta.setTag(null);
        this.fragmentPartnerConsent.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEditPersonalInfo.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Sets the full-refresh bit so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing is enough, because 0x10 is part of every mask checked
                // in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a setter or invalidateAll has left a bit that executeBindings has not yet
        // cleared.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id. An unknown id returns false and changes nothing, while a value of
        // the wrong type for a known id throws ClassCastException at the cast.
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
            // executeBindings never tests bit 0x1; the click handler reads mClickHelper when a
            // click happens, so a new helper takes effect without any view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHelper);
        super.requestRebind();
    }
    public void setPrimaryCtaLabel(@Nullable String PrimaryCtaLabel) {
        this.mPrimaryCtaLabel = PrimaryCtaLabel;
        synchronized(this) {
            // Bit 0x2 drives the primary CTA text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.primaryCtaLabel);
        super.requestRebind();
    }
    public void setShouldShowDisclosure(@Nullable Boolean ShouldShowDisclosure) {
        this.mShouldShowDisclosure = ShouldShowDisclosure;
        synchronized(this) {
            // Bit 0x4 drives the visibility of the disclosure tip.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.shouldShowDisclosure);
        super.requestRebind();
    }
    public void setSecondaryCtaLabel(@Nullable String SecondaryCtaLabel) {
        this.mSecondaryCtaLabel = SecondaryCtaLabel;
        synchronized(this) {
            // Bit 0x8 drives the secondary CTA text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.secondaryCtaLabel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingHelper clickHelper = mClickHelper;
        String primaryCtaLabel = mPrimaryCtaLabel;
        Boolean shouldShowDisclosure = mShouldShowDisclosure;
        String secondaryCtaLabel = mSecondaryCtaLabel;
        boolean androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosure = false;
        int androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosureTvEditPersonalInfoAndroidVisibilityGone = 0;

        // Runs when the disclosure flag changed (0x4) or on a full refresh (0x10).
        if ((dirtyFlags & 0x14L) != 0) {

                    // read shouldShowDisclosure
                    androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosure = ViewDataBinding.safeUnbox(shouldShowDisclosure);
                if((dirtyFlags & 0x14L) != 0) {
                    // Example: setShouldShowDisclosure(null) unboxes to false, takes the else
                    // branch and yields 0x8, which is View.GONE; Boolean.TRUE yields 0x0, which is
                    // View.VISIBLE.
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
        // Mask 0x18 matches a secondary-label change or a full refresh; the label is passed to
        // TextViewBindingAdapter.setText as it stands.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.consentSecondaryCta, secondaryCtaLabel);
        }
        // Applies the visibility computed above under the same 0x14 mask.
        if ((dirtyFlags & 0x14L) != 0) {

            this.advertiserDisclosureTip.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShouldShowDisclosureTvEditPersonalInfoAndroidVisibilityGone);
        }
        // Mask 0x12 matches a primary-label change or a full refresh; otherwise the button text is
        // left alone.
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.consentPrimaryCta, primaryCtaLabel);
        }
        // Only a full refresh attaches the click listener, since mCallback2 never changes after
        // construction.
        if ((dirtyFlags & 0x10L) != 0) {

            InstrumentationCallbacks.setOnClickListenerCalled(this.tvEditPersonalInfo, mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // clickHelper
        BindingHelper clickHelper = mClickHelper;
        // clickHelper != null
        boolean clickHelperJavaLangObjectNull = false;

        // The helper is null until setClickHelper gives it a value, and a click is ignored while
        // it is null.
        clickHelperJavaLangObjectNull = (clickHelper) != (null);
        if (clickHelperJavaLangObjectNull) {
            // clickHelper.editProfileInfoClicked()
            clickHelper.editProfileInfoClicked(callbackArg_0);
        }
    }

    /**
     * Always returns false: this binding observes no fields, so no field change can require a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
