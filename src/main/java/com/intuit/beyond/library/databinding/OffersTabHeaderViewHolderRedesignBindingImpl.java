/*
 * Binds the redesigned offers tab header: the root LinearLayout's background follows
 * colorBackground, and the result-count TextView shows numResultsText. That TextView is hidden but
 * keeps its space when the text is blank. Each setter ORs a bit into mDirtyFlags and requests a
 * rebind, and executeBindings takes and clears the bits under the lock before updating the
 * affected views. The bits are 0x1 for the text, 0x2 for the color and 0x4 for a full refresh; the
 * constructor sets the full refresh so the first pass writes everything.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class OffersTabHeaderViewHolderRedesignBindingImpl extends OffersTabHeaderViewHolderRedesignBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The disclosure TextView has an id only, so mapBindings places it at index 2.
        sViewsWithIds.put(R.id.tvAdvertiserDisclosure, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public OffersTabHeaderViewHolderRedesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root, 1 is tvNumResults and 2 is
        // tvAdvertiserDisclosure.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OffersTabHeaderViewHolderRedesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNumResults.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone matches both the 0x5 and 0x6 masks, so a full refresh rewrites the
                // text, the visibility and the background.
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
        // An unknown BR id returns false. A null colorBackground throws NullPointerException on
        // unboxing, and a value of the wrong type throws ClassCastException.
        if (BR.numResultsText == variableId) {
            setNumResultsText((String) variable);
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
            // Bit 0x1 drives the text and visibility writes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.numResultsText);
        super.requestRebind();
    }
    public void setColorBackground(int ColorBackground) {
        this.mColorBackground = ColorBackground;
        synchronized(this) {
            // Bit 0x2 drives only the background write.
            mDirtyFlags |= 0x2L;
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
        // Bits set by a setter during this pass stay in mDirtyFlags, so another pass picks them
        // up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String numResultsText = mNumResultsText;
        int colorBackground = mColorBackground;
        int tvNumResultsAndroidViewVisibleViewInvisibleAndroidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = 0;
        // Mask 0x5 matches a text change or a full refresh. For example, flags of 0x2 from a color
        // change give 0x2 & 0x5 = 0, so the text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

                // For null, "" or whitespace-only text the result is false and the count becomes
                // INVISIBLE; any other text makes it VISIBLE.
                boolean androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = false;
                // read StringUtils.isNotBlank(numResultsText)
                androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = org.apache.commons.lang3.StringUtils.isNotBlank(numResultsText);
            if((dirtyFlags & 0x5L) != 0) {
                if(androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull) {
                        // The branch bits 0x10 and 0x8 are set only in this local copy.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read StringUtils.isNotBlank(numResultsText) ? View.VISIBLE : View.INVISIBLE
                tvNumResultsAndroidViewVisibleViewInvisibleAndroidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull = ((androidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Mask 0x6 matches a color change or a full refresh. The int is converted to a
        // ColorDrawable for the root background.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackground));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumResults, numResultsText);
            // Visibility is set after the text, so a blank string is both written and hidden in
            // the same pass.
            this.tvNumResults.setVisibility(tvNumResultsAndroidViewVisibleViewInvisibleAndroidDatabindingUtilBuilderStringUtilsIsNotBlankNumResultsTextJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
