/*
 * Wraps the out-of-wallet question layout in an object whose fields expose its title, description,
 * question text, two help links and the choices container. inflate builds the tree from
 * R.layout.fragment_challenge_out_of_wallet_question and passes it to bind. bind looks up the six
 * children in a fixed order and throws naming the first that is missing. The root must be a
 * LinearLayout and doubles as rootLayout.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FragmentChallengeOutOfWalletQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView descriptionTextView;

  @NonNull
  public final TypeFacedTextView footerHelpLinkTextView;

  @NonNull
  public final TypeFacedTextView helpLinkTextView;

  @NonNull
  public final LinearLayout questionChoicesLayout;

  @NonNull
  public final TypeFacedTextView questionTextView;

  /**
   * Same object as the private rootView; getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TypeFacedTextView titleTextView;

  /**
   * Private, so every instance comes from bind with all views already checked.
   */
  private FragmentChallengeOutOfWalletQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView descriptionTextView,
      @NonNull TypeFacedTextView footerHelpLinkTextView,
      @NonNull TypeFacedTextView helpLinkTextView, @NonNull LinearLayout questionChoicesLayout,
      @NonNull TypeFacedTextView questionTextView, @NonNull LinearLayout rootLayout,
      @NonNull TypeFacedTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.footerHelpLinkTextView = footerHelpLinkTextView;
    this.helpLinkTextView = helpLinkTextView;
    this.questionChoicesLayout = questionChoicesLayout;
    this.questionTextView = questionTextView;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeOutOfWalletQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment; the caller places the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeOutOfWalletQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root instead of parent; attaching,
    // when asked, happens below.
    View root = inflater.inflate(R.layout.fragment_challenge_out_of_wallet_question, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent would fail on this call, so pass a parent whenever
      // attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeOutOfWalletQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Each failed lookup breaks out with id set to that view's id; e.g. if
      // footerHelpLinkTextView is absent, id holds R.id.footerHelpLinkTextView and the later four
      // views are never searched.
      id = R.id.descriptionTextView;
      TypeFacedTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.footerHelpLinkTextView;
      TypeFacedTextView footerHelpLinkTextView = rootView.findViewById(id);
      if (footerHelpLinkTextView == null) {
        break missingId;
      }

      id = R.id.helpLinkTextView;
      TypeFacedTextView helpLinkTextView = rootView.findViewById(id);
      if (helpLinkTextView == null) {
        break missingId;
      }

      id = R.id.questionChoicesLayout;
      LinearLayout questionChoicesLayout = rootView.findViewById(id);
      if (questionChoicesLayout == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TypeFacedTextView questionTextView = rootView.findViewById(id);
      if (questionTextView == null) {
        break missingId;
      }

      // The cast happens only after five lookups succeed, so a root of the wrong type surfaces as
      // ClassCastException here, not as the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView is passed both as the private root and
      // as rootLayout.
      return new FragmentChallengeOutOfWalletQuestionBinding((LinearLayout) rootView,
          descriptionTextView, footerHelpLinkTextView, helpLinkTextView, questionChoicesLayout,
          questionTextView, rootLayout, titleTextView);
    }
    // Only reachable through a break; the resource name in the message tells which layout entry
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
