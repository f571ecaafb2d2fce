/*
 * Binds a page's title, description and CTA text to three views of the edu page fragment.
 * Construction maps eight views, clears the tags of the root and the three tagged views, and calls
 * invalidateAll so the first pass runs with no page. setPage stores the page, sets bit 0x1 and
 * schedules a rebind; executeBindings snapshots and clears the flags under the lock and writes the
 * three strings, or null when the page is null.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;

public class FragmentEduFlowPageBindingImpl extends FragmentEduFlowPageBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 7 come by id; slots 1 to 3, the title, description and CTA button, are found by
    // tag, which is why their tags are cleared below.
    sViewsWithIds.put(R.id.details_container, 4);
    sViewsWithIds.put(R.id.page_image, 5);
    sViewsWithIds.put(R.id.thumbs_down, 6);
    sViewsWithIds.put(R.id.thumbs_up, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentEduFlowPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root, three tagged views and four id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentEduFlowPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
        );
    this.ctaButton.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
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
      mDirtyFlags = 0x2L;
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
    if (BR.page == variableId) {
      // Any other id returns false; a non-EduFlowPage value throws ClassCastException.
      setPage((com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlowPage) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPage(@Nullable com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlowPage Page) {
    this.mPage = Page;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding learn of the new page before the views change, since the views
    // only update on the scheduled pass.
    notifyPropertyChanged(BR.page);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlowPage page = mPage;

    // Each text is read afresh from the page on every pass, with no cached copy, and a null page
    // clears the view. Example: setPage(p) gives flags 0x1, 0x1 & 0x3 = 0x1, so the title is set.
    if ((dirtyFlags & 0x3L) != 0) {
      // api target 1
      TextViewBindingAdapter.setText(this.mboundView1, page != null ? page.getTitle() : null);
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // api target 1
      TextViewBindingAdapter.setText(this.mboundView2, page != null ? page.getDescription() : null);
    }

    // The CTA button text follows the same mask, so all three views always change together.
    if ((dirtyFlags & 0x3L) != 0) {
      // api target 1
      TextViewBindingAdapter.setText(this.ctaButton, page != null ? page.getCtaText() : null);
    }
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): page
      flag 1 (0x2L): null
  flag mapping end*/
  //end
}
