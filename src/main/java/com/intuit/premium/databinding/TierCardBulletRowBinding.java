/*
 * Exposes the image and text views of the tier_card_bullet_row layout as final typed fields, and
 * offers static ways to get a binding, either by inflating that layout or by wrapping a view that
 * is already inflated. Each overload without a DataBindingComponent argument forwards to its twin,
 * passing DataBindingUtil's default component. So every path ends in DataBindingUtil or
 * ViewDataBinding.bind with the same layout id.
 */
package com.intuit.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.premium.R;

public abstract class TierCardBulletRowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView rowInfo;

  @NonNull
  public final AppCompatTextView rowText;

  /**
   * Subclasses pass in the views they have already looked up from the root, and the fields are set
   * once here.
   */
  protected TierCardBulletRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView rowInfo, AppCompatTextView rowText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowInfo = rowInfo;
    this.rowText = rowText;
  }

  @NonNull
  public static TierCardBulletRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TierCardBulletRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // If attachToRoot is true and root is non-null, the inflated row is added to root; a null root
    // only supplies nothing.
    return DataBindingUtil.<TierCardBulletRowBinding>inflate(inflater, R.layout.tier_card_bullet_row, root, attachToRoot, component);
  }

  @NonNull
  public static TierCardBulletRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TierCardBulletRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false inflates the row detached, with no layout params taken from any
    // parent.
    return DataBindingUtil.<TierCardBulletRowBinding>inflate(inflater, R.layout.tier_card_bullet_row, null, false, component);
  }

  public static TierCardBulletRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TierCardBulletRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells the binding lookup which binding to build for view; the result is cast
    // to this type.
    return (TierCardBulletRowBinding)bind(component, view, R.layout.tier_card_bullet_row);
  }
}
