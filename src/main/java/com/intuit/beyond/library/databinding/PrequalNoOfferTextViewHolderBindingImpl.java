/*
 * Binds headerTitle to the title TextView and headerSubtitle to the FormattedTextView subtitle.
 * Each view gets its text, and it is hidden with GONE when its string is null, empty or
 * whitespace. The setters set separate dirty bits, 0x1 for the title and 0x2 for the subtitle, and
 * invalidateAll sets 0x4 for everything. executeBindings takes and clears the mask under the
 * instance lock, then updates the title when 0x1 or 0x4 is set and the subtitle when 0x2 or 0x4 is
 * set. So a change to one string leaves the other view untouched.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.lorlemex.util.ui.FormattedTextView;

import org.apache.commons.lang3.StringUtils;

public class PrequalNoOfferTextViewHolderBindingImpl extends PrequalNoOfferTextViewHolderBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PrequalNoOfferTextViewHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the title TextView and 2 is the subtitle
        // FormattedTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrequalNoOfferTextViewHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 before slot 1, matching the parent constructor's order of subtitle, then
        // title.
        super(bindingComponent, root, 0
            , (FormattedTextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plHeaderSubTitle.setTag(null);
        this.plHeaderTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and it is included in both the 0x5 title mask and
                // the 0x6 subtitle mask.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by binding id to the matching setter; an unknown id returns false and stores
        // nothing.
        if (BR.headerTitle == variableId) {
            setHeaderTitle((String) variable);
        }
        else if (BR.headerSubtitle == variableId) {
            setHeaderSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderTitle(@Nullable String HeaderTitle) {
        this.mHeaderTitle = HeaderTitle;
        synchronized(this) {
            // The title's own bit; the lock keeps it from racing with the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerTitle);
        super.requestRebind();
    }
    @Override
    public void setHeaderSubtitle(@Nullable String HeaderSubtitle) {
        this.mHeaderSubtitle = HeaderSubtitle;
        synchronized(this) {
            // The subtitle's own bit, kept separate from the title's so that a subtitle change
            // does not rebind the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.headerSubtitle);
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
        String headerTitle = mHeaderTitle;
        String headerSubtitle = mHeaderSubtitle;
        int plHeaderSubTitleVisibility = 0;
        boolean headerSubtitleVar = false;
        int plHeaderTitleVisibility = 0;
        boolean headerTitleVar = false;

        // 0x5 is the title bit plus the full-rebind bit. For example, after only setHeaderSubtitle
        // the mask is 0x2, 0x2 & 0x5 is 0, and the title is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            headerTitleVar = StringUtils.isNotBlank(headerTitle);
            if((dirtyFlags & 0x5L) != 0) {
                if(headerTitleVar) {
                        // 0x40 and 0x20 note the chosen branch only in the local mask, and nothing
                        // later reads them.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                plHeaderTitleVisibility = headerTitleVar ? View.VISIBLE : View.GONE;
        }
        // 0x6 is the subtitle bit plus the full-rebind bit; after only setHeaderTitle the mask is
        // 0x1 and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            headerSubtitleVar = StringUtils.isNotBlank(headerSubtitle);
            if((dirtyFlags & 0x6L) != 0) {
                if(headerSubtitleVar) {
                        // 0x10 and 0x8 likewise only record the branch taken.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // For example, "Details" gives VISIBLE, while null or " " gives GONE.
                plHeaderSubTitleVisibility = headerSubtitleVar ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.plHeaderSubTitle.setVisibility(plHeaderSubTitleVisibility);
            // The text is set even when the view was just hidden, so a blank string is still
            // written to the view.
            TextViewBindingAdapter.setText(this.plHeaderSubTitle, headerSubtitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.plHeaderTitle.setVisibility(plHeaderTitleVisibility);
            // Visibility is set before the text; a hidden title still receives the blank or null
            // value.
            TextViewBindingAdapter.setText(this.plHeaderTitle, headerTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
