/*
 * Binds the sign-in-from-web layout, exposing its continue button, divider, two images, animation
 * view, form container, two text views and a nested legal and privacy binding as typed fields.
 * inflate creates the view tree and passes its root to bind. bind looks up each required child by
 * id in a fixed order and throws on the first one it cannot find. The legal and privacy section is
 * handed to LicenseAndPrivacyBinding.bind, so its own children are resolved by that class, not by
 * this method.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.ui.OneIntuitAnimationView;

public final class FragmentSignInFromWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueToSignInFromWebButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView intuitLogoImageView;

  @NonNull
  public final OneIntuitAnimationView oneIntuitAnimationView;

  @NonNull
  public final LinearLayout signInFromWebFormContainer;

  /**
   * Holds a binding for the included section rather than its root view; the section's views are
   * reached through this object.
   */
  @NonNull
  public final LicenseAndPrivacyBinding signInFromWebLegalPrivacyLayout;

  @NonNull
  public final ImageView signInFromWebLogoImage;

  @NonNull
  public final TypeFacedTextView signInFromWebSignInWithDifferentAccountTextView;

  @NonNull
  public final TypeFacedTextView signInFromWebTitleTextView;

  private FragmentSignInFromWebBinding(@NonNull LinearLayout rootView,
      @NonNull Button continueToSignInFromWebButton, @NonNull View divider,
      @NonNull ImageView intuitLogoImageView, @NonNull OneIntuitAnimationView oneIntuitAnimationView,
      @NonNull LinearLayout signInFromWebFormContainer,
      @NonNull LicenseAndPrivacyBinding signInFromWebLegalPrivacyLayout,
      @NonNull ImageView signInFromWebLogoImage,
      @NonNull TypeFacedTextView signInFromWebSignInWithDifferentAccountTextView,
      @NonNull TypeFacedTextView signInFromWebTitleTextView) {
    this.rootView = rootView;
    this.continueToSignInFromWebButton = continueToSignInFromWebButton;
    this.divider = divider;
    this.intuitLogoImageView = intuitLogoImageView;
    this.oneIntuitAnimationView = oneIntuitAnimationView;
    this.signInFromWebFormContainer = signInFromWebFormContainer;
    this.signInFromWebLegalPrivacyLayout = signInFromWebLegalPrivacyLayout;
    this.signInFromWebLogoImage = signInFromWebLogoImage;
    this.signInFromWebSignInWithDifferentAccountTextView = signInFromWebSignInWithDifferentAccountTextView;
    this.signInFromWebTitleTextView = signInFromWebTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInFromWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so adding the result to a hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInFromWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it while false keeps it from
    // attaching; the manual addView below does that, and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sign_in_from_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInFromWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is left by break as soon as a lookup returns null; id still holds that
    // lookup's resource id, which the code after the block reports.
    missingId: {
      id = R.id.continueToSignInFromWebButton;
      Button continueToSignInFromWebButton = rootView.findViewById(id);
      if (continueToSignInFromWebButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.intuitLogoImageView;
      ImageView intuitLogoImageView = rootView.findViewById(id);
      if (intuitLogoImageView == null) {
        break missingId;
      }

      id = R.id.oneIntuitAnimationView;
      OneIntuitAnimationView oneIntuitAnimationView = rootView.findViewById(id);
      if (oneIntuitAnimationView == null) {
        break missingId;
      }

      id = R.id.signInFromWebFormContainer;
      LinearLayout signInFromWebFormContainer = rootView.findViewById(id);
      if (signInFromWebFormContainer == null) {
        break missingId;
      }

      id = R.id.signInFromWebLegalPrivacyLayout;
      // Looked up as a plain View because only the included layout's root is needed here; the
      // nested bind is given that root.
      View signInFromWebLegalPrivacyLayout = rootView.findViewById(id);
      if (signInFromWebLegalPrivacyLayout == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates out of this method unchanged, since no handler
      // surrounds it.
      LicenseAndPrivacyBinding binding_signInFromWebLegalPrivacyLayout = LicenseAndPrivacyBinding.bind(signInFromWebLegalPrivacyLayout);

      id = R.id.signInFromWebLogoImage;
      ImageView signInFromWebLogoImage = rootView.findViewById(id);
      if (signInFromWebLogoImage == null) {
        break missingId;
      }

      id = R.id.signInFromWebSignInWithDifferentAccountTextView;
      TypeFacedTextView signInFromWebSignInWithDifferentAccountTextView = rootView.findViewById(id);
      if (signInFromWebSignInWithDifferentAccountTextView == null) {
        break missingId;
      }

      id = R.id.signInFromWebTitleTextView;
      TypeFacedTextView signInFromWebTitleTextView = rootView.findViewById(id);
      if (signInFromWebTitleTextView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the inflated layout has a
      // different root type.
      return new FragmentSignInFromWebBinding((LinearLayout) rootView, continueToSignInFromWebButton,
          divider, intuitLogoImageView, oneIntuitAnimationView, signInFromWebFormContainer,
          binding_signInFromWebLegalPrivacyLayout, signInFromWebLogoImage,
          signInFromWebSignInWithDifferentAccountTextView, signInFromWebTitleTextView);
    }
    // getResourceName converts the failing id into a name for the exception message; this line is
    // reached only through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
