/*
 * Binds four inputs (a value string, a gravity, a label and a registration flag) onto an
 * approval-odds layout. Each setter stores its input, sets one dirty bit and requests a rebind.
 * executeBindings later takes and clears all bits under the lock and updates only the views whose
 * bits are set. Every check mask includes 0x10, the bit invalidateAll sets, so a full invalidation
 * refreshes every view. A blank label falls back to a string resource, the value is capitalized
 * for display, and the flag shows either the container or the null-state view.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class ApprovalOddsLayoutBindingImpl extends ApprovalOddsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The info button is found by id into slot 8 so it exists in the bindings array;
        // executeBindings never writes to it.
        sViewsWithIds.put(R.id.approvalOddsInfoButton, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public ApprovalOddsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills 9 slots, indices 0 to 8: tagged views take 0
        // to 7, and sViewsWithIds adds index 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ApprovalOddsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange always returns false. Slots map as 1 container, 3 heading, 6 icon, 8 info
        // button, 7 null state, 5 text and 0 top level.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The binding tags used by mapBindings to locate views are cleared once each view is
        // captured.
        this.approvalOddsContainer.setTag(null);
        this.approvalOddsHeading.setTag(null);
        this.approvalOddsIcon.setTag(null);
        this.approvalOddsNullState.setTag(null);
        this.approvalOddsText.setTag(null);
        this.approvalOddsTopLevel.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // invalidateAll must come after every view field is assigned, because the rebind it
        // requests runs executeBindings against those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Only bit 0x10 is left set, and since every mask in
                // executeBindings contains it, the next pass rewrites all bound views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the bits under the same lock the setters use, so a bit set concurrently is not
            // missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not part of this layout;
        // a value of the wrong type fails the cast.
        if (BR.value == variableId) {
            setValue((String) variable);
        }
        else if (BR.gravity == variableId) {
            setGravity((Integer) variable);
        }
        else if (BR.label == variableId) {
            setLabel((String) variable);
        }
        else if (BR.isRegisteredForCs == variableId) {
            setIsRegisteredForCs((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized(this) {
            // Bit 0x1 marks the value; executeBindings tests it with mask 0x11, together with the
            // invalidate-all bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }
    public void setGravity(@Nullable Integer Gravity) {
        this.mGravity = Gravity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.gravity);
        super.requestRebind();
    }
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }
    public void setIsRegisteredForCs(@Nullable Boolean IsRegisteredForCs) {
        this.mIsRegisteredForCs = IsRegisteredForCs;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isRegisteredForCs);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String value = mValue;
            java.lang.String stringUtilsStringCapitalizeValue = null;
            java.lang.Integer gravity = mGravity;
            int androidxDatabindingViewDataBindingSafeUnboxGravity = 0;
            java.lang.String label = mLabel;
            boolean labelIsBlank = false;
            java.lang.Boolean isRegisteredForCs = mIsRegisteredForCs;
            boolean androidxDatabindingViewDataBindingSafeUnboxIsRegisteredForCs = false;
            int isRegisteredForCsInt0Int8 = 0;
            int isRegisteredForCsInt8Int0 = 0;

        // Example: after setValue("high"), the dirty bits are 0x1. Since 0x1 & 0x11 is non-zero,
        // the text becomes "High" and the icon is reset, while the gravity, label and registration
        // blocks are skipped. A null value leaves the capitalized text null.
        if ((dirtyFlags & 0x11L) != 0) {
            if (value != null) {
                // read StringUtils.capitalize(value)
                stringUtilsStringCapitalizeValue = org.apache.commons.lang3.StringUtils.capitalize(value);
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {



            // A null gravity keeps the default 0 for all four views.
            if (gravity != null) {
                // read safeUnbox(gravity)
                androidxDatabindingViewDataBindingSafeUnboxGravity = androidx.databinding.ViewDataBinding.safeUnbox(gravity);
            }
        }
        // isBlank is true for null, empty or whitespace-only labels, and each of these selects the
        // resource heading below.
        if ((dirtyFlags & 0x14L) != 0) {



                // read StringUtils.isBlank(label)
                labelIsBlank = org.apache.commons.lang3.StringUtils.isBlank(label);
            if((dirtyFlags & 0x14L) != 0) {
                if(labelIsBlank) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // safeUnbox turns a null flag into false, so an unset flag is treated as unregistered.
        if ((dirtyFlags & 0x18L) != 0) {


                // read safeUnbox(isRegisteredForCs)
                androidxDatabindingViewDataBindingSafeUnboxIsRegisteredForCs = androidx.databinding.ViewDataBinding.safeUnbox(isRegisteredForCs);
                // read isRegisteredForCs ? 0 : 8
                isRegisteredForCsInt0Int8 = (androidxDatabindingViewDataBindingSafeUnboxIsRegisteredForCs) ? (0) : (8);
                // read isRegisteredForCs ? 8 : 0
                isRegisteredForCsInt8Int0 = (androidxDatabindingViewDataBindingSafeUnboxIsRegisteredForCs) ? (8) : (0);
            if((dirtyFlags & 0x18L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsRegisteredForCs) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
        }
        java.lang.String labelAndroidStringApprovalOddsHeadingLabel = null;
        if ((dirtyFlags & 0x14L) != 0) {

                // read StringUtils.isBlank(label) ? @string/approval_odds_heading : label
                labelAndroidStringApprovalOddsHeadingLabel = labelIsBlank ? (this.approvalOddsHeading.getResources().getString(R.string.approval_odds_heading)) : (label);
        }

        // The two visibilities are always opposite, so exactly one of the container and the null
        // state is shown.
        if ((dirtyFlags & 0x18L) != 0) {

            this.approvalOddsContainer.setVisibility(isRegisteredForCsInt0Int8);
            this.approvalOddsNullState.setVisibility(isRegisteredForCsInt8Int0);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // One gravity value is applied to the container, the null state and the two inner
            // layouts alike.
            this.approvalOddsContainer.setGravity(androidxDatabindingViewDataBindingSafeUnboxGravity);
            this.approvalOddsNullState.setGravity(androidxDatabindingViewDataBindingSafeUnboxGravity);
            this.mboundView2.setGravity(androidxDatabindingViewDataBindingSafeUnboxGravity);
            this.mboundView4.setGravity(androidxDatabindingViewDataBindingSafeUnboxGravity);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approvalOddsHeading, labelAndroidStringApprovalOddsHeadingLabel);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The icon is chosen from the raw value, while the text view shows the capitalized
            // copy computed above.
            com.intuit.beyond.library.util.OfferUtils.setApprovalOddsIcon(this.approvalOddsIcon, value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approvalOddsText, stringUtilsStringCapitalizeValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): value
        flag 1 (0x2L): gravity
        flag 2 (0x4L): label
        flag 3 (0x8L): isRegisteredForCs
        flag 4 (0x10L): null
        flag 5 (0x20L): !isRegisteredForCs
        flag 6 (0x40L): isRegisteredForCs
        flag 7 (0x80L): !StringUtils.isBlank(label)
        flag 8 (0x100L): StringUtils.isBlank(label)
        flag 9 (0x200L): !isRegisteredForCs
        flag 10 (0x400L): isRegisteredForCs
    flag mapping end*/
}
