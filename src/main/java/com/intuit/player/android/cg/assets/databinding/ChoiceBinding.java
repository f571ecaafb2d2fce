/*
 * Binds the choice layout's six views into typed final fields so callers skip repeated lookups:
 * five children found by ID plus the ConstraintLayout root, which doubles as the choice group.
 * inflate creates the view tree and hands it to bind. bind finds each child by ID, fails fast
 * naming the first one absent, and wraps the root. The layout root must therefore be a
 * ConstraintLayout.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

/**
 * A view binding for <code>choice.xml</code> layout resource.
 * @see R.layout#choice
 */
public final class ChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout choiceAdditionalInfo;

  @NonNull
  public final RadioGroup choiceChoices;

  /**
   * Same object as the root view; bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout choiceGroup;

  @NonNull
  public final FrameLayout choiceLabel;

  @NonNull
  public final FrameLayout choiceResultText;

  @NonNull
  public final FrameLayout choiceValidation;

  private ChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout choiceAdditionalInfo, @NonNull RadioGroup choiceChoices,
      @NonNull ConstraintLayout choiceGroup, @NonNull FrameLayout choiceLabel,
      @NonNull FrameLayout choiceResultText, @NonNull FrameLayout choiceValidation) {
    this.rootView = rootView;
    this.choiceAdditionalInfo = choiceAdditionalInfo;
    this.choiceChoices = choiceChoices;
    this.choiceGroup = choiceGroup;
    this.choiceLabel = choiceLabel;
    this.choiceResultText = choiceResultText;
    this.choiceValidation = choiceValidation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout's params resolve against it, and attaching is left
    // to the next step; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so after a break it names the missing view; for
    // example, an absent choice_label makes the message end in that view's resource name.
    missingId: {
      id = R.id.choice_additional_info;
      FrameLayout choiceAdditionalInfo = rootView.findViewById(id);
      if (choiceAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.choice_choices;
      RadioGroup choiceChoices = rootView.findViewById(id);
      if (choiceChoices == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, rather than the
      // missing-view error, once the first two children were found.
      ConstraintLayout choiceGroup = (ConstraintLayout) rootView;

      id = R.id.choice_label;
      FrameLayout choiceLabel = rootView.findViewById(id);
      if (choiceLabel == null) {
        break missingId;
      }

      id = R.id.choice_result_text;
      FrameLayout choiceResultText = rootView.findViewById(id);
      if (choiceResultText == null) {
        break missingId;
      }

      id = R.id.choice_validation;
      FrameLayout choiceValidation = rootView.findViewById(id);
      if (choiceValidation == null) {
        break missingId;
      }

      return new ChoiceBinding((ConstraintLayout) rootView, choiceAdditionalInfo, choiceChoices,
          choiceGroup, choiceLabel, choiceResultText, choiceValidation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
