/*
 * Fills the card's title and call-to-action text views from a CardData and keeps them current as
 * its observable fields change. A bit mask, mDirtyFlags, records which inputs changed. setData and
 * the field callbacks set bits under the object lock and schedule a rebind. executeBindings takes
 * a snapshot of the mask and clears it, then reads the CardData and writes only the text views
 * whose inputs changed. On each pass that reads them, listeners are registered on the current
 * title and cta fields, so later set calls on those fields start another pass.
 */
package com.lorlemex.insights.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.insights.BR;
import com.lorlemex.insights.R;

public class CardItemBindingImpl extends CardItemBinding {

    /**
     * There are no included layouts; slots 3 to 5 of the bindings array are found by view id,
     * while card, title and viewMore take slots 0 to 2 and have their tags cleared in the
     * constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_content_container, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.barrier1, 5);
    }

    public CardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and returns a six-slot array, one slot per
        // view referenced here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding can listen to: title in registration
        // slot 0 and cta in slot 1, matching onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the markers that mapBindings used to find these views once they have been
        // resolved.
        this.card.setTag(null);
        this.title.setTag(null);
        this.viewMore.setTag(null);
        setRootTag(root);
        // Starts with every input dirty so that the first executeBindings fills both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit, and each mask tested in executeBindings (0xf, 0xd,
                // 0xe) contains it; for example 0x8 & 0xd = 0x8, which is non-zero, so both texts
                // are rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any change bit is still set, meaning a change has not yet been
        // written to the views.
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
        if (BR.data == variableId) {
            setData((com.lorlemex.insights.ui.binding.CardData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.lorlemex.insights.ui.binding.CardData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new CardData causes both title and cta to be
            // read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; the method returns true only when
        // a change bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeDataTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataCta((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataTitle(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        // Reacts only to BR._all, the id that ObservableField.set reports; bit 0x1 is in 0xd but
        // not in 0xe, so only the title text is rebound.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCta(androidx.databinding.ObservableField<java.lang.String> Data, int fieldId) {
        // Bit 0x2 is in 0xe but not in 0xd, so a cta change alone updates only viewMore; for
        // example a mask of 0x2 gives 0x2 & 0xd = 0 and 0x2 & 0xe = 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask inside the lock, so a change arriving during the pass
            // sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitleGet = null;
        java.lang.String dataCtaGet = null;
        // Reads mData once so that title and cta both come from the same CardData within a pass.
        com.lorlemex.insights.ui.binding.CardData data = mData;
        androidx.databinding.ObservableField<java.lang.String> dataTitle = null;
        androidx.databinding.ObservableField<java.lang.String> dataCta = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {
                        if (data != null) {
                            // read data.title
                            dataTitle = data.getTitle();
                        }
                        // Points registration slot 0 at the current title field; when data is
                        // null, null is passed, which removes the listener from the previous
                        // field.
                        updateRegistration(0, dataTitle);
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (data != null) {
                            // read data.cta
                            dataCta = data.getCta();
                        }
                        updateRegistration(1, dataCta);
                }

                // If data or its title field is null, dataTitleGet stays null and the text view is
                // given null.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (dataTitle != null) {
                            // read data.title.get()
                            dataTitleGet = dataTitle.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (dataCta != null) {
                            // read data.cta.get()
                            dataCtaGet = dataCta.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // TextViewBindingAdapter.setText skips the call when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewMore, dataCtaGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.title
        flag 1 (0x2L): data.cta
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
