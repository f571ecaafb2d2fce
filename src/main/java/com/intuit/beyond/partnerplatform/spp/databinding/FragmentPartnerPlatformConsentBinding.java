/*
 * Keeps references to the eighteen views of a scrolling consent screen and accepts an AppStyle
 * that no view reads. The views include header, field bodies, a personal-info link, info messages,
 * a checkbox row, a disclosure tip, primary and secondary calls to action, and footer. The
 * constructor maps the views by index, clears the tags of the two tagged views and invalidates
 * once. executeBindings only snapshots and clears the dirty flags. Callers reach the public fields
 * directly to wire listeners and content.
 */
package com.intuit.beyond.partnerplatform.spp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.lorlemex.R;

public class FragmentPartnerPlatformConsentBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 2 to 17 are found by id. The scroll root (0) and the inner linear layout (1) are
        // not listed; they are the two tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.consent_field_body_header, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(com.intuit.beyond.partnerplatform.spp.R.id.consent_primary_body, 4);
        sViewsWithIds.put(R.id.jumpstart_consent_field_sub_body, 5);
        sViewsWithIds.put(R.id.prequal_consent_field_sub_body, 6);
        sViewsWithIds.put(com.intuit.beyond.partnerplatform.spp.R.id.tv_edit_personal_info, 7);
        sViewsWithIds.put(R.id.consent_info_messages_sub_body, 8);
        sViewsWithIds.put(com.intuit.beyond.partnerplatform.spp.R.id.consent_secondary_body, 9);
        sViewsWithIds.put(R.id.consent_cta_sub_body, 10);
        sViewsWithIds.put(R.id.checkbox_container, 11);
        // The 12 here is a slot index, unrelated to variable id 12 in setVariable.
        sViewsWithIds.put(R.id.consent_checkbox, 12);
        sViewsWithIds.put(R.id.checkbox_text, 13);
        sViewsWithIds.put(R.id.advertiser_disclosure_tip, 14);
        sViewsWithIds.put(R.id.consent_primary_cta, 15);
        sViewsWithIds.put(R.id.consent_secondary_cta, 16);
        sViewsWithIds.put(R.id.footer, 17);
    }
    // views
    @NonNull
    public final android.widget.TextView advertiserDisclosureTip;
    @NonNull
    public final android.widget.LinearLayout checkboxContainer;
    @NonNull
    public final android.widget.TextView checkboxText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox consentCheckbox;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.body.ConsentCtaBody consentCtaSubBody;
    @NonNull
    public final android.view.View consentFieldBodyHeader;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.body.ConsentInfoMessagesBody consentInfoMessagesSubBody;
    @NonNull
    public final android.widget.LinearLayout consentPrimaryBody;
    @NonNull
    public final android.widget.Button consentPrimaryCta;
    @NonNull
    public final android.widget.LinearLayout consentSecondaryBody;
    @NonNull
    public final android.widget.TextView consentSecondaryCta;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter footer;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.header.SPPHeader header;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.body.JumpstartConsentFieldBody jumpstartConsentFieldSubBody;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final com.intuit.beyond.partnerplatform.spp.widget.body.PrequalConsentFieldBody prequalConsentFieldSubBody;
    @NonNull
    public final android.widget.TextView tvEditPersonalInfo;
    // variables
    @Nullable
    private AppStyle mStyle;

    /**
     * Begins at -1 until invalidateAll sets 0x2; each executeBindings pass sets it back to 0.
     */
    private long mDirtyFlags = -1;

    public FragmentPartnerPlatformConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots, indexes 0 to 17. Each cast below must match the view type at its index,
        // or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.advertiserDisclosureTip = (android.widget.TextView) bindings[14];
        this.checkboxContainer = (android.widget.LinearLayout) bindings[11];
        this.checkboxText = (android.widget.TextView) bindings[13];
        this.consentCheckbox = (androidx.appcompat.widget.AppCompatCheckBox) bindings[12];
        this.consentCtaSubBody = (com.intuit.beyond.partnerplatform.spp.widget.body.ConsentCtaBody) bindings[10];
        // Referenced only as a plain View, so callers get no subtype-specific methods without
        // casting.
        this.consentFieldBodyHeader = (android.view.View) bindings[2];
        this.consentInfoMessagesSubBody = (com.intuit.beyond.partnerplatform.spp.widget.body.ConsentInfoMessagesBody) bindings[8];
        this.consentPrimaryBody = (android.widget.LinearLayout) bindings[4];
        this.consentPrimaryCta = (android.widget.Button) bindings[15];
        this.consentSecondaryBody = (android.widget.LinearLayout) bindings[9];
        this.consentSecondaryCta = (android.widget.TextView) bindings[16];
        this.footer = (com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter) bindings[17];
        this.header = (com.intuit.beyond.partnerplatform.spp.widget.header.SPPHeader) bindings[3];
        this.jumpstartConsentFieldSubBody = (com.intuit.beyond.partnerplatform.spp.widget.body.JumpstartConsentFieldBody) bindings[5];
        // Indexes 0 and 1 are the tagged views; clearing their tags after mapping leaves them
        // tag-free for other use.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.prequalConsentFieldSubBody = (com.intuit.beyond.partnerplatform.spp.widget.body.PrequalConsentFieldBody) bindings[6];
        this.tvEditPersonalInfo = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Runs one pass, which here only resets the flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Writes the full-rebind bit, which hasPendingBindings reports until a pass clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns false after the first pass, because setStyle in this class never sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one accepted; any other id returns false. A non-AppStyle
        // value throws ClassCastException.
        if (12 == variableId) {
            setStyle((AppStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(@Nullable AppStyle Style) {
        // Records the style without marking dirty, notifying or scheduling a rebind, and no view
        // in this layout consumes it.
        this.mStyle = Style;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot taken above goes unused, because nothing here depends on a variable;
            // zeroing the flags under the lock is the only effect.
            mDirtyFlags = 0;
        }
        // nothing in this layout is bound to the style
    }
}
