/*
 * Binds the offers tab header layout: the root LinearLayout's background follows colorBackground,
 * and the result-count TextView's text and visibility follow numResultsText. Each setter stores
 * its value, ORs a bit into mDirtyFlags and calls requestRebind. executeBindings later copies and
 * clears those bits under the lock, then rewrites only the views whose bits are set. The bits are
 * 0x1 for the text, 0x4 for the color and 0x8 for a full refresh from invalidateAll, which the
 * constructor calls so the first pass writes every view.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.models.Styles;

public class OffersTabHeaderViewHolderBindingImpl extends OffersTabHeaderViewHolderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The disclosure TextView has an id but no expression, so it gets a fixed slot, index 2,
        // in the array that mapBindings fills.
        sViewsWithIds.put(R.id.tvAdvertiserDisclosure, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public OffersTabHeaderViewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root LinearLayout, 1 is the result-count TextView
        // and 2 is the disclosure TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OffersTabHeaderViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once mapped, the tags on the two expression-bound views are cleared, and setRootTag then
        // ties this binding to root.
        this.mboundView0.setTag(null);
        this.tvNumResults.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them. Bit 0x8 alone matches both the
                // 0x9 and 0xc masks in executeBindings, so it forces the text, visibility and
                // background to be rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x8 left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatch is by BR id, and an id this layout does not use returns false. A value of the
        // wrong type throws ClassCastException, and a null colorBackground throws
        // NullPointerException when it is unboxed to int.
        if (BR.numResultsText == variableId) {
            setNumResultsText((String) variable);
        }
        else if (BR.style == variableId) {
            setStyle((Styles) variable);
        }
        else if (BR.colorBackground == variableId) {
            setColorBackground((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNumResultsText(@Nullable String NumResultsText) {
        this.mNumResultsText = NumResultsText;
        synchronized(this) {
            // Bit 0x1 selects both the text update and the visibility update in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.numResultsText);
        super.requestRebind();
    }
    public void setStyle(@Nullable Styles Style) {
        this.mStyle = Style;
    }
    public void setColorBackground(int ColorBackground) {
        this.mColorBackground = ColorBackground;
        synchronized(this) {
            // Bit 0x4 selects only the background update, so a color change never touches the
            // result-count view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.colorBackground);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a bit set by a setter after this point stays
        // in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String numResultsText = mNumResultsText;
        int colorBackground = mColorBackground;
        int tvNumResultsAndroidViewVisibleViewInvisibleAndroidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = 0;
        // Mask 0x9 matches a text change (0x1) or a full refresh (0x8). For example, after only
        // setColorBackground the flags are 0x4, and 0x4 & 0x9 is 0, so the blank check is skipped.
        if ((dirtyFlags & 0x9L) != 0) {

                // isNotBlank returns false for null, for "" and for whitespace such as "  ", and
                // true for "12 results".
                boolean androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = false;
                // read StringUtils.isNotBlank(numResultsText)
                androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = org.apache.commons.lang3.StringUtils.isNotBlank(numResultsText);
            if((dirtyFlags & 0x9L) != 0) {
                if(androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull) {
                        // The chosen branch is recorded only in the local copy of the flags; the
                        // later checks test only 0x9 and 0xc.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read StringUtils.isNotBlank(numResultsText) ? View.VISIBLE : View.INVISIBLE
                tvNumResultsAndroidViewVisibleViewInvisibleAndroidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = ((androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Mask 0xc matches a color change (0x4) or a full refresh (0x8). The int color is wrapped
        // in a ColorDrawable before being set as the background.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackground));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumResults, numResultsText);
            // The view becomes INVISIBLE rather than GONE, so a blank count still keeps its space
            // in the header; the text is written even when it is hidden.
            this.tvNumResults.setVisibility(tvNumResultsAndroidViewVisibleViewInvisibleAndroidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
