/*
 * Binds the redesigned header's isPl flag to its title size, passing 24 to
 * BinderAdapterUtil.setFontSize when isPl is true and 39 otherwise. setIsPl and invalidateAll
 * raise bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits
 * under the lock and sets the size whenever any bit in 0x3 is present. Every other view, the
 * subtitle included, is only located and exposed, never changed here.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class PartnerPlatformHeaderRedesignBindingImpl extends PartnerPlatformHeaderRedesignBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The subtitle is listed here by id, so it is found but gets no bound value. Slots 0 and
        // 1, the root and the title, are found through binding tags instead.
        sViewsWithIds.put(R.id.partner_logo, 2);
        sViewsWithIds.put(R.id.pp_header_sub_title, 3);
        sViewsWithIds.put(R.id.header_cta_container, 4);
        sViewsWithIds.put(R.id.header_cta_magnifier, 5);
        sViewsWithIds.put(R.id.cta_link, 6);
        sViewsWithIds.put(R.id.filter_container, 7);
    }

    public PartnerPlatformHeaderRedesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PartnerPlatformHeaderRedesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView) bindings[3]
            , (com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView) bindings[1]
            );
        // Clears the binding tags of the only two bound views, and setRootTag then links this
        // binding to root.
        this.partnerPlatformHeader.setTag(null);
        this.ppHeaderTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside mask 0x3, so the first pass sets the title size even if
                // setIsPl is never called.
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
        // Only isPl is accepted, and any other id returns false. A null value throws
        // NullPointerException when it is unboxed for setIsPl.
        if (BR.isPl == variableId) {
            setIsPl((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPl(boolean IsPl) {
        this.mIsPl = IsPl;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x3, so each call, even with an unchanged value, resizes the
            // title on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPl);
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
            // The locked copy-and-clear keeps a concurrent setIsPl from being lost, because it
            // sets a fresh bit that the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int heroTextSize = 0;
        boolean isPl = mIsPl;
        if ((dirtyFlags & 0x3L) != 0) {
            if (isPl) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setIsPl(false) alone, dirtyFlags is 0x1 and becomes 0x5, passes the
            // 0x3 test, and heroTextSize is 39.
            heroTextSize = isPl ? 24 : 39;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil.setFontSize(this.ppHeaderTitle, heroTextSize);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPl
        flag 1 (0x2L): null
        flag 2 (0x4L): isPl false
        flag 3 (0x8L): isPl true
    flag mapping end*/
}
