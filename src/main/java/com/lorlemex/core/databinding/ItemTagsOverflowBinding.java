/*
 * Wraps the tag overflow item layout, whose single exposed view is the overflowCount text view.
 * Static factories inflate item_tags_overflow or bind an existing view through the data binding
 * library, then cast the result to this type. ItemTagsOverflowBindingImpl shows that this text
 * view is itself the layout's root.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

public abstract class ItemTagsOverflowBinding extends ViewDataBinding {
  /**
   * Because it is the root, the view returned by getRoot() is this same TextView.
   */
  @NonNull
  public final TextView overflowCount;

  protected ItemTagsOverflowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView overflowCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overflowCount = overflowCount;
  }

  @NonNull
  public static ItemTagsOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagsOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the new view joins root or only takes layout parameters from
    // it. The cast relies on the library creating this layout's binding class.
    return (ItemTagsOverflowBinding) DataBindingUtil.inflate(inflater, R.layout.item_tags_overflow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTagsOverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTagsOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the TextView comes back unattached and the caller adds it
    // to a list or container.
    return (ItemTagsOverflowBinding) DataBindingUtil.inflate(inflater, R.layout.item_tags_overflow, null, false, component);
  }

  public static ItemTagsOverflowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTagsOverflowBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The base bind checks the view against item_tags_overflow before this cast narrows the
    // result.
    return (ItemTagsOverflowBinding) bind(component, view, R.layout.item_tags_overflow);
  }
}
