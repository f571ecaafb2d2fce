/*
 * Applies an AppStyle's header fonts to a layout made of a title, a subtitle, a partner logo, a
 * call-to-action row and a filter list. Only the title and the subtitle are styled; the other
 * views are exposed as fields for callers to use. The style reaches the views in two steps.
 * setStyle records it, marks bit 0x1 dirty and requests a rebind, and executeBindings later reads
 * the flags and, if any is set, calls setFontDetails once per text view. The dirty flags are the
 * only state shared between these two steps, and every access to them is guarded by the object's
 * lock.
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

/**
 * Binds an AppStyle to the partner platform header: the hero font on the title and the
 * subheader font on the subtitle.
 */
public class PartnerPlatformHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 7 come from this id map. Slot 0 is the root, and slots 1 and 2, the title and
        // the subtitle, are found by their layout tags. The views listed here are kept as fields,
        // but nothing is bound to them.
        sViewsWithIds.put(R.id.partner_logo, 3);
        sViewsWithIds.put(R.id.header_cta_container, 4);
        sViewsWithIds.put(R.id.header_cta_magnifier, 5);
        sViewsWithIds.put(R.id.cta_link, 6);
        sViewsWithIds.put(R.id.filter_container, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView ctaLink;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView filterContainer;
    @NonNull
    public final android.widget.LinearLayout headerCtaContainer;
    @NonNull
    public final android.widget.ImageView headerCtaMagnifier;
    @NonNull
    public final android.widget.ImageView partnerLogo;
    @NonNull
    public final android.widget.TextView ppHeaderSubTitle;
    @NonNull
    public final android.widget.TextView ppHeaderTitle;
    // variables
    @Nullable
    private AppStyle mStyle;
    // flag 0 (0x1L): style, flag 1 (0x2L): null
    private long mDirtyFlags = -1;

    public PartnerPlatformHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ppHeaderTitle = (android.widget.TextView) bindings[1];
        this.ppHeaderTitle.setTag(null);
        this.ppHeaderSubTitle = (android.widget.TextView) bindings[2];
        this.ppHeaderSubTitle.setTag(null);
        this.partnerLogo = (android.widget.ImageView) bindings[3];
        this.headerCtaContainer = (android.widget.LinearLayout) bindings[4];
        this.headerCtaMagnifier = (android.widget.ImageView) bindings[5];
        this.ctaLink = (android.widget.TextView) bindings[6];
        this.filterContainer = (androidx.recyclerview.widget.RecyclerView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces, not ORs, the flags, so the initial -1 becomes 0x2. That value alone is
            // enough to make the next pass restyle both text views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the only variable id this binding accepts. Any other id leaves the style unchanged
        // and returns false.
        if (12 == variableId) {
            setStyle((AppStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(@Nullable AppStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setStyle that lands during the
        // pass therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle appStyle = mStyle;

        // Example: right after construction the flags are 0x2, so with mStyle still null both text
        // views receive a null font, style 0 and size 0.
        if ((dirtyFlags & 0x3L) != 0) {
            com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.ppHeaderTitle,
                    appStyle != null ? appStyle.getHeaderHeroTextFont() : null, appStyle != null ? appStyle.getHeaderHeroTextStyle() : 0, appStyle != null ? appStyle.getHeaderHeroTextSize() : 0);
            com.intuit.beyond.partnerplatform.spp.util.BinderAdapterUtil.setFontDetails(this.ppHeaderSubTitle,
                    appStyle != null ? appStyle.getSubheaderTextFont() : null, appStyle != null ? appStyle.getSubheaderTextStyle() : 0, appStyle != null ? appStyle.getSubheaderTextSize() : 0);
        }
    }
}
