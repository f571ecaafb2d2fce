/*
 * Binds the update-password challenge layout to typed final fields: a LinearLayout root holding a
 * card, a password-creation view, a title, a message and a continue button. Either inflate
 * overload produces a view tree and passes it to bind. Bind resolves each child id in a fixed
 * order and feeds the results to the private constructor. The first id that resolves to nothing
 * aborts binding with a NullPointerException carrying that id's resource name.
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

public final class FragmentChallengeUpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardLayout;

  /**
   * Same object as rootView rather than a separate child, so it is never null once bound.
   */
  @NonNull
  public final LinearLayout challengeRootLayout;

  @NonNull
  public final TypeFacedButton continueButton;

  @NonNull
  public final CreatePasswordView createPasswordView;

  @NonNull
  public final TypeFacedTextView messageTextView;

  @NonNull
  public final TypeFacedTextView titleTextView;

  private FragmentChallengeUpdatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardLayout, @NonNull LinearLayout challengeRootLayout,
      @NonNull TypeFacedButton continueButton, @NonNull CreatePasswordView createPasswordView,
      @NonNull TypeFacedTextView messageTextView, @NonNull TypeFacedTextView titleTextView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.challengeRootLayout = challengeRootLayout;
    this.continueButton = continueButton;
    this.createPasswordView = createPasswordView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling addView below, instead of letting the inflater attach, keeps root as the layout's
    // own LinearLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_challenge_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeUpdatePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cardLayout;
      // Lookups run in this order, which decides which id ends up in the error when several are
      // missing.
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      // Cast of the root; a layout whose root is not a LinearLayout throws ClassCastException
      // here, after cardLayout was already found.
      LinearLayout challengeRootLayout = (LinearLayout) rootView;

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

      id = R.id.messageTextView;
      TypeFacedTextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and challengeRootLayout are the
      // same object.
      return new FragmentChallengeUpdatePasswordBinding((LinearLayout) rootView, cardLayout,
          challengeRootLayout, continueButton, createPasswordView, messageTextView, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name such as the one ending in id/titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
