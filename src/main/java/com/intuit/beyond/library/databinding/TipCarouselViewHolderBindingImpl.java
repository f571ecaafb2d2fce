/*
 * Binds two nullable Integer variables, the current index and the total count, to a tip carousel
 * layout. Each setter stores its value, sets a dirty bit and requests a rebind, and
 * executeBindings later reads and clears those bits to decide which views to update. Bit 0x1 marks
 * the index, 0x2 marks the total and 0x4 marks a full invalidation. The "index of total" label is
 * rewritten whenever any bit is set, but the visibility of the card and the navigation row is
 * recomputed only when the total changes or everything is invalidated. Every read and write of the
 * dirty bits happens under the instance lock.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class TipCarouselViewHolderBindingImpl extends TipCarouselViewHolderBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag and are mapped to slots 4 to 6 of
        // the bindings array; slots 0 to 3 are filled from the tagged views in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tip_container, 4);
        sViewsWithIds.put(R.id.carousel_back, 5);
        sViewsWithIds.put(R.id.carousel_forward, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public TipCarouselViewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6: the four tagged views plus the three id-mapped views
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TipCarouselViewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are watched, which matches onFieldChange always returning
        // false. Slots 5 and 6 are passed as image views, slots 2 and 4 as linear layouts and slot
        // 1 as the card.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        // The tags were used only to locate views during mapping, so clearing them leaves the
        // views' tags free for other code.
        this.carouselNav.setTag(null);
        this.carouselRoot.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the label and visibility are applied even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x4 alone passes both the 0x7 and
                // the 0x6 checks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id this layout does not declare; a value that is not an
        // Integer fails the cast.
        boolean variableSet = true;
        if (BR.currIndex == variableId) {
            setCurrIndex((Integer) variable);
        }
        else if (BR.totalContentCount == variableId) {
            setTotalContentCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrIndex(@Nullable Integer CurrIndex) {
        // The field is written before the flag is set, so a bind triggered by this call reads the
        // new value.
        this.mCurrIndex = CurrIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currIndex);
        super.requestRebind();
    }
    @Override
    public void setTotalContentCount(@Nullable Integer TotalContentCount) {
        this.mTotalContentCount = TotalContentCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.totalContentCount);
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
            // Flags are copied and cleared under the lock, so a setter that runs during the bind
            // sets its bit again and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer currIndex = mCurrIndex;
        java.lang.Integer totalContentCount = mTotalContentCount;
        int carouselNavandroidVisibilityInt = 0;
        java.lang.String javaLangStringMCurrIndexTostringCurrIndexToString = null;
        java.lang.String javaLangStringMCurrIndexTostringCurrIndexToStringCollectionsToStringTotalContentCount = null;
        int totalContentPageandroidVisibilityInt = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null index or total leaves its string null, and string concatenation then writes
            // "null" in its place. For example, index 2 and total 5 give "2 of 5".
            if (currIndex != null) {
                // read currIndex.toString()
                javaLangStringMCurrIndexTostringCurrIndexToString = currIndex.toString();
            }
            if (totalContentCount != null) {
                // read totalContentCount.toString()
                javaLangStringMCurrIndexTostringCurrIndexToStringCollectionsToStringTotalContentCount = totalContentCount.toString();
            }


                // read ((currIndex.toString()) + (" of ")) + (totalContentCount.toString())
                javaLangStringMCurrIndexTostringCurrIndexToStringCollectionsToStringTotalContentCount = (javaLangStringMCurrIndexTostringCurrIndexToString + (" of ")) + (javaLangStringMCurrIndexTostringCurrIndexToStringCollectionsToStringTotalContentCount);

            // Only a change to the total or a full invalidation reaches this block. safeUnbox
            // turns a null total into 0. For example, total 1 shows the card but hides the
            // navigation row, total 3 shows both, and total 0 or null hides both.
            if ((dirtyFlags & 0x6L) != 0) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(totalContentCount) != 0
                        boolean hasContent = androidx.databinding.ViewDataBinding.safeUnbox(totalContentCount) !=0;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(totalContentCount) > 1
                    boolean hasMoreThanOneContent = androidx.databinding.ViewDataBinding.safeUnbox(totalContentCount) > 1;

                        if((dirtyFlags & 0x6L) != 0) {
                            if(hasContent) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }
                        if((dirtyFlags & 0x6L) != 0) {
                            if(hasMoreThanOneContent) {
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }
                        // read hasContent ? View.VISIBLE : View.GONE
                        totalContentPageandroidVisibilityInt = hasContent ? View.VISIBLE : View.GONE;
                        // read hasMoreThanOneContent ? View.VISIBLE : View.GONE
                        carouselNavandroidVisibilityInt = hasMoreThanOneContent ? View.VISIBLE : View.GONE;
            }
        }
        // A change to the index alone skips this block, so the visibility applied last stays in
        // place.
        if ((dirtyFlags & 0x6L) != 0) {

            this.carouselNav.setVisibility(carouselNavandroidVisibilityInt);
            this.carouselRoot.setVisibility(totalContentPageandroidVisibilityInt);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // mboundView3 is the tagged TextView in slot 3 that shows the page label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringMCurrIndexTostringCurrIndexToStringCollectionsToStringTotalContentCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
