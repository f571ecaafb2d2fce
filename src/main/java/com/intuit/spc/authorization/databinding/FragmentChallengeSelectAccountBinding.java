/*
 * Wraps the select-account layout in an object exposing its accounts container, description and
 * title, plus the root as challengeRootLayout. inflate builds the tree from
 * R.layout.fragment_challenge_select_account and passes it to bind. bind looks up three children
 * and throws naming the first that is missing, so a returned instance has each field set.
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

public final class FragmentChallengeSelectAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountsLayout;

  /**
   * Same object as the private rootView.
   */
  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TypeFacedTextView descriptionTextView;

  @NonNull
  public final TypeFacedTextView titleTextView;

  private FragmentChallengeSelectAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountsLayout, @NonNull LinearLayout challengeRootLayout,
      @NonNull TypeFacedTextView descriptionTextView, @NonNull TypeFacedTextView titleTextView) {
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.challengeRootLayout = challengeRootLayout;
    this.descriptionTextView = descriptionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root here because attachToRoot is false; attaching, when asked,
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_challenge_select_account, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeSelectAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Looked up before the root cast, so a missing accountsLayout is reported by id even if the
      // root type is also wrong.
      id = R.id.accountsLayout;
      LinearLayout accountsLayout = rootView.findViewById(id);
      if (accountsLayout == null) {
        break missingId;
      }

      // No lookup for the root view; it is cast and reused, failing with ClassCastException if it
      // is not a LinearLayout.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

      id = R.id.descriptionTextView;
      TypeFacedTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views.
      return new FragmentChallengeSelectAccountBinding((LinearLayout) rootView, accountsLayout,
          challengeRootLayout, descriptionTextView, titleTextView);
    }
    // Only reachable by a break, with id naming the first absent view, e.g. R.id.titleTextView if
    // only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
