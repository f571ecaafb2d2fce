/*
 * Binds the suggest-FIDO challenge layout to typed fields. Inflate turns the layout into a view
 * tree and hands its root to bind. Bind looks up each required child by id and passes them, with
 * the root itself, to the private constructor. The fields are final and set once, so a binding
 * only reflects the tree it was built from. A child that cannot be found makes bind throw a
 * NullPointerException naming that id, rather than return a partly filled binding.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FragmentChallengeSuggestFidoBinding implements ViewBinding {
  /**
   * Root of the bound tree and the same object exposed as container; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biometricIcon;

  /**
   * Not a child view: bind assigns the root cast to ConstraintLayout, so changes made through it
   * apply to the whole bound tree.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TypeFacedTextView inactivityTextView;

  @NonNull
  public final TypeFacedTextView maybeLaterTextView;

  @NonNull
  public final TypeFacedTextView protectTheAppTextView;

  @NonNull
  public final TypeFacedButton useBiometricButton;

  private FragmentChallengeSuggestFidoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView biometricIcon, @NonNull ConstraintLayout container,
      @NonNull TypeFacedTextView inactivityTextView, @NonNull TypeFacedTextView maybeLaterTextView,
      @NonNull TypeFacedTextView protectTheAppTextView,
      @NonNull TypeFacedButton useBiometricButton) {
    this.rootView = rootView;
    this.biometricIcon = biometricIcon;
    this.container = container;
    this.inactivityTextView = inactivityTextView;
    this.maybeLaterTextView = maybeLaterTextView;
    this.protectTheAppTextView = protectTheAppTextView;
    this.useBiometricButton = useBiometricButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeSuggestFidoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached anywhere, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeSuggestFidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's own root rather than parent,
    // and bind always receives the right view; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_challenge_suggest_fido, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeSuggestFidoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.biometric_icon;
      // findViewById searches the root and all its descendants, so the icon may sit at any depth.
      ImageView biometricIcon = rootView.findViewById(id);
      if (biometricIcon == null) {
        break missingId;
      }

      // The root doubles as container; a root that is not a ConstraintLayout fails this cast with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.inactivity_text_view;
      TypeFacedTextView inactivityTextView = rootView.findViewById(id);
      if (inactivityTextView == null) {
        break missingId;
      }

      id = R.id.maybe_later_text_view;
      TypeFacedTextView maybeLaterTextView = rootView.findViewById(id);
      if (maybeLaterTextView == null) {
        break missingId;
      }

      id = R.id.protect_the_app_text_view;
      TypeFacedTextView protectTheAppTextView = rootView.findViewById(id);
      if (protectTheAppTextView == null) {
        break missingId;
      }

      id = R.id.use_biometric_button;
      TypeFacedButton useBiometricButton = rootView.findViewById(id);
      if (useBiometricButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is passed twice, as rootView and as
      // container.
      return new FragmentChallengeSuggestFidoBinding((ConstraintLayout) rootView, biometricIcon,
          container, inactivityTextView, maybeLaterTextView, protectTheAppTextView,
          useBiometricButton);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order; with both maybe_later_text_view and use_biometric_button absent, only
    // maybe_later_text_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
