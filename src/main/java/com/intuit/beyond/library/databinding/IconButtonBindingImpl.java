/*
 * Pushes a title and an icon onto the icon button's views, rewriting only what changed. Each
 * setter stores its value, sets its own dirty bit and schedules a rebind. The binding pass then
 * takes and clears the bits under the lock and writes each value whose bit, or the full-refresh
 * bit 0x4 from invalidateAll, is set.
 */
package com.intuit.beyond.library.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;

public class IconButtonBindingImpl extends IconButtonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // All three views are found through binding tags, so no id table is needed.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public IconButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IconButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.buttonIcon.setTag(null);
    this.buttonTitle.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // Returns true for the title and image ids only; any other id is ignored and reports false.
    if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.image == variableId) {
      setImage((Drawable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setImage(@Nullable Drawable Image) {
    this.mImage = Image;
    synchronized(this) {
      // Bit 0x2 belongs to the image and 0x1 to the title, so one setter never forces the other
      // view to update.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.image);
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
    java.lang.String title = mTitle;
    android.graphics.drawable.Drawable image = mImage;
    // Mask 0x5 means title or full refresh, and 0x6 means image or full refresh. After setImage
    // alone the flags are 0x2, so 0x2 & 0x6 is 2 and the icon updates, while 0x2 & 0x5 is 0 and
    // the title is skipped.
    long dirtyFlagsAnd5 = dirtyFlags & 0x5L;
    long dirtyFlagsAnd6 = dirtyFlags & 0x6L;

    if ((dirtyFlagsAnd6) != 0) {
      ImageViewBindingAdapter.setImageDrawable(this.buttonIcon, image);
    }
    if (dirtyFlagsAnd5 != 0) {
      TextViewBindingAdapter.setText(buttonTitle, title);
    }
  }
  /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): image
        flag 2 (0x4L): null
      flag mapping end*/
}
