/*
 * Binds the fragment_challenge_collect_contact_info layout. It holds validated edit texts for
 * username, email and email confirmation, password and phone input views, text views, a continue
 * button and a nested license and privacy section. inflate inflates the layout and defers to bind.
 * bind takes the root itself as challengeRootLayout, then looks up ten children by ID, wrapping
 * the legalText child in its own LicenseAndPrivacyBinding. It builds the instance only when every
 * child was found.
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
import com.intuit.spc.authorization.ui.common.view.passwordinput.PasswordInputView;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;
import com.intuit.spc.authorization.ui.common.view.validatededittext.ValidatedEditText;

public final class FragmentChallengeCollectContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. bind assigns the root to this field instead of looking it up, so
   * getRoot and this field refer to one view.
   */
  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final ValidatedEditText confirmEmailValidatedEditText;

  @NonNull
  public final TypeFacedButton continueButton;

  @NonNull
  public final ValidatedEditText emailValidatedEditText;

  @NonNull
  public final TypeFacedTextView learnMoreTextView;

  /**
   * A nested binding rather than a view. Its inner views are reached through it, and it is built
   * from the view with ID legalText.
   */
  @NonNull
  public final LicenseAndPrivacyBinding legalText;

  @NonNull
  public final TypeFacedTextView messageTextView;

  @NonNull
  public final PasswordInputView passwordInputView;

  @NonNull
  public final PhoneInputView phoneInputView;

  @NonNull
  public final TypeFacedTextView titleTextView;

  @NonNull
  public final ValidatedEditText usernameValidatedEditText;

  private FragmentChallengeCollectContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout challengeRootLayout,
      @NonNull ValidatedEditText confirmEmailValidatedEditText,
      @NonNull TypeFacedButton continueButton, @NonNull ValidatedEditText emailValidatedEditText,
      @NonNull TypeFacedTextView learnMoreTextView, @NonNull LicenseAndPrivacyBinding legalText,
      @NonNull TypeFacedTextView messageTextView, @NonNull PasswordInputView passwordInputView,
      @NonNull PhoneInputView phoneInputView, @NonNull TypeFacedTextView titleTextView,
      @NonNull ValidatedEditText usernameValidatedEditText) {
    this.rootView = rootView;
    this.challengeRootLayout = challengeRootLayout;
    this.confirmEmailValidatedEditText = confirmEmailValidatedEditText;
    this.continueButton = continueButton;
    this.emailValidatedEditText = emailValidatedEditText;
    this.learnMoreTextView = learnMoreTextView;
    this.legalText = legalText;
    this.messageTextView = messageTextView;
    this.passwordInputView = passwordInputView;
    this.phoneInputView = phoneInputView;
    this.titleTextView = titleTextView;
    this.usernameValidatedEditText = usernameValidatedEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeCollectContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against a container and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeCollectContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the new root that bind needs. Passing the
    // parent still sets up the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_challenge_collect_contact_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeCollectContactInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one leaves the block
    // and its ID is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here rather than a missing-view error.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

      id = R.id.confirmEmailValidatedEditText;
      ValidatedEditText confirmEmailValidatedEditText = rootView.findViewById(id);
      if (confirmEmailValidatedEditText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TypeFacedButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.emailValidatedEditText;
      ValidatedEditText emailValidatedEditText = rootView.findViewById(id);
      if (emailValidatedEditText == null) {
        break missingId;
      }

      id = R.id.learnMoreTextView;
      TypeFacedTextView learnMoreTextView = rootView.findViewById(id);
      if (learnMoreTextView == null) {
        break missingId;
      }

      id = R.id.legalText;
      // Fetched as a plain View because only its presence is checked here; its inner views are
      // resolved by LicenseAndPrivacyBinding.bind.
      View legalText = rootView.findViewById(id);
      if (legalText == null) {
        break missingId;
      }
      // Called before the remaining lookups, so whatever that bind does with legalText's children
      // happens before messageTextView is checked.
      LicenseAndPrivacyBinding binding_legalText = LicenseAndPrivacyBinding.bind(legalText);

      id = R.id.messageTextView;
      TypeFacedTextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.passwordInputView;
      PasswordInputView passwordInputView = rootView.findViewById(id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.phoneInputView;
      PhoneInputView phoneInputView = rootView.findViewById(id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.usernameValidatedEditText;
      ValidatedEditText usernameValidatedEditText = rootView.findViewById(id);
      if (usernameValidatedEditText == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded.
      return new FragmentChallengeCollectContactInfoBinding((LinearLayout) rootView,
          challengeRootLayout, confirmEmailValidatedEditText, continueButton,
          emailValidatedEditText, learnMoreTextView, binding_legalText, messageTextView,
          passwordInputView, phoneInputView, titleTextView, usernameValidatedEditText);
    }
    // For example, if learnMoreTextView is absent, the three earlier lookups pass, id is
    // R.id.learnMoreTextView, and legalText is never bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
