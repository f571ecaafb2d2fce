/*
 * Ties the image view and the text view of the redesigned button to its image and title variables.
 * The setters store a value, mark a pending bit, notify observers and schedule a rebind.
 * executeBindings later reads the pending bits in one locked step and touches only the views they
 * cover. No id table is needed, because each view mapped here carries a binding tag.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class IconButtonSmallRedesignBindingImpl extends IconButtonSmallRedesignBinding  {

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
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public IconButtonSmallRedesignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Walks root once into a three-slot array: the root layout in slot 0, the icon in slot 1 and
    // the text view in slot 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IconButtonSmallRedesignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        );
    // Clears the mapping tag on the root, as is done below for the icon and the text view.
    this.iconButtonSmall.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than ORing leaves just the full-refresh bit, which both masks in
      // executeBindings include, so the next pass redraws everything.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Dispatches by variable id; any unknown id falls through to false, and no field changes.
    if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (BR.image == variableId) {
      setImage((android.graphics.drawable.Drawable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  public void setImage(@Nullable android.graphics.drawable.Drawable Image) {
    this.mImage = Image;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.image);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so there is never a field change to act on and this returns
    // false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are read and zeroed together under the lock, so a setTitle or setImage that
      // arrives during the pass triggers its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    android.graphics.drawable.Drawable image = mImage;

    // Mask 0x6 means the image bit or the full-refresh bit. Example: flags 0x1 after setTitle
    // alone give 0x1 & 0x6 = 0, so the icon is left untouched.
    if ((dirtyFlags & 0x6L) != 0) {
      // api target 1
      ImageViewBindingAdapter.setImageDrawable(this.mboundView1, image);
    }

    // Mask 0x5 means the title bit or the full-refresh bit; flags 0x2 give 0x2 & 0x5 = 0, so the
    // text is skipped.
    if ((dirtyFlags & 0x5L) != 0) {
      // api target 1
      TextViewBindingAdapter.setText(this.mboundView2, title);
    }
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): image
      flag 2 (0x4L): null
  flag mapping end*/
  //end
}
