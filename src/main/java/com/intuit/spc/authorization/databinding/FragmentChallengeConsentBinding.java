/*
 * Binds the consent challenge layout to typed fields for its title, body, card, agree button,
 * decline text and progress bar. Both inflate overloads inflate the layout detached and pass the
 * result to bind. bind checks six id lookups in order, casts the root, and only then calls the
 * private constructor, so a returned binding never holds a null view. A missing view ends bind
 * with an exception naming its resource id.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class FragmentChallengeConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final LinearLayout cardLayout;

  /**
   * Filled by casting the root in bind, not by an id lookup, so this and rootView are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TextView declineTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTextView;

  private FragmentChallengeConsentBinding(@NonNull LinearLayout rootView,
      @NonNull Button agreeButton, @NonNull TextView bodyTextView,
      @NonNull LinearLayout cardLayout, @NonNull LinearLayout challengeRootLayout,
      @NonNull TextView declineTextView, @NonNull ProgressBar progressBar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.bodyTextView = bodyTextView;
    this.cardLayout = cardLayout;
    this.challengeRootLayout = challengeRootLayout;
    this.declineTextView = declineTextView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent, so bind gets
    // the view it expects; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_challenge_consent, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeConsentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.agreeButton;
      Button agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.bodyTextView;
      TextView bodyTextView = rootView.findViewById(id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a non-LinearLayout root that also lacks agreeButton
      // reports the missing id rather than a ClassCastException.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

      id = R.id.declineTextView;
      TextView declineTextView = rootView.findViewById(id);
      if (declineTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentChallengeConsentBinding((LinearLayout) rootView, agreeButton, bodyTextView,
          cardLayout, challengeRootLayout, declineTextView, progressBar, titleTextView);
    }
    // Only reached by break; e.g. if progressBar is absent, the checks for agreeButton through
    // declineTextView pass, id holds R.id.progressBar, and the message ends with its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
