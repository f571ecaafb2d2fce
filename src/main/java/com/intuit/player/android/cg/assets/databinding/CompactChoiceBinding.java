/*
 * Binds the compact choice layout, whose choices are shown in a ValidatedSpinner, to seven typed
 * views: the ConstraintLayout root, which also serves as the group, and six required children.
 * inflate produces the tree and passes it to bind. bind checks the children in declaration order
 * and throws on the first one absent, naming its resource. Callers then read the fields directly
 * instead of calling findViewById.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;
import com.intuit.player.android.cg.assets.choice.ValidatedSpinner;

/**
 * A view binding for <code>compact_choice.xml</code> layout resource.
 * @see R.layout#compact_choice
 */
public final class CompactChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout compactChoiceAdditionalInfo;

  @NonNull
  public final FrameLayout compactChoiceChoiceDetail;

  /**
   * Typed as the custom ValidatedSpinner, so the view with this ID in the layout must be that
   * class or a subclass, or bind fails on the implicit cast.
   */
  @NonNull
  public final ValidatedSpinner compactChoiceChoices;

  /**
   * Points to the root view itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout compactChoiceCompactChoiceGroup;

  @NonNull
  public final FrameLayout compactChoiceLabel;

  @NonNull
  public final FrameLayout compactChoiceResultText;

  @NonNull
  public final FrameLayout compactChoiceValidation;

  private CompactChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout compactChoiceAdditionalInfo,
      @NonNull FrameLayout compactChoiceChoiceDetail,
      @NonNull ValidatedSpinner compactChoiceChoices,
      @NonNull ConstraintLayout compactChoiceCompactChoiceGroup,
      @NonNull FrameLayout compactChoiceLabel, @NonNull FrameLayout compactChoiceResultText,
      @NonNull FrameLayout compactChoiceValidation) {
    this.rootView = rootView;
    this.compactChoiceAdditionalInfo = compactChoiceAdditionalInfo;
    this.compactChoiceChoiceDetail = compactChoiceChoiceDetail;
    this.compactChoiceChoices = compactChoiceChoices;
    this.compactChoiceCompactChoiceGroup = compactChoiceCompactChoiceGroup;
    this.compactChoiceLabel = compactChoiceLabel;
    this.compactChoiceResultText = compactChoiceResultText;
    this.compactChoiceValidation = compactChoiceValidation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so it happens exactly once, through addView; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.compact_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactChoiceBinding bind(@NonNull View rootView) {
    int id;
    // On any break, the code after the block runs with id holding the last ID tried, which is the
    // missing one; when all six are present, bind reaches the return inside the block.
    missingId: {
      id = R.id.compact_choice_additional_info;
      FrameLayout compactChoiceAdditionalInfo = rootView.findViewById(id);
      if (compactChoiceAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.compact_choice_choice_detail;
      FrameLayout compactChoiceChoiceDetail = rootView.findViewById(id);
      if (compactChoiceChoiceDetail == null) {
        break missingId;
      }

      id = R.id.compact_choice_choices;
      ValidatedSpinner compactChoiceChoices = rootView.findViewById(id);
      if (compactChoiceChoices == null) {
        break missingId;
      }

      // This cast runs after the first three lookups, so a root of another type throws
      // ClassCastException only once those three views were found.
      ConstraintLayout compactChoiceCompactChoiceGroup = (ConstraintLayout) rootView;

      id = R.id.compact_choice_label;
      FrameLayout compactChoiceLabel = rootView.findViewById(id);
      if (compactChoiceLabel == null) {
        break missingId;
      }

      id = R.id.compact_choice_result_text;
      FrameLayout compactChoiceResultText = rootView.findViewById(id);
      if (compactChoiceResultText == null) {
        break missingId;
      }

      id = R.id.compact_choice_validation;
      FrameLayout compactChoiceValidation = rootView.findViewById(id);
      if (compactChoiceValidation == null) {
        break missingId;
      }

      return new CompactChoiceBinding((ConstraintLayout) rootView, compactChoiceAdditionalInfo,
          compactChoiceChoiceDetail, compactChoiceChoices, compactChoiceCompactChoiceGroup,
          compactChoiceLabel, compactChoiceResultText, compactChoiceValidation);
    }
    // getResourceName turns the numeric ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
