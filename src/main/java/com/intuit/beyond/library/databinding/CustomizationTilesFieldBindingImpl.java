/*
 * Binds the label's font family, title style and text size to the current style, while the tile
 * grid and toggle are only found and handed to the base class. Construction maps the four views,
 * clears their binding tags and calls invalidateAll, so the first pass applies the font even
 * before any style arrives. Later, setStyle or setVariable sets bit 0x1 and schedules a rebind;
 * executeBindings then snapshots and clears the flags under the lock and pushes the three style
 * values to the label.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

/**
 * Applies the style's edit-text title font to the label. The grid and the toggle are only
 * looked up.
 */
public class CustomizationTilesFieldBindingImpl extends CustomizationTilesFieldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2-3 have ids but no expressions. Slots 0 (root) and 1 (label) are tagged.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tiles_recyclerView, 2);
        sViewsWithIds.put(R.id.see_more_options, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomizationTilesFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and fills a four-slot array, tagged views by their tag
        // index and the ids above by their slot, so bindings[2] is the grid and bindings[3] the
        // toggle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomizationTilesFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clearing the tag drops the marker mapBindings used to find the label.
        this.labelText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any earlier bits are replaced by 0x2, which still passes the
                // 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
            if (BR.style == variableId) {
                setStyle((com.intuit.beyond.library.config.models.Styles) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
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
            // Reading and zeroing under the lock means a setStyle that lands after this point sets
            // its bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.intuit.beyond.library.config.models.Styles style = mStyle;
        int styleGetEditTextCustomizationTitleSize = 0;
        int styleGetEditTextTitleStyle = 0;
        java.lang.String styleGetEditTextFontFamily = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null style the defaults stay, so a null font family, style 0 and size 0
                // go to the label. Example: flags are 0x2 after construction, 0x2 & 0x3 = 0x2, so
                // these defaults are applied on the first pass.
                if (style != null) {
                    // read style.editTextCustomizationTitleSize
                    styleGetEditTextCustomizationTitleSize = style.getEditTextCustomizationTitleSize();
                    // read style.editTextTitleStyle
                    styleGetEditTextTitleStyle = style.getEditTextTitleStyle();
                    // read style.editTextFontFamily
                    styleGetEditTextFontFamily = style.getEditTextFontFamily();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either bit; setting the same style object again still re-applies the font,
            // since no equality check is made.
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontDetails(this.labelText, styleGetEditTextFontFamily, styleGetEditTextTitleStyle, styleGetEditTextCustomizationTitleSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
