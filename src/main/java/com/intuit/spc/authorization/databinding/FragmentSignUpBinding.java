/*
 * Holds typed references to the views of the sign-up layout, including a nested binding for the
 * included license-and-privacy section. The inflate overloads inflate the layout and pass its root
 * to bind; bind can also be called on a root that is already inflated. bind checks each required
 * child in a fixed order and throws on the first one it cannot find. Casting the root to
 * LinearLayout means any other root type throws ClassCastException.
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
import com.intuit.spc.authorization.ui.OneIntuitAnimationView;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainerLayout;

  @NonNull
  public final TypeFacedTextView cardSubtitleTextView;

  @NonNull
  public final LinearLayout formContainerLayout;

  /**
   * A child binding object rather than a plain view, so callers reach the included section's views
   * through its own fields.
   */
  @NonNull
  public final LicenseAndPrivacyBinding legalPrivacyLayout;

  @NonNull
  public final OneIntuitAnimationView oneIntuitAnimationView;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final TypeFacedTextView signInTextView;

  @NonNull
  public final TypeFacedButton signUpButton;

  /**
   * Refers to the same object as rootView; bind sets both from the root itself.
   */
  @NonNull
  public final LinearLayout wrapper;

  private FragmentSignUpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContainerLayout,
      @NonNull TypeFacedTextView cardSubtitleTextView, @NonNull LinearLayout formContainerLayout,
      @NonNull LicenseAndPrivacyBinding legalPrivacyLayout,
      @NonNull OneIntuitAnimationView oneIntuitAnimationView, @NonNull LinearLayout signInLayout,
      @NonNull TypeFacedTextView signInTextView, @NonNull TypeFacedButton signUpButton,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.cardContainerLayout = cardContainerLayout;
    this.cardSubtitleTextView = cardSubtitleTextView;
    this.formContainerLayout = formContainerLayout;
    this.legalPrivacyLayout = legalPrivacyLayout;
    this.oneIntuitAnimationView = oneIntuitAnimationView;
    this.signInLayout = signInLayout;
    this.signInTextView = signInTextView;
    this.signUpButton = signUpButton;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach fixed at false so that parent only sets the root's layout
    // parameters; the root is added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search for in id, so after a break id holds the ID of
    // the missing view for the message below.
    missingId: {
      id = R.id.cardContainerLayout;
      LinearLayout cardContainerLayout = rootView.findViewById(id);
      if (cardContainerLayout == null) {
        break missingId;
      }

      id = R.id.cardSubtitleTextView;
      TypeFacedTextView cardSubtitleTextView = rootView.findViewById(id);
      if (cardSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.formContainerLayout;
      LinearLayout formContainerLayout = rootView.findViewById(id);
      if (formContainerLayout == null) {
        break missingId;
      }

      id = R.id.legalPrivacyLayout;
      View legalPrivacyLayout = rootView.findViewById(id);
      if (legalPrivacyLayout == null) {
        break missingId;
      }
      // The included view is handed to LicenseAndPrivacyBinding.bind. If a child inside it is
      // missing, that call throws with the child's ID and this method does not reach its own
      // message. The included view's root must also be a LinearLayout.
      LicenseAndPrivacyBinding binding_legalPrivacyLayout = LicenseAndPrivacyBinding.bind(legalPrivacyLayout);

      id = R.id.oneIntuitAnimationView;
      OneIntuitAnimationView oneIntuitAnimationView = rootView.findViewById(id);
      if (oneIntuitAnimationView == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      LinearLayout signInLayout = rootView.findViewById(id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.signInTextView;
      TypeFacedTextView signInTextView = rootView.findViewById(id);
      if (signInTextView == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      TypeFacedButton signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      // The root serves as wrapper, so no search is needed; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout wrapper = (LinearLayout) rootView;

      return new FragmentSignUpBinding((LinearLayout) rootView, cardContainerLayout,
          cardSubtitleTextView, formContainerLayout, binding_legalPrivacyLayout,
          oneIntuitAnimationView, signInLayout, signInTextView, signUpButton, wrapper);
    }
    // The ID is turned into its resource name so the exception names the view. The method either
    // returns a complete binding or throws; it never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
