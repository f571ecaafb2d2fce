/*
 * Binds the compact dropdown row layout, exposing its check image and text label as typed fields
 * over a ConstraintLayout root. inflate makes the row, and bind verifies both children by ID. If
 * either child is absent, bind throws with the missing view's resource name.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

/**
 * A view binding for <code>compact_dropdown.xml</code> layout resource.
 * @see R.layout#compact_dropdown
 */
public final class CompactDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdownCheck;

  @NonNull
  public final TextView dropdownText;

  private CompactDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownCheck, @NonNull TextView dropdownText) {
    this.rootView = rootView;
    this.dropdownCheck = dropdownCheck;
    this.dropdownText = dropdownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.compact_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactDropdownBinding bind(@NonNull View rootView) {
    int id;
    // dropdown_check is looked up first, so a layout lacking both views reports that ID, not
    // dropdown_text.
    missingId: {
      id = R.id.dropdown_check;
      ImageView dropdownCheck = rootView.findViewById(id);
      if (dropdownCheck == null) {
        break missingId;
      }

      id = R.id.dropdown_text;
      TextView dropdownText = rootView.findViewById(id);
      if (dropdownText == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new CompactDropdownBinding((ConstraintLayout) rootView, dropdownCheck, dropdownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
