/*
 * Binds the edit-PII screen's views to an optional AppStyle and paints the toolbar background with
 * the style's app bar color. The constructor collects the view tree into an index-ordered array,
 * keeps the views it needs and invalidates everything so the first pass runs. setStyle and
 * setVariable store the style, set a dirty bit and ask for a rebind. executeBindings then takes
 * and clears the bits under the lock and, if any bit is set, converts the color string and applies
 * it.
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

public class ActivityEditPiiBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the container at index 2 is found by id. The root (0) and toolbar (1) are not
        // listed, so they are found through their binding tags, which the constructor then clears
        // with setTag(null).
        sViewsWithIds.put(R.id.pii_container, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout piiContainer;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    // variables
    @Nullable
    private AppStyle mStyle;

    /**
     * Starting at -1 sets every bit until the constructor's invalidateAll replaces it with 0x2.
     * Bit 0x1 means the style changed and bit 0x2 forces a full rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityEditPiiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, indexes 0 to 2, matching the indexes used in sViewsWithIds and the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.piiContainer = (android.widget.FrameLayout) bindings[2];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Ensures the toolbar gets colored on the first pass even if setStyle is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending 0x1 bit, which loses nothing because
            // both bits trigger the same work in executeBindings.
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
        // Only variable id 12 is accepted; any other id returns false and changes nothing. A
        // non-AppStyle object makes the cast throw ClassCastException.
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
        // Observers of property 12 are notified first, then a rebind is scheduled; the toolbar
        // itself only changes when executeBindings runs.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together means a setStyle that lands during this pass
            // sets a fresh bit and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // appStyle.getAppBarColor()
        java.lang.String appStyleGetAppBarColor = null;
        // appStyle
        com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle appStyle = mStyle;
        // appStyle != null
        boolean appStyleJavaLangObjectNull = false;
        // Color.parseColor(appStyle.getAppBarColor())
        int colorParseColorAppStyleGetAppBarColor = 0;

        // Mask 0x3 covers both bits, so either 0x2 after invalidateAll or 0x1 after setStyle leads
        // to recomputing the color.
        if ((dirtyFlags & 0x3L) != 0) {
            appStyleJavaLangObjectNull = (appStyle) != (null);
            if (appStyleJavaLangObjectNull) {
                appStyleGetAppBarColor = appStyle.getAppBarColor();
            }
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for strings it does not recognize; for example, "#FF0000" yields 0xFFFF0000.
            colorParseColorAppStyleGetAppBarColor = android.graphics.Color.parseColor(appStyleGetAppBarColor);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // The ARGB int is wrapped in a ColorDrawable and set as the toolbar background.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, android.databinding.adapters.Converters.convertColorToDrawable(colorParseColorAppStyleGetAppBarColor));
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
