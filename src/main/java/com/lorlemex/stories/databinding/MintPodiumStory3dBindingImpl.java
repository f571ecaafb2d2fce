/*
 * Binds the views of a three-podium layout to the typed fields of MintPodiumStory3dBinding and
 * tracks whether a rebind is pending. The public constructor has mapBindings walk the root once
 * into a 14-slot array, using sViewsWithIds to place each view that has an id. The private
 * constructor then casts those slots into the superclass fields. The layout declares no variables
 * and observes no fields, so invalidateAll, hasPendingBindings and executeBindings do nothing more
 * than set, test and clear mDirtyFlags under the object's lock.
 */
package com.lorlemex.stories.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlemex.stories.R;

public class MintPodiumStory3dBindingImpl extends MintPodiumStory3dBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
        // ids fill slots 1 to 13, and the size 14 given to mapBindings must stay one above the
        // highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.podium1Container, 2);
        sViewsWithIds.put(R.id.podium1Title, 3);
        sViewsWithIds.put(R.id.podium1Bottom, 4);
        sViewsWithIds.put(R.id.podium1Image, 5);
        sViewsWithIds.put(R.id.podium2Container, 6);
        sViewsWithIds.put(R.id.podium2Title, 7);
        sViewsWithIds.put(R.id.podium2Bottom, 8);
        sViewsWithIds.put(R.id.podium2Image, 9);
        sViewsWithIds.put(R.id.podium3Container, 10);
        sViewsWithIds.put(R.id.podium3Title, 11);
        sViewsWithIds.put(R.id.podium3Bottom, 12);
        sViewsWithIds.put(R.id.podium3Image, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MintPodiumStory3dBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so the view array is complete when the
        // superclass fields are assigned; sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MintPodiumStory3dBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // podium1Bottom takes slot 4 and podium1Container takes slot 2, matching the puts above.
        // The leading 0 tells ViewDataBinding there are no observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 holds the outer LinearLayout, which has no entry in sViewsWithIds and is kept
        // only in this private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that view can later be resolved back to it.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing in this layout is bound to a variable; any
                // non-zero value means a rebind is pending.
                mDirtyFlags = 0x1L;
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
            // Reports every variable id as set, though nothing is stored, because the layout
            // declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the local field count is 0), so no field change ever marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock turns hasPendingBindings false; with no bound
            // expressions, that is the whole effect of a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
