/*
 * Writes title into the message TextView and subtitle into the subtitle TextView, and hides each
 * view when its text is blank. Each setter stores its value, sets a bit in mDirtyFlags under the
 * object's lock, notifies observers and requests a rebind. executeBindings later takes and clears
 * the flags in one locked step and updates only the views whose bits were set. The constructor
 * calls invalidateAll, which sets the bit covering both views, so the first pass applies the
 * current values.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.uicomponents.IDSLoadingIndicatorLong;

import org.apache.commons.lang3.StringUtils;

public class FragmentLoadingPrequalRedesignBindingImpl extends FragmentLoadingPrequalRedesignBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the loading indicator is located by id; it lands at index 3 of the bindings array,
    // after the three views mapped by index.
    sViewsWithIds.put(R.id.loading_indicator, 3);
  }

  // 0x1: title, 0x2: subtitle, 0x4: rebind everything
  private long mDirtyFlags = -1L;

  public FragmentLoadingPrequalRedesignBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills an array of four views: index 0 is the LinearLayout, 1 and 2 are the
    // message and subtitle TextViews, and 3 is the loading indicator.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentLoadingPrequalRedesignBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (IDSLoadingIndicatorLong) bindings[3], (TextView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2]);
    // Clears the binding markers from the mapped views; setRootTag then links this binding to the
    // root view.
    this.loadingPrequalMessage.setTag(null);
    this.loadingPrequalPersonalLoan.setTag(null);
    this.loadingPrequalSubtitle.setTag(null);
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
    // Unknown ids return false so the caller can tell the variable was not set; a non-String value
    // for a known id throws ClassCastException at the cast.
    if (BR.title == variableId) {
      setTitle((String) variable);
    } else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    } else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // The field is written before the flag is raised, so the next executeBindings reads the new
      // value.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and the reset happen together under the lock, so a setter that runs during this
    // pass re-marks its bit and triggers another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    java.lang.String subtitle = mSubtitle;
    boolean loadingPrequalSubtitleIsNotBlankSubtitleLoadingPrequalSubtitleAndroidVisibilityGone = false;
    boolean loadingPrequalMessageIsNotBlankTitleLoadingPrequalMessageAndroidVisibilityGone = false;

    int loadingPrequalTitleVisibilityAndroidVisibilityGoneAndroidVisibilityVisible = 0;
    int loadingPrequalSubtitleVisibilityAndroidVisibilityGoneAndroidVisibilityVisible1 = 0;

    // Mask 0x5 matches a title change or a full rebind. For example, after only setTitle the flags
    // are 0x1, so this block runs while the 0x6 block is skipped, leaving the subtitle view
    // untouched.
    if ((dirtyFlags & 0x5L) != 0) {
            // isNotBlank is false for null, empty or whitespace-only text, so a title of three
            // spaces gives GONE and a title of Loading gives VISIBLE.
            loadingPrequalMessageIsNotBlankTitleLoadingPrequalMessageAndroidVisibilityGone = StringUtils.isNotBlank(title);
        if ((dirtyFlags & 0x5L) != 0) {
            if (loadingPrequalMessageIsNotBlankTitleLoadingPrequalMessageAndroidVisibilityGone) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

            // a blank title hides the message
            loadingPrequalTitleVisibilityAndroidVisibilityGoneAndroidVisibilityVisible = ((loadingPrequalMessageIsNotBlankTitleLoadingPrequalMessageAndroidVisibilityGone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x6L) != 0) {
            loadingPrequalSubtitleIsNotBlankSubtitleLoadingPrequalSubtitleAndroidVisibilityGone = StringUtils.isNotBlank(subtitle);
        if ((dirtyFlags & 0x6L) != 0) {
            if (loadingPrequalSubtitleIsNotBlankSubtitleLoadingPrequalSubtitleAndroidVisibilityGone) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

            // a blank subtitle hides the subtitle view
            loadingPrequalSubtitleVisibilityAndroidVisibilityGoneAndroidVisibilityVisible1 = ((loadingPrequalSubtitleIsNotBlankSubtitleLoadingPrequalSubtitleAndroidVisibilityGone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // The text is written even when blank, so the view still holds it while GONE.
        TextViewBindingAdapter.setText(this.loadingPrequalMessage, title);
        this.loadingPrequalMessage.setVisibility(loadingPrequalTitleVisibilityAndroidVisibilityGoneAndroidVisibilityVisible);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.loadingPrequalSubtitle, subtitle);
        this.loadingPrequalSubtitle.setVisibility(loadingPrequalSubtitleVisibilityAndroidVisibilityGoneAndroidVisibilityVisible1);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so there is never a field
    // change to handle.
    return false;
  }
}
