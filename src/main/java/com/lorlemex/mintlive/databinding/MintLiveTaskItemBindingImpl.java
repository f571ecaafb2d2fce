/*
 * Binds three values, a main text, a subtext and a completion flag, to a list item's icon and text
 * views. A dirty mask gives each input its own bit: 0x1 text, 0x2 completion, 0x4 subtext, and 0x8
 * for invalidateAll. Each setter stores the value, sets its bit and requests a rebind.
 * executeBindings then updates only the view groups whose inputs changed: completion drives the
 * icon and subtext color, the subtext drives the subtext's text and visibility, and the text
 * drives the main text view.
 */
package com.lorlemex.mintlive.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorlemex.mintlive.BR;
import com.lorlemex.mintlive.R;

import org.apache.commons.lang3.StringUtils;

public class MintLiveTaskItemBindingImpl extends MintLiveTaskItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The arrow and divider are found by id in slots 4 and 5 and receive no bound values.
        sViewsWithIds.put(R.id.task_arrow, 4);
        sViewsWithIds.put(R.id.task_divider, 5);
    }

    /**
     * Guarded by this; the constructor's invalidateAll replaces the initial all-ones value with
     * 0x8.
     */
    private long mDirtyFlags = -1;

    public MintLiveTaskItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5, covering both the tagged views and the two id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private MintLiveTaskItemBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {
        // The casts follow the superclass parameter order, so itemSubtext comes from slot 3 and
        // itemText from slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[4]
                , (View) bindings[5]
        );

        // Only views carrying a binding tag are cleared; the arrow and divider were found by id
        // and keep their tags.
        this.itemIcon.setTag(null);
        this.itemSubtext.setTag(null);
        this.itemText.setTag(null);
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is part of every mask tested in executeBindings (0xa, 0xc and 0x9), so one
            // invalidation refreshes all three groups.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, and a value of the wrong type throws ClassCastException
        // in the cast.
        if (BR.text == variableId) {
            setText((String) variable);
        } else if (BR.isCompleted == variableId) {
            setIsCompleted((Boolean) variable);
        } else if (BR.subtext == variableId) {
            setSubtext((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        // Each setter writes its field before setting its bit, so the scheduled pass reads the new
        // value.
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public void setIsCompleted(@Nullable Boolean IsCompleted) {
        this.mIsCompleted = IsCompleted;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCompleted);
        super.requestRebind();
    }

    @Override
    public void setSubtext(@Nullable String Subtext) {
        this.mSubtext = Subtext;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subtext);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the setters and invalidateAll trigger
        // rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock lets a setter call made during this pass
        // schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Text = mText;
        Boolean IsCompleted = mIsCompleted;
        String Subtext = mSubtext;
        int itemSubtextAndroidColorColorFromResourcesItemCompleteMercuryGreen02ItemCompleteMercuryGray02 = 0;
        int isCompletedViewDataBindingSafeUnboxIsCompletedItemIconAndroidIntDrawableIcMintLiveTaskListCompleteInt0IsCompletedItemIconAndroidIntDrawableIcMintLiveTaskList = 0;
        Drawable itemIconAndroidDrawableIsCompletedItemIconAndroidDrawableIcMintLiveTaskListCompleteItemIconAndroidDrawableIcMintLiveTaskList = null;
        int subtextSubtextVisibility = 0;

        // 0xa is 0x2 or 0x8; for example setIsCompleted(true) sets 0x2, and 0x2 & 0xa is nonzero,
        // so this block picks the complete icon and the mercury_green_02 subtext color.
        if ((dirtyFlags & 0xaL) != 0) {
            // read ViewDataBinding.safeUnbox(isCompleted)
            boolean isCompletedViewDataBindingSafeUnboxIsCompleted = ViewDataBinding.safeUnbox(IsCompleted);
            if ((dirtyFlags & 0xaL) != 0) {
                if (isCompletedViewDataBindingSafeUnboxIsCompleted) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }

            // read ViewDataBinding.safeUnbox(isCompleted) ? @drawable/ic_mint_live_task_list_complete : @drawable/ic_mint_live_task_list
            isCompletedViewDataBindingSafeUnboxIsCompletedItemIconAndroidIntDrawableIcMintLiveTaskListCompleteInt0IsCompletedItemIconAndroidIntDrawableIcMintLiveTaskList = isCompletedViewDataBindingSafeUnboxIsCompleted ? R.drawable.ic_mint_live_task_list_complete : R.drawable.ic_mint_live_task_list;
            // read ViewDataBinding.safeUnbox(isCompleted) ? @color/mercury_green_02 : @color/mercury_gray_02
            itemSubtextAndroidColorColorFromResourcesItemCompleteMercuryGreen02ItemCompleteMercuryGray02 = isCompletedViewDataBindingSafeUnboxIsCompleted ? getColorFromResource(itemSubtext, R.color.mercury_green_02) : getColorFromResource(itemSubtext, R.color.mercury_gray_02);

            // Turns the chosen drawable id into a Drawable using the icon view's resources; null
            // or false selects the plain task-list icon.
            itemIconAndroidDrawableIsCompletedItemIconAndroidDrawableIcMintLiveTaskListCompleteItemIconAndroidDrawableIcMintLiveTaskList = getDrawableFromResource(itemIcon, isCompletedViewDataBindingSafeUnboxIsCompletedItemIconAndroidIntDrawableIcMintLiveTaskListCompleteInt0IsCompletedItemIconAndroidIntDrawableIcMintLiveTaskList);
        }

        // 0xc is 0x4 or 0x8, so this block runs when the subtext changes or everything is
        // invalidated.
        if ((dirtyFlags & 0xcL) != 0) {

            // read StringUtils.isNotBlank(subtext)
            boolean subtextIsNotBlank = false;
            // isNotBlank is false for null, empty or whitespace-only text, so a subtext of "  "
            // hides the view.
            subtextIsNotBlank = StringUtils.isNotBlank(Subtext);
            if ((dirtyFlags & 0xcL) != 0) {
                if (subtextIsNotBlank) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // read StringUtils.isNotBlank(subtext) ? View.VISIBLE : View.GONE
            subtextSubtextVisibility = subtextIsNotBlank ? View.VISIBLE : View.GONE;
        }

        // The subtext color depends only on the completion flag, so it is updated here, apart from
        // the subtext's own text.
        if ((dirtyFlags & 0xaL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.itemIcon, itemIconAndroidDrawableIsCompletedItemIconAndroidDrawableIcMintLiveTaskListCompleteItemIconAndroidDrawableIcMintLiveTaskList);
            this.itemSubtext.setTextColor(itemSubtextAndroidColorColorFromResourcesItemCompleteMercuryGreen02ItemCompleteMercuryGray02);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The text is set even when the visibility below is GONE.
            TextViewBindingAdapter.setText(this.itemSubtext, Subtext);
            this.itemSubtext.setVisibility(subtextSubtextVisibility);
        }
        // 0x9 is 0x1 or 0x8, so the main text is rewritten only when it changes or on full
        // invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.itemText, Text);
        }
    }
}
