/*
 * Applies a Styles object to the header value-prop text. setStyle records the style, sets a dirty
 * bit and schedules a rebind, and the later binding pass reads text size, color, font and text
 * style and pushes them onto valuePropText. A long of dirty bits, guarded by synchronizing on the
 * binding, links the setters to that pass: 0x1 marks a new style and 0x2 a full refresh from
 * invalidateAll. The image view is located by id only and receives no bound values.
 */
package com.intuit.beyond.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.BR;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.utils.OfferUtils;
import com.intuit.beyond.library.config.models.Styles;
import com.intuit.beyond.library.prequal.views.viewutils.BinderAdapterUtil;

public class HeaderValuePropBindingImpl extends HeaderValuePropBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the image view's id to slot 2 of the bindings array, since that view has no binding tag
   * to be found by.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.value_prop_image, 2);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows this to the full-refresh
   * bit.
   */
  private long mDirtyFlags = -1L;

  public HeaderValuePropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private HeaderValuePropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that was used to locate each bound view during mapping.
    this.mboundView0.setTag(null);
    this.valuePropText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs, since the full-refresh bit alone makes every binding run.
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
    // Only the style id is recognised; any other id returns false and changes nothing, and a value
    // that is not a Styles fails the cast.
    if (BR.style == variableId) {
      setStyle((Styles) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStyle(@Nullable Styles Style) {
    this.mStyle = Style;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.style);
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
      // Reads and clears the flags together under the lock, so a setter running during this pass
      // sets fresh bits and schedules another pass.
      mDirtyFlags = 0;
    }
    com.intuit.beyond.library.config.models.Styles style = mStyle;

    int styleHeaderValuePropTextSize = 0;
    java.lang.String styleHeaderValuePropTextColor = null;
    java.lang.String styleHeaderValuePropTextFont = null;
    int colorParse = 0;
    int styleHeaderValuePropTextStyle = 0;

    // Mask 0x3 runs the block for a new style or a full refresh; after setStyle alone the flags
    // are 0x1, and 0x1 & 0x3 is nonzero.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null style the locals keep their defaults, so size 0, a null color string, a null
        // font and style 0 are still applied.
        if (style != null) {
          // read style.headerValuePropTextSize
          styleHeaderValuePropTextSize = style.getHeaderValuePropTextSize();
          // read style.headerValuePropTextColor
          styleHeaderValuePropTextColor = style.getHeaderValuePropTextColor();
          // read style.headerValuePropTextFont
          styleHeaderValuePropTextFont = style.getHeaderValuePropTextFont();
          // read style.headerValuePropTextStyle
          styleHeaderValuePropTextStyle = style.getHeaderValuePropTextStyle();
        }


        // read OfferUtils.parseColor(style.headerValuePropTextColor)
        colorParse = OfferUtils.parseColor(styleHeaderValuePropTextColor);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.valuePropText.setTextColor(colorParse);
      BinderAdapterUtil.setFontDetails(this.valuePropText, styleHeaderValuePropTextFont, styleHeaderValuePropTextStyle, styleHeaderValuePropTextSize);
    }
  }
  /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
      flag mapping end*/
}
