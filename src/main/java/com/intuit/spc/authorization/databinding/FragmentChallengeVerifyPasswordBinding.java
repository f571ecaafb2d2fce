/*
 * Binds the verify-password challenge layout to typed final fields. The layout covers username and
 * password inputs with their TextInputLayout wrappers, continue and secondary-challenge controls,
 * a progress bar, several text views and an included legal-text section. Inflate builds the tree
 * and passes its root to bind, which looks up each child by id in a fixed order. The included
 * section is bound through LicenseAndPrivacyBinding.bind and stored as that nested binding, not as
 * a raw view, and the root LinearLayout also serves as challengeRootLayout. The first lookup that
 * returns null ends binding with a NullPointerException naming that id, so no partly bound object
 * is returned.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FragmentChallengeVerifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TypeFacedButton continueButton;

  @NonNull
  public final ProgressBar continueProgressBar;

  @NonNull
  public final TypeFacedTextView forgotPasswordTextView;

  @NonNull
  public final TypeFacedTextView identifierTextView;

  @NonNull
  public final TypeFacedTextView learnMoreTextView;

  /**
   * Nested binding built from the view with id legalText; the included section's widgets are
   * reached through it rather than through this class.
   */
  @NonNull
  public final LicenseAndPrivacyBinding legalText;

  @NonNull
  public final TypeFacedTextView messageTextView;

  /**
   * passwordEditText and passwordTextInputLayout are looked up independently, so a layout holding
   * one without the other still fails binding.
   */
  @NonNull
  public final TypeFacedEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final TypeFacedButton secondaryChallengeButton;

  @NonNull
  public final TypeFacedTextView secondaryChallengeDivider;

  @NonNull
  public final LinearLayout secondaryChallengeLayout;

  @NonNull
  public final TypeFacedTextView titleTextView;

  @NonNull
  public final TypeFacedEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextInputLayout;

  private FragmentChallengeVerifyPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout challengeRootLayout, @NonNull TypeFacedButton continueButton,
      @NonNull ProgressBar continueProgressBar,
      @NonNull TypeFacedTextView forgotPasswordTextView,
      @NonNull TypeFacedTextView identifierTextView,
      @NonNull TypeFacedTextView learnMoreTextView, @NonNull LicenseAndPrivacyBinding legalText,
      @NonNull TypeFacedTextView messageTextView, @NonNull TypeFacedEditText passwordEditText,
      @NonNull TextInputLayout passwordTextInputLayout,
      @NonNull TypeFacedButton secondaryChallengeButton,
      @NonNull TypeFacedTextView secondaryChallengeDivider,
      @NonNull LinearLayout secondaryChallengeLayout, @NonNull TypeFacedTextView titleTextView,
      @NonNull TypeFacedEditText usernameEditText,
      @NonNull TextInputLayout usernameTextInputLayout) {
    this.rootView = rootView;
    this.challengeRootLayout = challengeRootLayout;
    this.continueButton = continueButton;
    this.continueProgressBar = continueProgressBar;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.identifierTextView = identifierTextView;
    this.learnMoreTextView = learnMoreTextView;
    this.legalText = legalText;
    this.messageTextView = messageTextView;
    this.passwordEditText = passwordEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.secondaryChallengeButton = secondaryChallengeButton;
    this.secondaryChallengeDivider = secondaryChallengeDivider;
    this.secondaryChallengeLayout = secondaryChallengeLayout;
    this.titleTextView = titleTextView;
    this.usernameEditText = usernameEditText;
    this.usernameTextInputLayout = usernameTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not parent; attaching
    // happens only through the explicit addView call.
    View root = inflater.inflate(R.layout.fragment_challenge_verify_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeVerifyPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

      id = R.id.continueButton;
      // From here lookups follow this order; when several ids are missing, only the first one
      // reaches the error, for example continueButton ahead of titleTextView.
      TypeFacedButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueProgressBar;
      ProgressBar continueProgressBar = rootView.findViewById(id);
      if (continueProgressBar == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      TypeFacedTextView forgotPasswordTextView = rootView.findViewById(id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.identifierTextView;
      TypeFacedTextView identifierTextView = rootView.findViewById(id);
      if (identifierTextView == null) {
        break missingId;
      }

      id = R.id.learnMoreTextView;
      TypeFacedTextView learnMoreTextView = rootView.findViewById(id);
      if (learnMoreTextView == null) {
        break missingId;
      }

      id = R.id.legalText;
      // Fetched as a plain View and handed whole to the nested binding; only its presence is
      // checked here.
      View legalText = rootView.findViewById(id);
      if (legalText == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown inside
      // LicenseAndPrivacyBinding.bind passes up out of this method even if later ids here are also
      // missing.
      LicenseAndPrivacyBinding binding_legalText = LicenseAndPrivacyBinding.bind(legalText);

      id = R.id.messageTextView;
      TypeFacedTextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TypeFacedEditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = rootView.findViewById(id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.secondaryChallengeButton;
      TypeFacedButton secondaryChallengeButton = rootView.findViewById(id);
      if (secondaryChallengeButton == null) {
        break missingId;
      }

      id = R.id.secondaryChallengeDivider;
      TypeFacedTextView secondaryChallengeDivider = rootView.findViewById(id);
      if (secondaryChallengeDivider == null) {
        break missingId;
      }

      id = R.id.secondaryChallengeLayout;
      LinearLayout secondaryChallengeLayout = rootView.findViewById(id);
      if (secondaryChallengeLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.usernameEditText;
      TypeFacedEditText usernameEditText = rootView.findViewById(id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.usernameTextInputLayout;
      TextInputLayout usernameTextInputLayout = rootView.findViewById(id);
      if (usernameTextInputLayout == null) {
        break missingId;
      }

      // Seventeen constructor arguments: the root twice, as rootView and challengeRootLayout, plus
      // fourteen found views and the nested binding.
      return new FragmentChallengeVerifyPasswordBinding((LinearLayout) rootView, challengeRootLayout,
          continueButton, continueProgressBar, forgotPasswordTextView, identifierTextView,
          learnMoreTextView, binding_legalText, messageTextView, passwordEditText,
          passwordTextInputLayout, secondaryChallengeButton, secondaryChallengeDivider,
          secondaryChallengeLayout, titleTextView, usernameEditText, usernameTextInputLayout);
    }
    // id holds the id whose lookup failed, and getResourceName gives its full package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
