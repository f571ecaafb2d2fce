/*
 * Wraps the phone proofing layout in an object exposing its title, description, phone input,
 * continue button, card container and fine print, plus the root as challengeRootLayout. inflate
 * builds the tree from R.layout.fragment_challenge_phone_proofing, optionally attaches it, and
 * calls bind. bind casts the root, then looks up six children in order and stops with an exception
 * at the first missing one. A returned instance therefore has every field non-null.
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
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;

public final class FragmentChallengePhoneProofingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TypeFacedButton continueButton;

  @NonNull
  public final TypeFacedTextView descriptionTextView;

  /**
   * Held with its custom type; findViewById's result is cast to PhoneInputView on assignment in
   * bind.
   */
  @NonNull
  public final PhoneInputView phoneInputView;

  @NonNull
  public final LinearLayout phoneProofingCardContainerLayout;

  @NonNull
  public final TypeFacedTextView phoneProofingFineprintTV;

  @NonNull
  public final TypeFacedTextView titleTextView;

  /**
   * Only bind calls this, after checking each view.
   */
  private FragmentChallengePhoneProofingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout challengeRootLayout, @NonNull TypeFacedButton continueButton,
      @NonNull TypeFacedTextView descriptionTextView, @NonNull PhoneInputView phoneInputView,
      @NonNull LinearLayout phoneProofingCardContainerLayout,
      @NonNull TypeFacedTextView phoneProofingFineprintTV,
      @NonNull TypeFacedTextView titleTextView) {
    this.rootView = rootView;
    this.challengeRootLayout = challengeRootLayout;
    this.continueButton = continueButton;
    this.descriptionTextView = descriptionTextView;
    this.phoneInputView = phoneInputView;
    this.phoneProofingCardContainerLayout = phoneProofingCardContainerLayout;
    this.phoneProofingFineprintTV = phoneProofingFineprintTV;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengePhoneProofingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengePhoneProofingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; using attachToRoot true would make inflate return
    // parent, and bind would then bind against the wrong view.
    View root = inflater.inflate(R.layout.fragment_challenge_phone_proofing, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengePhoneProofingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast first, so a non-LinearLayout root fails with ClassCastException before
      // any child lookup runs.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

      id = R.id.continueButton;
      TypeFacedButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TypeFacedTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // A view with this id but a different class fails with ClassCastException at this assignment
      // rather than at the null check.
      id = R.id.phoneInputView;
      PhoneInputView phoneInputView = rootView.findViewById(id);
      if (phoneInputView == null) {
        break missingId;
      }

      // These two ids mix underscores and capitals, while their fields are plain camelCase;
      // renaming an id in the layout means changing this reference.
      id = R.id.phone_proofing_cardContainer_Layout;
      LinearLayout phoneProofingCardContainerLayout = rootView.findViewById(id);
      if (phoneProofingCardContainerLayout == null) {
        break missingId;
      }

      id = R.id.phone_proofing_fineprint_TV;
      TypeFacedTextView phoneProofingFineprintTV = rootView.findViewById(id);
      if (phoneProofingFineprintTV == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView is passed twice, as the private root
      // and as challengeRootLayout.
      return new FragmentChallengePhoneProofingBinding((LinearLayout) rootView, challengeRootLayout,
          continueButton, descriptionTextView, phoneInputView, phoneProofingCardContainerLayout,
          phoneProofingFineprintTV, titleTextView);
    }
    // id holds the id of the first view not found, e.g. R.id.phoneInputView if the button and
    // description exist but the input does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
