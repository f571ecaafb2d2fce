/*
 * Writes a title and an icon onto the redesigned icon button, updating only the views whose values
 * changed. The setters record a value, set a dirty bit and schedule a rebind. The binding pass
 * copies and clears the bits under the lock, then applies the title when 0x1 or the full-refresh
 * bit 0x4 is set, and the icon when 0x2 or 0x4 is set. The badge and subtitle are located by id
 * only and left untouched.
 */
package com.intuit.beyond.library.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.mint.designsystem.mintCard.MercuryFloatingCardView;

public class IconButtonRedesignBindingImpl extends IconButtonRedesignBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The badge and subtitle carry no binding tags, so their ids place them in slots 3 and 4 of
    // the five-slot bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.badge_view, 3);
    sViewsWithIds.put(R.id.button_subtitle, 4);
  }
  // views
  @NonNull
  private final MercuryFloatingCardView mboundView0;
  /**
   * All bits set until the constructor's invalidateAll replaces them with 0x4.
   */
  private long mDirtyFlags = -1L;

  public IconButtonRedesignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private IconButtonRedesignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's order: badge 3, icon 1, subtitle 4, title 2; slot
    // 0 is the card root.
    super(bindingComponent, root, 0
        , (com.intuit.mint.designsystem.badge.text.MintTextBadge) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (com.lorlemex.util.ui.FormattedTextView) bindings[4]
        , (com.lorlemex.util.ui.FormattedTextView) bindings[2]
        );
    this.buttonIcon.setTag(null);
    this.buttonTitle.setTag(null);
    this.mboundView0 = (com.intuit.mint.designsystem.mintCard.MercuryFloatingCardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the full-refresh bit, which both masks in executeBindings include, so both views
      // are rewritten on the next pass.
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
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.image);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered; the local field count given to
    // the base is 0.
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
    // After setTitle alone the flags are 0x1, so 0x1 & 0x5 is 1 and the title updates, while 0x1 &
    // 0x6 is 0 and the icon is left alone.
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
