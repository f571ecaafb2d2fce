/*
 * Wraps the challenge options list layout in an object exposing its list view, description and
 * title, plus the root LinearLayout reused as challengeRootLayout. inflate builds the tree from
 * R.layout.fragment_challenge_options_list and passes it to bind. bind looks up the three children
 * by id and throws on the first that is missing, so any returned instance has every field set.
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
import com.intuit.spc.authorization.ui.common.view.challengelist.ChallengeListView;

public final class FragmentChallengeOptionsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChallengeListView challengeListView;

  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TypeFacedTextView descriptionTextView;

  @NonNull
  public final TypeFacedTextView titleTextView;

  /**
   * Only bind calls this, after confirming each view is non-null.
   */
  private FragmentChallengeOptionsListBinding(@NonNull LinearLayout rootView,
      @NonNull ChallengeListView challengeListView, @NonNull LinearLayout challengeRootLayout,
      @NonNull TypeFacedTextView descriptionTextView, @NonNull TypeFacedTextView titleTextView) {
    this.rootView = rootView;
    this.challengeListView = challengeListView;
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
  public static FragmentChallengeOptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeOptionsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching is done below, so the returned view is the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_challenge_options_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeOptionsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The list is looked up before the root is cast. A missing list is reported as a
      // NullPointerException naming its id; a list that is present under a root that is not a
      // LinearLayout fails at the cast with ClassCastException.
      id = R.id.challengeListView;
      ChallengeListView challengeListView = rootView.findViewById(id);
      if (challengeListView == null) {
        break missingId;
      }

      // Root and challengeRootLayout are the same object, so no lookup is done.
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
      return new FragmentChallengeOptionsListBinding((LinearLayout) rootView, challengeListView,
          challengeRootLayout, descriptionTextView, titleTextView);
    }
    // id still holds the value set just before the failing lookup, e.g. R.id.titleTextView if only
    // the title was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
