/*
 * Binds the question_answer layout, whose ConstraintLayout root holds one LinearLayout and eight
 * FrameLayout sections, and exposes them as final public fields. inflate builds the view tree,
 * attaches it if asked, and passes its root to bind; bind can also wrap a root inflated by other
 * code. bind requires all nine children and throws at the first absent one, in field order, with
 * that id's resource name in the message. Its sections match those of the info layout, plus a
 * fields container.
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

public final class QuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout questionAnswerActions;

  @NonNull
  public final FrameLayout questionAnswerAdditionalInfo;

  @NonNull
  public final FrameLayout questionAnswerFields;

  @NonNull
  public final FrameLayout questionAnswerFooter;

  @NonNull
  public final FrameLayout questionAnswerHeader;

  @NonNull
  public final FrameLayout questionAnswerPrimaryInfo;

  @NonNull
  public final FrameLayout questionAnswerSubtitle;

  @NonNull
  public final FrameLayout questionAnswerTip;

  @NonNull
  public final FrameLayout questionAnswerTitle;

  /**
   * Private, so every instance has passed bind's checks. Eight parameters share the FrameLayout
   * type and are matched by position, so two of them swapped in bind's call would compile and bind
   * views to the wrong fields.
   */
  private QuestionAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout questionAnswerActions,
      @NonNull FrameLayout questionAnswerAdditionalInfo, @NonNull FrameLayout questionAnswerFields,
      @NonNull FrameLayout questionAnswerFooter, @NonNull FrameLayout questionAnswerHeader,
      @NonNull FrameLayout questionAnswerPrimaryInfo, @NonNull FrameLayout questionAnswerSubtitle,
      @NonNull FrameLayout questionAnswerTip, @NonNull FrameLayout questionAnswerTitle) {
    this.rootView = rootView;
    this.questionAnswerActions = questionAnswerActions;
    this.questionAnswerAdditionalInfo = questionAnswerAdditionalInfo;
    this.questionAnswerFields = questionAnswerFields;
    this.questionAnswerFooter = questionAnswerFooter;
    this.questionAnswerHeader = questionAnswerHeader;
    this.questionAnswerPrimaryInfo = questionAnswerPrimaryInfo;
    this.questionAnswerSubtitle = questionAnswerSubtitle;
    this.questionAnswerTip = questionAnswerTip;
    this.questionAnswerTitle = questionAnswerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching is done below by
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the missing child. For example, if
    // actions, additionalInfo and fields are found but footer is not, id is
    // R.id.question_answer_footer, and the header through title lookups are skipped.
    missingId: {
      id = R.id.question_answer_actions;
      LinearLayout questionAnswerActions = rootView.findViewById(id);
      if (questionAnswerActions == null) {
        break missingId;
      }

      id = R.id.question_answer_additionalInfo;
      FrameLayout questionAnswerAdditionalInfo = rootView.findViewById(id);
      if (questionAnswerAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.question_answer_fields;
      FrameLayout questionAnswerFields = rootView.findViewById(id);
      if (questionAnswerFields == null) {
        break missingId;
      }

      id = R.id.question_answer_footer;
      FrameLayout questionAnswerFooter = rootView.findViewById(id);
      if (questionAnswerFooter == null) {
        break missingId;
      }

      id = R.id.question_answer_header;
      FrameLayout questionAnswerHeader = rootView.findViewById(id);
      if (questionAnswerHeader == null) {
        break missingId;
      }

      id = R.id.question_answer_primaryInfo;
      FrameLayout questionAnswerPrimaryInfo = rootView.findViewById(id);
      if (questionAnswerPrimaryInfo == null) {
        break missingId;
      }

      id = R.id.question_answer_subtitle;
      FrameLayout questionAnswerSubtitle = rootView.findViewById(id);
      if (questionAnswerSubtitle == null) {
        break missingId;
      }

      id = R.id.question_answer_tip;
      FrameLayout questionAnswerTip = rootView.findViewById(id);
      if (questionAnswerTip == null) {
        break missingId;
      }

      id = R.id.question_answer_title;
      FrameLayout questionAnswerTitle = rootView.findViewById(id);
      if (questionAnswerTitle == null) {
        break missingId;
      }

      // All nine children were found by now. The cast is the last check, and a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-id error.
      return new QuestionAnswerBinding((ConstraintLayout) rootView, questionAnswerActions,
          questionAnswerAdditionalInfo, questionAnswerFields, questionAnswerFooter,
          questionAnswerHeader, questionAnswerPrimaryInfo, questionAnswerSubtitle,
          questionAnswerTip, questionAnswerTitle);
    }
    // getResourceName returns the full package:type/entry name of the missing id, which becomes
    // part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
