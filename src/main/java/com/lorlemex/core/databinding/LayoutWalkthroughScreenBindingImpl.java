/*
 * Fills a walkthrough screen from a WalkoverData. setWalkoverData stores the object, sets bit 0x1
 * of mDirtyFlags, notifies property listeners and requests a rebind. executeBindings later copies
 * and clears the flags, reads the image resource and three strings from the stored object, and
 * writes them into the views. invalidateAll uses bit 0x2 to force the same pass without new data,
 * and setVariable routes BR.walkoverData to the setter. Every access to the flags is synchronized
 * on the binding.
 */
package com.lorlemex.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.BR;
import com.lorlemex.core.R;
import com.lorlemex.core.creditmonitor.mercury.ui.beans.WalkoverData;

public class LayoutWalkthroughScreenBindingImpl extends LayoutWalkthroughScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the views with ids and slot 0 the root, so mapBindings is given a size
        // of 6.
        sViewsWithIds.put(R.id.cs_walk_through_image, 1);
        sViewsWithIds.put(R.id.cs_walk_through_title, 2);
        sViewsWithIds.put(R.id.cs_walk_through_sub_title, 3);
        sViewsWithIds.put(R.id.cs_walk_through_impact, 4);
        sViewsWithIds.put(R.id.continue_btn_cta, 5);
    }

    public LayoutWalkthroughScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root (android.widget.LinearLayout); the views with ids follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutWalkthroughScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, because WalkoverData is read directly and not observed, so later
        // changes inside it show only after another rebind.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        // Clears the layout marker tag before setRootTag stores this binding on the root.
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the views are assigned, so the first pass can write into them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the rebind-all bit, and drops a pending 0x1, but the 0x3 mask in
                // executeBindings still passes, so the views are refreshed from mWalkoverData.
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
        // Any other id returns false, telling the caller this binding did not take the variable.
        if (BR.walkoverData == variableId) {
            // Throws ClassCastException if the value is not a WalkoverData.
            setWalkoverData((WalkoverData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWalkoverData(@Nullable WalkoverData WalkoverData) {
        // Stored before the flag is raised, so the rebind that follows reads the new object.
        this.mWalkoverData = WalkoverData;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll is kept; for example,
            // 0x2 | 0x1 gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for BR.walkoverData.
        notifyPropertyChanged(BR.walkoverData);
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
        // Read once after the flags are cleared, and a setter call after this point marks the
        // binding dirty again for another pass.
        WalkoverData walkoverData = mWalkoverData;
        Integer walkoverDataCsWalkThroughImage = null;
        String walkoverDataCsWalkThroughTitle = null;
        String walkoverDataCsWalkThroughSubTitle = null;
        String walkoverDataCsWalkThroughImpact = null;

        // The mask 0x3 covers both flags, so flags of 0x1, 0x2 or 0x3 all rebind, while 0 rewrites
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null walkoverData all four values stay null, so the image is cleared and each
            // text is set to null.
            if (walkoverData != null) {
                walkoverDataCsWalkThroughImage = walkoverData.getCsWalkThroughImage();
                walkoverDataCsWalkThroughTitle = walkoverData.getCsWalkThroughTitle();
                walkoverDataCsWalkThroughSubTitle = walkoverData.getCsWalkThroughSubTitle();
                walkoverDataCsWalkThroughImpact = walkoverData.getCsWalkThroughImpact();
            }
            // A page without an image shows none.
            if (walkoverDataCsWalkThroughImage != null) {
                // The Integer is unboxed here and used as a drawable resource id.
                this.csWalkThroughImage.setImageResource(walkoverDataCsWalkThroughImage);
            } else {
                this.csWalkThroughImage.setImageDrawable(null);
            }
            // The adapter skips the update when the new text equals what the view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.csWalkThroughTitle, walkoverDataCsWalkThroughTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.csWalkThroughSubTitle, walkoverDataCsWalkThroughSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.csWalkThroughImpact, walkoverDataCsWalkThroughImpact);
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): walkoverData
        flag 1 (0x2L): null
    flag mapping end*/
}
