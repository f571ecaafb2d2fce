/*
 * Implements the tip card binding with a dirty mask. Bit 0x1 marks the tip, 0x2 the call to action
 * and 0x4 a full invalidation. executeBindings refreshes the tip views under mask 0x5 and the
 * button under mask 0x6. The tip decides the visibility of the root, header, description and icon,
 * while the call to action decides the button's text and visibility. Views are resolved once by
 * mapBindings into a six-slot array, and the mask is always accessed inside synchronized blocks on
 * this binding.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.Cta;
import com.intuit.beyond.library.common.models.Icon;
import com.intuit.beyond.library.common.models.Insight;
import com.lorlemex.util.ui.FormattedTextView;

import org.apache.commons.lang3.StringUtils;

public class GenericTipViewHolderBindingImpl extends GenericTipViewHolderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the spacer has an id without a binding expression. It takes slot 5, after the root
        // at 0 and the tagged views at 1 to 4.
        sViewsWithIds.put(R.id.extra_space, 5);
    }

    public GenericTipViewHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 icon, 2 header, 3 description, 4 button, 5 spacer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GenericTipViewHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tipRoot is slot 0, the root view, so setting it to GONE hides the whole card.
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (Button) bindings[4]
            , (FormattedTextView) bindings[3]
            , (FormattedTextView) bindings[2]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // Clears the tags used to locate the bound views, once each view is captured in a field.
        this.tipCtaButton.setTag(null);
        this.tipDescription.setTag(null);
        this.tipHeader.setTag(null);
        this.tipIcon.setTag(null);
        this.tipRoot.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes every view, since 0x4 matches both masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidation until executeBindings clears the mask.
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
        if (BR.tip == variableId) {
            setTip((Insight) variable);
        }
        else if (BR.cta == variableId) {
            setCta((Cta) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTip(@Nullable Insight Tip) {
        // The tip is stored first so the scheduled pass reads the new value; then listeners of
        // this property are notified and executeBindings is scheduled.
        this.mTip = Tip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tip);
        super.requestRebind();
    }
    @Override
    public void setCta(@Nullable Cta Cta) {
        this.mCta = Cta;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cta);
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
            // Snapshots and clears the mask under the lock, so setters called during this pass
            // mark bits for a following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Insight tip = mTip;
        int tipRootVisibilityTipNullVISIBLEGONE = 0;
        int tipDescriptionVisibilityTipSubtitleEmptyVISIBLEGONE = 0;
        Cta cta = mCta;
        Icon tipIcons = null;
        String tipSubtitle = null;
        int tipHeaderVisibilityTipTitleEmptyVISIBLEGONE = 0;
        String tipIconsAndroid = null;
        boolean tipIconsAndroidNotNull = false;
        int tipIconVisibilityTipTrueTipIconsVisibleGONE = 0;
        String tipCtaTitle = null;
        boolean ctaTitleNotBlank = false;
        String tipTitle = null;
        int tipCtaButtonVisibilityCtaIsNullGONEVISIBLE = 0;
        boolean tipTitleEmpty = false;
        boolean tipSubtitleEmpty = false;

        // Example: setTip(null) alone gives mask 0x1. This branch sets the root, header,
        // description and icon to GONE, while 0x1 & 0x6 is 0, so the button keeps its state.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null tip leaves title, icons and subtitle null, and every visibility computed
                // below then becomes GONE.
                if (tip != null) {
                    // read tip.title
                    tipTitle = tip.getTitle();
                    // read tip.icons
                    tipIcons = tip.getIcons();
                    // read tip.subtitle
                    tipSubtitle = tip.getSubtitle();
                }


                // read StringUtils.isNotBlank(tip.title)
                tipTitleEmpty = StringUtils.isNotBlank(tipTitle);
                // read StringUtils.isNotBlank(tip.subtitle)
                tipSubtitleEmpty = StringUtils.isNotBlank(tipSubtitle);


                // read (tip)!=(null)
                tipRootVisibilityTipNullVISIBLEGONE = ((tip) != (null)) ? View.VISIBLE : View.GONE;
            // tipTitleEmpty and tipSubtitleEmpty are true when the text is not blank; a title of "
            // " gives false and hides the header.
            if((dirtyFlags & 0x5L) != 0) {
                if(tip != null) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(tipTitleEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(tipSubtitleEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // The icon is shown when tip.icons.android is not null, even if it is empty. Null
                // icons, or a null tip, give GONE.
                if (tipIcons != null) {
                    // read tip.icons.android
                    tipIconsAndroid = tipIcons.getAndroid();
                }


                tipHeaderVisibilityTipTitleEmptyVISIBLEGONE = ((tipTitleEmpty) ? (View.VISIBLE) : (View.GONE));
                tipDescriptionVisibilityTipSubtitleEmptyVISIBLEGONE = ((tipSubtitleEmpty) ? (View.VISIBLE) : (View.GONE));
                // read (tip.icons.android)!=(null)
                tipIconsAndroidNotNull = (tipIconsAndroid) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(tipIconsAndroidNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                tipIconVisibilityTipTrueTipIconsVisibleGONE = ((tipIconsAndroidNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null cta or a blank title hides the button; a title of "" gives GONE.
                if (cta != null) {
                    // read cta.title
                    tipCtaTitle = cta.getTitle();
                }


                // read StringUtils.isNotBlank(cta.title)
                ctaTitleNotBlank = StringUtils.isNotBlank(tipCtaTitle);
            if((dirtyFlags & 0x6L) != 0) {
                if(ctaTitleNotBlank) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                tipCtaButtonVisibilityCtaIsNullGONEVISIBLE = ((ctaTitleNotBlank) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs on 0x2 or 0x4. The button text is set even when the button is being hidden.
            TextViewBindingAdapter.setText(this.tipCtaButton, tipCtaTitle);
            this.tipCtaButton.setVisibility(tipCtaButtonVisibilityCtaIsNullGONEVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs on 0x1 or 0x4, so a change to the call to action never alters these four views.
            this.tipDescription.setVisibility(tipDescriptionVisibilityTipSubtitleEmptyVISIBLEGONE);
            this.tipHeader.setVisibility(tipHeaderVisibilityTipTitleEmptyVISIBLEGONE);
            this.tipIcon.setVisibility(tipIconVisibilityTipTrueTipIconsVisibleGONE);
            this.tipRoot.setVisibility(tipRootVisibilityTipNullVISIBLEGONE);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones starting value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
