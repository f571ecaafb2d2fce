/*
 * Binds three variables to a two-TextView box: a Boolean that toggles an info icon at the end of
 * the title, the title text and the value text. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. Later, executeBindings takes and clears the flags under the
 * object's lock and updates only the views whose inputs changed. Bit 0x1 is the info flag, 0x2 the
 * value and 0x4 the title; 0x8 marks everything dirty after invalidateAll.
 */
package com.intuit.beyond.library.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class BenefitBoxBindingImpl extends BenefitBoxBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private final LinearLayout mboundView0;

  /**
   * Starts as -1, with every bit set, so bindings count as pending until the constructor's
   * invalidateAll replaces it with 0x8.
   */
  private long mDirtyFlags = -1;

  public BenefitBoxBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 3-slot array, and the private constructor reads index 0 as the root
    // LinearLayout, 1 as the title and 2 as the value.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private BenefitBoxBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1],
        (TextView) bindings[2]);
    this.benefitBoxTitle.setTag(null);
    this.benefitBoxValue.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is the catch-all bit, and every mask tested in executeBindings (0x9, 0xc, 0xa)
      // includes it, so all three views are refreshed on the next pass.
      mDirtyFlags = 0x8L;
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
    // An unknown id returns false and changes nothing. A known id given a value of the wrong type
    // fails with ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.shouldShowInfoButton == variableId) {
      setShouldShowInfoButton((Boolean) variable);
    } else if (BR.value == variableId) {
      setValue((String) variable);
    } else if (BR.title == variableId) {
      setTitle((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShouldShowInfoButton(Boolean ShouldShowInfoButton) {
    this.mShouldShowInfoButton = ShouldShowInfoButton;
    synchronized (this) {
      // ORing keeps the other pending bits, so several setters called before one rebind are all
      // applied together.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.shouldShowInfoButton);
    super.requestRebind();
  }

  @Override
  public void setValue(String Value) {
    this.mValue = Value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.value);
    super.requestRebind();
  }

  @Override
  public void setTitle(String Title) {
    this.mTitle = Title;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the base class is 0, so no observable fields are tracked and
    // this always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and clearing under the lock means a setter that runs during binding sets a fresh
      // bit and its own rebind request, rather than having its change wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean shouldShowInfoButton = mShouldShowInfoButton;
    String value = mValue;
    String title = mTitle;
    Drawable shouldShowInfoButtonDrawable = null;

    if ((dirtyFlags & 0x9L) != 0) {
      // safeUnbox turns null into false, so a null flag hides the icon just as false does.
      boolean safeUnboxShouldShowInfoButton = ViewDataBinding.safeUnbox(shouldShowInfoButton);
      if ((dirtyFlags & 0x9L) != 0) {
        if (safeUnboxShouldShowInfoButton) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }

      if (safeUnboxShouldShowInfoButton) {
        // With the flag true, the ic_info drawable is loaded through the title view. With false or
        // null, the drawable stays null, which removes any end drawable already shown.
        shouldShowInfoButtonDrawable = getDrawableFromResource(this.benefitBoxTitle, R.drawable.ic_info);
      } else {
        shouldShowInfoButtonDrawable = null;
      }
    }
    // Each mask pairs one variable's bit with 0x8: 0x9 for the flag, 0xc for the title and 0xa for
    // the value. For example, after only setTitle the flags are 0x4, so only the title text is
    // reset.
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setDrawableEnd(this.benefitBoxTitle, shouldShowInfoButtonDrawable);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.benefitBoxTitle, title);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.benefitBoxValue, value);
    }
  }
}
