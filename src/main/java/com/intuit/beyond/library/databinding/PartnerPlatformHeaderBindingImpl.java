/*
 * Connects the partner header layout's views to a Styles value and an isPl flag, and applies font,
 * text style and size to the title and subtitle. Each setter stores its value, raises a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits under the
 * same lock, then reapplies only the views whose inputs changed. The subtitle depends on style
 * alone, while the title depends on both, with isPl choosing which size getter is used. The
 * constructor calls invalidateAll so that the first pass fills both views.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class PartnerPlatformHeaderBindingImpl extends PartnerPlatformHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Lists views that have an id but no bound expression, keyed to their slot in the 8-entry
        // array from mapBindings. Slots 0 to 2 are the bound views, which mapBindings finds
        // through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.partner_logo, 3);
        sViewsWithIds.put(R.id.header_cta_container, 4);
        sViewsWithIds.put(R.id.header_cta_magnifier, 5);
        sViewsWithIds.put(R.id.cta_link, 6);
        sViewsWithIds.put(R.id.filter_container, 7);
    }

    public PartnerPlatformHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PartnerPlatformHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView) bindings[2]
            , (com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView) bindings[1]
            );
        // Clears the binding tags mapBindings used to find the three bound views, and setRootTag
        // then links this binding to root.
        this.partnerPlatformHeader.setTag(null);
        this.ppHeaderSubTitle.setTag(null);
        this.ppHeaderTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which lies inside both the 0x5 and 0x7 masks, so the first executeBindings
        // fills title and subtitle even if no setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already selects every branch in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false so the caller can tell the variable is not one of this
        // binding's. A null isPl value throws NullPointerException when it is unboxed for setIsPl.
        if (BR.style == variableId) {
            setStyle((com.intuit.beyond.library.config.models.Styles) variable);
        }
        else if (BR.isPl == variableId) {
            setIsPl((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.intuit.beyond.library.config.models.Styles Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Bit 0x1 falls in both masks tested later, 0x5 for the subtitle and 0x7 for the
            // title, so a new style redoes both views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }
    @Override
    public void setIsPl(boolean IsPl) {
        this.mIsPl = IsPl;
        synchronized(this) {
            // Bit 0x2 is inside 0x7 but not 0x5, so a change to isPl rebuilds only the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPl);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting in one locked step means a setter that runs on another thread
            // during the pass sets fresh bits and schedules another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.intuit.beyond.library.config.models.Styles style = mStyle;
        int subheaderTextStyle = 0;
        java.lang.String subheaderTextFont = null;
        int headerPlTextSize = 0;
        int headerHeroTextStyle = 0;
        int subheaderTextSize = 0;
        int headerHeroTextSize = 0;
        int proposedTextSize = 0;
        java.lang.String headerHeroTextFont = null;
        boolean isPl = mIsPl;

        if ((dirtyFlags & 0x7L) != 0) {
            // pick which hero text size is read below
            if (isPl) {
                // These bits live only in the local copy and tell the later blocks which size
                // getter to call. Example: after setIsPl(true) alone, dirtyFlags is 0x2 and
                // becomes 0x12. Then 0x12 & 0x5 is 0, so the subtitle is skipped, while
                // headerPlTextSize is read and becomes the title size.
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (style != null) {
                    // read style.subheaderTextStyle
                    subheaderTextStyle = style.getSubheaderTextStyle();
                    // read style.subheaderTextFont
                    subheaderTextFont = style.getSubheaderTextFont();
                    // read style.subheaderTextSize
                    subheaderTextSize = style.getSubheaderTextSize();
                }
            }
            // With a null style the font stays null and the text style and size stay 0, and
            // setFontDetails still receives those defaults.
            if (style != null) {
                // read style.headerHeroTextStyle
                headerHeroTextStyle = style.getHeaderHeroTextStyle();
                // read style.headerHeroTextFont
                headerHeroTextFont = style.getHeaderHeroTextFont();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            if (style != null) {
                // read style.headerPlTextSize
                headerPlTextSize = style.getHeaderPlTextSize();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            if (style != null) {
                // read style.headerHeroTextSize
                headerHeroTextSize = style.getHeaderHeroTextSize();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // isPl ? style.headerPlTextSize : style.headerHeroTextSize
            proposedTextSize = isPl ? headerPlTextSize : headerHeroTextSize;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.ppHeaderSubTitle, subheaderTextFont, subheaderTextStyle, subheaderTextSize);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The title takes the hero font and text style, but its size is whichever of the two
            // sizes isPl selected.
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.ppHeaderTitle, headerHeroTextFont, headerHeroTextStyle, proposedTextSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): isPl
        flag 2 (0x4L): null
        flag 3 (0x8L): isPl false
        flag 4 (0x10L): isPl true
    flag mapping end*/
}
