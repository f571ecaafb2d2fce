/*
 * Binds the identifier-first sign-in layout: a content area, a sign-in button, a hidden debug text
 * view, a subtitle, an animation view, and the sign-up, support and third-party sign-in rows. It
 * also holds three nested bindings, one each for the identifier form, the known-device section and
 * the legal text. bind checks each required id in order and returns a binding only when all eleven
 * lookups succeed; otherwise it throws, naming the first id not found. Nested sections are bound
 * by calling their own bind methods on the included root, so their views are reached through
 * identifierFirstLayout, knownDeviceLayout and legalText.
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
import com.intuit.spc.authorization.ui.OneIntuitAnimationView;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

public final class FragmentSignInIdentifierFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final GoogleSignInButton googleSignInButton;

  /**
   * Looked up by the resource id hiddenDebugButton_TV; the field name drops the underscore.
   */
  @NonNull
  public final TypeFacedTextView hiddenDebugButtonTV;

  /**
   * Binding for the included identifier form, built by
   * FragmentSignInIdentifierFirstFormBinding.bind from the included root view.
   */
  @NonNull
  public final FragmentSignInIdentifierFirstFormBinding identifierFirstLayout;

  @NonNull
  public final FragmentSignInKnownDeviceBinding knownDeviceLayout;

  @NonNull
  public final LicenseAndPrivacyBinding legalText;

  @NonNull
  public final OneIntuitAnimationView oneIntuitAnimationView;

  @NonNull
  public final LinearLayout signUpLayout;

  @NonNull
  public final TypeFacedTextView subtitleTextView;

  @NonNull
  public final LinearLayout supportLayout;

  @NonNull
  public final LinearLayout thirdPartySignInLayout;

  private FragmentSignInIdentifierFirstBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull GoogleSignInButton googleSignInButton,
      @NonNull TypeFacedTextView hiddenDebugButtonTV,
      @NonNull FragmentSignInIdentifierFirstFormBinding identifierFirstLayout,
      @NonNull FragmentSignInKnownDeviceBinding knownDeviceLayout,
      @NonNull LicenseAndPrivacyBinding legalText,
      @NonNull OneIntuitAnimationView oneIntuitAnimationView,
      @NonNull LinearLayout signUpLayout, @NonNull TypeFacedTextView subtitleTextView,
      @NonNull LinearLayout supportLayout, @NonNull LinearLayout thirdPartySignInLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.googleSignInButton = googleSignInButton;
    this.hiddenDebugButtonTV = hiddenDebugButtonTV;
    this.identifierFirstLayout = identifierFirstLayout;
    this.knownDeviceLayout = knownDeviceLayout;
    this.legalText = legalText;
    this.oneIntuitAnimationView = oneIntuitAnimationView;
    this.signUpLayout = signUpLayout;
    this.subtitleTextView = subtitleTextView;
    this.supportLayout = supportLayout;
    this.thirdPartySignInLayout = thirdPartySignInLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInIdentifierFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInIdentifierFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below, which fails
    // when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_sign_in_identifier_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInIdentifierFirstBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out with id still set to the id just searched, so the reported
    // view is the first missing one in this order even if later ones are missing too.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      GoogleSignInButton googleSignInButton = rootView.findViewById(id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.hiddenDebugButton_TV;
      TypeFacedTextView hiddenDebugButtonTV = rootView.findViewById(id);
      if (hiddenDebugButtonTV == null) {
        break missingId;
      }

      id = R.id.identifierFirstLayout;
      View identifierFirstLayout = rootView.findViewById(id);
      if (identifierFirstLayout == null) {
        break missingId;
      }
      // Runs the form binding's own lookups; if one of the form's views is missing, that binding's
      // NullPointerException passes straight out of this method and names the form's child id, not
      // identifierFirstLayout.
      FragmentSignInIdentifierFirstFormBinding binding_identifierFirstLayout = FragmentSignInIdentifierFirstFormBinding.bind(identifierFirstLayout);

      id = R.id.knownDeviceLayout;
      View knownDeviceLayout = rootView.findViewById(id);
      if (knownDeviceLayout == null) {
        break missingId;
      }
      // The known-device and legal sections follow the same pattern: find the included root by id,
      // then pass it to that class's bind.
      FragmentSignInKnownDeviceBinding binding_knownDeviceLayout = FragmentSignInKnownDeviceBinding.bind(knownDeviceLayout);

      id = R.id.legalText;
      View legalText = rootView.findViewById(id);
      if (legalText == null) {
        break missingId;
      }
      LicenseAndPrivacyBinding binding_legalText = LicenseAndPrivacyBinding.bind(legalText);

      id = R.id.oneIntuitAnimationView;
      OneIntuitAnimationView oneIntuitAnimationView = rootView.findViewById(id);
      if (oneIntuitAnimationView == null) {
        break missingId;
      }

      id = R.id.signUpLayout;
      LinearLayout signUpLayout = rootView.findViewById(id);
      if (signUpLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TypeFacedTextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.supportLayout;
      LinearLayout supportLayout = rootView.findViewById(id);
      if (supportLayout == null) {
        break missingId;
      }

      id = R.id.thirdPartySignInLayout;
      LinearLayout thirdPartySignInLayout = rootView.findViewById(id);
      if (thirdPartySignInLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentSignInIdentifierFirstBinding((LinearLayout) rootView, contentLayout,
          googleSignInButton, hiddenDebugButtonTV, binding_identifierFirstLayout,
          binding_knownDeviceLayout, binding_legalText, oneIntuitAnimationView, signUpLayout,
          subtitleTextView, supportLayout, thirdPartySignInLayout);
    }
    // Only reached through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
