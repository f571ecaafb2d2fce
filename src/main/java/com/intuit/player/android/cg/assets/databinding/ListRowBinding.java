/*
 * Binds a list row whose root is a LinearLayout, holding a FrameLayout for the item and a TextView
 * for the type. inflate builds the row and passes its root to bind. bind requires both children
 * and otherwise throws with the missing id's name.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

public final class ListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout listItem;

  @NonNull
  public final TextView listType;

  /**
   * Same object as rootView; bind takes both from the root, so row and getRoot() are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout row;

  private ListRowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout listItem,
      @NonNull TextView listType, @NonNull LinearLayout row) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.listType = listType;
    this.row = row;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. The addView below does the attaching, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_item;
      FrameLayout listItem = rootView.findViewById(id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.list_type;
      TextView listType = rootView.findViewById(id);
      if (listType == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a missing child is reported before a root of the
      // wrong type is detected.
      LinearLayout row = (LinearLayout) rootView;

      return new ListRowBinding((LinearLayout) rootView, listItem, listType, row);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
