/*
 * Binds one Styles variable to the fragment layout and uses it only to set the toolbar background
 * from the style's app bar colour. setVariable stores the style, marks bit 0x1 and requests a
 * rebind, while invalidateAll marks 0x2. executeBindings swaps the flags out under the lock; if
 * either bit is set, it parses the colour and applies it to the toolbar.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.Styles;
import com.intuit.beyond.library.util.OfferUtils;

public class SppMainFragmentBindingImpl extends SppMainFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the array that mapBindings returns: loading screen 2, default
    // workflow view 3, fragment frame 4. Slots 0 and 1, the content container and the toolbar, are
    // not in this table and are read by position in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.workflow_loading_screen, 2);
    sViewsWithIds.put(R.id.default_workflow_view, 3);
    sViewsWithIds.put(R.id.fragment_frame, 4);
  }

  private long mDirtyFlags = -1;

  public SppMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 is the slot count, covering indices 0 through 4 used in the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SppMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RelativeLayout) bindings[0],
        (LinearLayout) bindings[3], (FrameLayout) bindings[4],
        (Toolbar) bindings[1], (View) bindings[2]);
    this.contentContainer.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.style is accepted. The value is stored and marked dirty inline, and any other id
    // returns false without changing state.
    if (BR.style == variableId) {
      this.mStyle = (Styles) variable;
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.style);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock keeps a style set during binding from being dropped,
      // because it sets a new bit and requests another rebind.
      mDirtyFlags = 0;
    }
    Styles style = mStyle;
    int appBarColor = 0;
    String styleAppBarColor = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null style leaves styleAppBarColor null, and that null is still passed to
      // OfferUtils.parseColor, which decides the resulting colour.
      if (style != null) {
        // read style.appBarColor
        styleAppBarColor = style.getAppBarColor();
      }
      appBarColor = OfferUtils.parseColor(styleAppBarColor);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // convertColorToDrawable wraps the int colour in a ColorDrawable, so the toolbar gets a flat
      // colour background.
      ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(appBarColor));
    }
  }
}
