/*
 * Wraps the one-time-password code entry layout in an object whose public fields hold its views,
 * so callers reach each widget without their own lookups. inflate builds the view tree from
 * R.layout.fragment_challenge_one_time_password_code_entry, optionally attaches it, and passes it
 * to bind. bind finds each required child by id and hands them all to the private constructor.
 * bind stops at the first child it cannot find and throws, so any returned instance has every
 * field non-null. The root must be a LinearLayout and is exposed both through getRoot() and as
 * challengeRootLayout.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FragmentChallengeOneTimePasswordCodeEntryBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the same object is also published as challengeRootLayout, so the
   * two fields never differ.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TypeFacedEditText codeEntryEditText;

  @NonNull
  public final TypeFacedTextView codeEntryLabelTextView;

  @NonNull
  public final TypeFacedTextView descriptionTextView;

  @NonNull
  public final TypeFacedTextView editLinkTextView;

  @NonNull
  public final TypeFacedTextView helpLinkTextView;

  @NonNull
  public final TypeFacedTextView infoTextView;

  @NonNull
  public final RelativeLayout mfaCodeEntryFieldLayout;

  @NonNull
  public final RelativeLayout mfaViewSubtextLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TypeFacedTextView skipTextView;

  @NonNull
  public final TypeFacedTextView subTextTextView;

  @NonNull
  public final TypeFacedTextView titleTextView;

  private FragmentChallengeOneTimePasswordCodeEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout challengeRootLayout, @NonNull TypeFacedEditText codeEntryEditText,
      @NonNull TypeFacedTextView codeEntryLabelTextView,
      @NonNull TypeFacedTextView descriptionTextView, @NonNull TypeFacedTextView editLinkTextView,
      @NonNull TypeFacedTextView helpLinkTextView, @NonNull TypeFacedTextView infoTextView,
      @NonNull RelativeLayout mfaCodeEntryFieldLayout,
      @NonNull RelativeLayout mfaViewSubtextLayout, @NonNull ProgressBar progressBar,
      @NonNull TypeFacedTextView skipTextView, @NonNull TypeFacedTextView subTextTextView,
      @NonNull TypeFacedTextView titleTextView) {
    this.rootView = rootView;
    this.challengeRootLayout = challengeRootLayout;
    this.codeEntryEditText = codeEntryEditText;
    this.codeEntryLabelTextView = codeEntryLabelTextView;
    this.descriptionTextView = descriptionTextView;
    this.editLinkTextView = editLinkTextView;
    this.helpLinkTextView = helpLinkTextView;
    this.infoTextView = infoTextView;
    this.mfaCodeEntryFieldLayout = mfaCodeEntryFieldLayout;
    this.mfaViewSubtextLayout = mfaViewSubtextLayout;
    this.progressBar = progressBar;
    this.skipTextView = skipTextView;
    this.subTextTextView = subTextTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Satisfies ViewBinding by returning the exact view bind received, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeOneTimePasswordCodeEntryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeOneTimePasswordCodeEntryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params; inflating
    // with true would return parent instead of the layout root, and bind would then search from
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_challenge_one_time_password_code_entry, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeOneTimePasswordCodeEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // No lookup or null check is needed because the root itself is this view; a root that is not
      // a LinearLayout fails here with ClassCastException before any child is searched.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

      // Lookups run in a fixed order and the first absent view leaves the block, so id names that
      // view; e.g. if codeEntryEditText is found but codeEntryLabelTextView is not, id equals
      // R.id.codeEntryLabelTextView and no later view is searched.
      id = R.id.codeEntryEditText;
      TypeFacedEditText codeEntryEditText = rootView.findViewById(id);
      if (codeEntryEditText == null) {
        break missingId;
      }

      id = R.id.codeEntryLabelTextView;
      TypeFacedTextView codeEntryLabelTextView = rootView.findViewById(id);
      if (codeEntryLabelTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TypeFacedTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.editLinkTextView;
      TypeFacedTextView editLinkTextView = rootView.findViewById(id);
      if (editLinkTextView == null) {
        break missingId;
      }

      id = R.id.helpLinkTextView;
      TypeFacedTextView helpLinkTextView = rootView.findViewById(id);
      if (helpLinkTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TypeFacedTextView infoTextView = rootView.findViewById(id);
      if (infoTextView == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase, so renaming it in the layout
      // means changing this reference, not the field.
      id = R.id.mfa_code_entry_field_layout;
      RelativeLayout mfaCodeEntryFieldLayout = rootView.findViewById(id);
      if (mfaCodeEntryFieldLayout == null) {
        break missingId;
      }

      id = R.id.mfa_view_subtext_layout;
      RelativeLayout mfaViewSubtextLayout = rootView.findViewById(id);
      if (mfaViewSubtextLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      TypeFacedTextView skipTextView = rootView.findViewById(id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.subTextTextView;
      TypeFacedTextView subTextTextView = rootView.findViewById(id);
      if (subTextTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; rootView is passed twice, once as the
      // private root and once as challengeRootLayout.
      return new FragmentChallengeOneTimePasswordCodeEntryBinding((LinearLayout) rootView,
          challengeRootLayout, codeEntryEditText, codeEntryLabelTextView, descriptionTextView,
          editLinkTextView, helpLinkTextView, infoTextView, mfaCodeEntryFieldLayout,
          mfaViewSubtextLayout, progressBar, skipTextView, subTextTextView, titleTextView);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/entry form
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully bound instance or no
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
