/*
 * Binds the prequal screen's views to an optional AppStyle, using it only to color the toolbar
 * background. The constructor collects six views into an index-ordered array, stores the ones the
 * screen exposes and invalidates all state. setStyle and setVariable record the style and mark it
 * dirty. executeBindings later snapshots and clears the dirty bits under the lock. When either bit
 * is set, it parses the style's app bar color string and hands the result to the toolbar.
 */
package com.intuit.beyond.partnerplatform.spp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.lorlemex.R;

public class ActivityPrequalBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 3 to 5 are located by id. Indexes 0 to 2 (root, content container, toolbar) are
        // found through their binding tags, which is why only those three get setTag(null) in the
        // constructor.
        sViewsWithIds.put(R.id.workflow_loading_screen, 3);
        sViewsWithIds.put(R.id.default_workflow_view, 4);
        sViewsWithIds.put(R.id.fragment_frame, 5);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout contentContainer;
    @NonNull
    public final android.widget.LinearLayout defaultWorkflowView;
    @NonNull
    public final android.widget.FrameLayout fragmentFrame;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.view.View workflowLoadingScreen;
    // variables
    @Nullable
    private AppStyle mStyle;

    /**
     * Starts at -1, meaning all bits set, until invalidateAll in the constructor sets it to 0x2.
     * Bit 0x1 marks a style change and bit 0x2 a full rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityPrequalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, indexes 0 to 5. Each cast below must match the view type at that index, or
        // construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentContainer = (android.widget.RelativeLayout) bindings[1];
        this.contentContainer.setTag(null);
        this.defaultWorkflowView = (android.widget.LinearLayout) bindings[4];
        this.fragmentFrame = (android.widget.FrameLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[2];
        this.toolbar.setTag(null);
        // Kept only as a reference for callers; no binding reads or writes this view.
        this.workflowLoadingScreen = (android.view.View) bindings[3];
        setRootTag(root);
        // Forces the first pass so the toolbar color is applied even without a setStyle call.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the full-rebind bit. Since executeBindings treats 0x1 and
            // 0x2 alike, a pending style bit that is replaced still gets handled.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one routed to setStyle; other ids return false. A
        // non-AppStyle object throws ClassCastException on the cast.
        if (12 == variableId) {
            setStyle((AppStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStyle(@Nullable AppStyle Style) {
        // A null style is allowed here and is stored as is.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // Notification precedes the rebind request, so listeners see the new value before the view
        // updates on the next pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a concurrent setStyle sets a new bit
            // and triggers a later pass instead of vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // appStyle.getAppBarColor()
        java.lang.String appStyleGetAppBarColor = null;
        // appStyle
        com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle appStyle = mStyle;
        // appStyle != null
        boolean appStyleJavaLangObjectNull = false;
        // Color.parseColor(appStyle.getAppBarColor())
        int colorParseColorAppStyleGetAppBarColor = 0;

        // The 0x3 mask matches either bit. For example, flags 0x1 after setStyle or 0x2 after
        // invalidateAll both recompute the color.
        if ((dirtyFlags & 0x3L) != 0) {
            appStyleJavaLangObjectNull = (appStyle) != (null);
            if (appStyleJavaLangObjectNull) {
                appStyleGetAppBarColor = appStyle.getAppBarColor();
            }
            // Color.parseColor turns a string such as "#336699" into the int 0xFF336699 and throws
            // IllegalArgumentException for an unrecognized string.
            colorParseColorAppStyleGetAppBarColor = android.graphics.Color.parseColor(appStyleGetAppBarColor);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // The parsed color is wrapped in a ColorDrawable and applied as the toolbar
                // background.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, android.databinding.adapters.Converters.convertColorToDrawable(colorParseColorAppStyleGetAppBarColor));
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
