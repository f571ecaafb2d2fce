/*
 * Binds the list layout: a ConstraintLayout root, a FrameLayout for the label and a LinearLayout
 * that holds the values. bind takes the root from inflate or from the caller and checks both
 * children by id. If either is absent, it throws a NullPointerException naming the first one
 * missing.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

public final class ListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind fills both from the one root, so
   * list and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout list;

  @NonNull
  public final FrameLayout listLabelContainer;

  @NonNull
  public final LinearLayout listValuesContainer;

  private ListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout list,
      @NonNull FrameLayout listLabelContainer, @NonNull LinearLayout listValuesContainer) {
    this.rootView = rootView;
    this.list = list;
    this.listLabelContainer = listLabelContainer;
    this.listValuesContainer = listValuesContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as list, with no lookup. This cast is the only check on it, so a
      // root of another type fails here with ClassCastException before any child is looked up.
      ConstraintLayout list = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it on the missing child's id.
      id = R.id.list_label_container;
      FrameLayout listLabelContainer = rootView.findViewById(id);
      if (listLabelContainer == null) {
        break missingId;
      }

      id = R.id.list_values_container;
      LinearLayout listValuesContainer = rootView.findViewById(id);
      if (listValuesContainer == null) {
        break missingId;
      }

      return new ListBinding((ConstraintLayout) rootView, list, listLabelContainer,
          listValuesContainer);
    }
    // Reached only after a break, with id naming the label container or the values container,
    // whichever was checked first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
