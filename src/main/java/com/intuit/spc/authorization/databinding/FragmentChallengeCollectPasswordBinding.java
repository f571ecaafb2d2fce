/*
 * Binds the collect-password challenge layout to typed fields for its message, title, learn-more
 * text, password widget, continue button and included legal section. Both inflate overloads
 * inflate the layout without attaching it during inflation, then pass the root to bind. bind finds
 * each required child by id, wraps the legal view in its own binding, and only then calls the
 * private constructor. A returned binding therefore never holds a null field, and a layout missing
 * any required view raises an exception instead.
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
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordView;

public final class FragmentChallengeCollectPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root itself into this field, so it and rootView always refer
   * to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TypeFacedTextView collectPasswordMessageTextView;

  @NonNull
  public final TypeFacedButton continueButton;

  @NonNull
  public final CreatePasswordView createPasswordView;

  @NonNull
  public final TypeFacedTextView learnMoreTextView;

  /**
   * Holds the nested binding for the included legal section rather than the included view, so its
   * inner views are reached through this object.
   */
  @NonNull
  public final LicenseAndPrivacyBinding legalText;

  @NonNull
  public final TypeFacedTextView titleTextView;

  private FragmentChallengeCollectPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout challengeRootLayout,
      @NonNull TypeFacedTextView collectPasswordMessageTextView,
      @NonNull TypeFacedButton continueButton, @NonNull CreatePasswordView createPasswordView,
      @NonNull TypeFacedTextView learnMoreTextView, @NonNull LicenseAndPrivacyBinding legalText,
      @NonNull TypeFacedTextView titleTextView) {
    this.rootView = rootView;
    this.challengeRootLayout = challengeRootLayout;
    this.collectPasswordMessageTextView = collectPasswordMessageTextView;
    this.continueButton = continueButton;
    this.createPasswordView = createPasswordView;
    this.learnMoreTextView = learnMoreTextView;
    this.legalText = legalText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeCollectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeCollectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which is the view bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_challenge_collect_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeCollectPasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view message.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

      id = R.id.collectPasswordMessageTextView;
      TypeFacedTextView collectPasswordMessageTextView = rootView.findViewById(id);
      if (collectPasswordMessageTextView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TypeFacedButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.createPasswordView;
      CreatePasswordView createPasswordView = rootView.findViewById(id);
      if (createPasswordView == null) {
        break missingId;
      }

      id = R.id.learnMoreTextView;
      TypeFacedTextView learnMoreTextView = rootView.findViewById(id);
      if (learnMoreTextView == null) {
        break missingId;
      }

      id = R.id.legalText;
      View legalText = rootView.findViewById(id);
      if (legalText == null) {
        break missingId;
      }
      // The found view is handed to LicenseAndPrivacyBinding.bind, and the constructor gets that
      // binding, not the raw view.
      LicenseAndPrivacyBinding binding_legalText = LicenseAndPrivacyBinding.bind(legalText);

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentChallengeCollectPasswordBinding((LinearLayout) rootView,
          challengeRootLayout, collectPasswordMessageTextView, continueButton, createPasswordView,
          learnMoreTextView, binding_legalText, titleTextView);
    }
    // Reached only through break, with id still set to the failed lookup; e.g. without
    // continueButton the search stops there, later views are never checked, and the message names
    // package:id/continueButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
