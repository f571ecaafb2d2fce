/*
 * Concrete binding for the verticals layout that copies the title and subtitle strings into their
 * text views. The constructor maps five slots, keeps the root scroll view privately, and marks
 * everything dirty. Both setters set their own bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the flags under lock, then updates only the text views whose
 * bit, or the full-rebind bit, is set.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class FragmentVerticalsRedesignBindingImpl extends FragmentVerticalsRedesignBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    // Slots 3 and 4 are found by id; slots 0 to 2 are found through binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button_container, 3);
    sViewsWithIds.put(R.id.landing_page_disclaimer, 4);
  }

  // views
  @NonNull
  private final NestedScrollView mboundView0;

  public FragmentVerticalsRedesignBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, indexes 0 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentVerticalsRedesignBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // The root scroll view has no public field, so it is kept privately; it is only used to clear
    // its tag.
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.verticalsSubtitle.setTag(null);
    this.verticalsTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 2 (0x4) means rebind everything; it is part of both masks in executeBindings.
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
      // Ids match title first, then subtitle, and any other id returns false; a non-String value
      // throws ClassCastException.
      if (BR.title == variableId) {
        setTitle((String) variable);
      }
      else if (BR.subtitle == variableId) {
        setSubtitle((String) variable);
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
      // Flag 0 (0x1) marks that the title changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      // Flag 1 (0x2) marks that the subtitle changed.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock means a setter that races with this pass re-marks its bit and gets
      // its own pass.
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    java.lang.String subtitle = mSubtitle;

    // Mask 0x6 is the subtitle bit or the full-rebind bit. Example: after setTitle alone the flags
    // are 0x1, 0x1 & 0x6 = 0, so the subtitle view is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.verticalsSubtitle, subtitle);
    }
    // Mask 0x5 is the title bit or the full-rebind bit; null text passes straight to the adapter.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.verticalsTitle, title);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): subtitle
    flag mapping end*/
}
