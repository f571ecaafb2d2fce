/*
 * Binds the multi-select layout: five containers found by id under a ConstraintLayout root, which
 * is also kept as multiSelectMultiSelect. Callers get an instance from inflate, which builds and
 * optionally attaches the layout, or from bind on an existing root. bind stops at the first absent
 * container and throws a NullPointerException carrying that id's resource name. Once built, the
 * instance holds final references that are never reassigned.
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

public final class MultiSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout multiSelectAdditionalInfoContainer;

  @NonNull
  public final LinearLayout multiSelectChoicesContainer;

  @NonNull
  public final FrameLayout multiSelectLabelContainer;

  /**
   * The root ConstraintLayout itself, not a child. bind assigns it from rootView, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout multiSelectMultiSelect;

  @NonNull
  public final FrameLayout multiSelectResultTextContainer;

  @NonNull
  public final FrameLayout multiSelectValidationContainer;

  /**
   * Private; bind is the only caller and passes each view in the parameter order shown.
   */
  private MultiSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout multiSelectAdditionalInfoContainer,
      @NonNull LinearLayout multiSelectChoicesContainer,
      @NonNull FrameLayout multiSelectLabelContainer,
      @NonNull ConstraintLayout multiSelectMultiSelect,
      @NonNull FrameLayout multiSelectResultTextContainer,
      @NonNull FrameLayout multiSelectValidationContainer) {
    this.rootView = rootView;
    this.multiSelectAdditionalInfoContainer = multiSelectAdditionalInfoContainer;
    this.multiSelectChoicesContainer = multiSelectChoicesContainer;
    this.multiSelectLabelContainer = multiSelectLabelContainer;
    this.multiSelectMultiSelect = multiSelectMultiSelect;
    this.multiSelectResultTextContainer = multiSelectResultTextContainer;
    this.multiSelectValidationContainer = multiSelectValidationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. addView below attaches the root
    // when requested, which fails if parent is null.
    View root = inflater.inflate(R.layout.multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing container. For example, if
    // the label container is absent, id holds R.id.multi_select_label_container, and the result
    // text and validation lookups never run.
    missingId: {
      id = R.id.multi_select_additional_info_container;
      FrameLayout multiSelectAdditionalInfoContainer = rootView.findViewById(id);
      if (multiSelectAdditionalInfoContainer == null) {
        break missingId;
      }

      id = R.id.multi_select_choices_container;
      LinearLayout multiSelectChoicesContainer = rootView.findViewById(id);
      if (multiSelectChoicesContainer == null) {
        break missingId;
      }

      id = R.id.multi_select_label_container;
      FrameLayout multiSelectLabelContainer = rootView.findViewById(id);
      if (multiSelectLabelContainer == null) {
        break missingId;
      }

      // The cast sits between the lookups. With a root that is not a ConstraintLayout, it throws
      // ClassCastException here, after the first three containers were found, and the last two are
      // never checked.
      ConstraintLayout multiSelectMultiSelect = (ConstraintLayout) rootView;

      id = R.id.multi_select_result_text_container;
      FrameLayout multiSelectResultTextContainer = rootView.findViewById(id);
      if (multiSelectResultTextContainer == null) {
        break missingId;
      }

      id = R.id.multi_select_validation_container;
      FrameLayout multiSelectValidationContainer = rootView.findViewById(id);
      if (multiSelectValidationContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new MultiSelectBinding((ConstraintLayout) rootView, multiSelectAdditionalInfoContainer,
          multiSelectChoicesContainer, multiSelectLabelContainer, multiSelectMultiSelect,
          multiSelectResultTextContainer, multiSelectValidationContainer);
    }
    // Only a break reaches this line, and id then names the container that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
