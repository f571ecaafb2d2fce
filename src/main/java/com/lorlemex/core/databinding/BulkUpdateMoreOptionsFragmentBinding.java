/*
 * Holds typed handles to the views of the bulk_update_more_options_fragment layout and offers
 * static ways to create or attach a binding for it. The six bulkUpdate fields are typed as plain
 * View, so callers see only View methods on them unless they cast. Inflate overloads without a
 * component pass DataBindingUtil's default component. Every inflate path ends in
 * DataBindingUtil.inflate with this layout id and casts the result to this type, while bind wraps
 * a view already inflated from the layout. All ten fields are final and set once by the protected
 * constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for bulk_update_more_options_fragment: the layout declares no variables; it exposes the views with ids.
 */
public abstract class BulkUpdateMoreOptionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View bulkUpdateCategory;

  @NonNull
  public final android.view.View bulkUpdateDate;

  @NonNull
  public final android.view.View bulkUpdateHideOrTransfer;

  @NonNull
  public final android.view.View bulkUpdateMerchant;

  @NonNull
  public final android.view.View bulkUpdateNotes;

  @NonNull
  public final android.view.View bulkUpdateTags;

  @NonNull
  public final android.widget.ImageView leftAction;

  @NonNull
  public final android.widget.FrameLayout loader;

  @NonNull
  public final android.widget.Button save;

  @NonNull
  public final android.widget.TextView subtitle;

  /**
   * Subclasses must pass the ten views in exactly this parameter order, which is alphabetical by
   * field name rather than layout order.
   */
  protected BulkUpdateMoreOptionsFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.view.View bulkUpdateCategory,
      android.view.View bulkUpdateDate,
      android.view.View bulkUpdateHideOrTransfer,
      android.view.View bulkUpdateMerchant,
      android.view.View bulkUpdateNotes,
      android.view.View bulkUpdateTags,
      android.widget.ImageView leftAction,
      android.widget.FrameLayout loader,
      android.widget.Button save,
      android.widget.TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulkUpdateCategory = bulkUpdateCategory;
    this.bulkUpdateDate = bulkUpdateDate;
    this.bulkUpdateHideOrTransfer = bulkUpdateHideOrTransfer;
    this.bulkUpdateMerchant = bulkUpdateMerchant;
    this.bulkUpdateNotes = bulkUpdateNotes;
    this.bulkUpdateTags = bulkUpdateTags;
    this.leftAction = leftAction;
    this.loader = loader;
    this.save = save;
    this.subtitle = subtitle;
  }

  @NonNull
  public static BulkUpdateMoreOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateMoreOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (BulkUpdateMoreOptionsFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.bulk_update_more_options_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BulkUpdateMoreOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulkUpdateMoreOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, so the caller adds the root to a hierarchy.
    return (BulkUpdateMoreOptionsFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.bulk_update_more_options_fragment, null, false, component);
  }

  public static BulkUpdateMoreOptionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BulkUpdateMoreOptionsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a bulk_update_more_options_fragment layout, since the binding
    // class is found by that layout id.
    return (BulkUpdateMoreOptionsFragmentBinding) bind(component, view, R.layout.bulk_update_more_options_fragment);
  }
}
