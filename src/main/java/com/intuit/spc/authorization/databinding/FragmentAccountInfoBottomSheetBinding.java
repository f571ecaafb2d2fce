/*
 * Exposes the views of the fragment_account_info_bottom_sheet layout as final, non-null fields:
 * four text views and a sign-out Button under a ConstraintLayout root. inflate creates the view
 * tree and delegates to bind, which resolves the five children by ID. An instance exists only when
 * every child was found. Otherwise bind throws with the resource name of the missing ID.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FragmentAccountInfoBottomSheetBinding implements ViewBinding {
  /**
   * ConstraintLayout root returned by getRoot. bind casts to this type, so the root element of the
   * layout must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypeFacedTextView accountInfoBottomSheetAvatarTextView;

  @NonNull
  public final TypeFacedTextView accountInfoBottomSheetFullNameTextView;

  @NonNull
  public final TypeFacedTextView accountInfoBottomSheetRedirectionLinkTextView;

  /**
   * The sign-out control is the only plain Button; the other four children are TypeFacedTextView.
   */
  @NonNull
  public final Button accountInfoBottomSheetSignOutButton;

  @NonNull
  public final TypeFacedTextView accountInfoBottomSheetUserIdTextView;

  private FragmentAccountInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFacedTextView accountInfoBottomSheetAvatarTextView,
      @NonNull TypeFacedTextView accountInfoBottomSheetFullNameTextView,
      @NonNull TypeFacedTextView accountInfoBottomSheetRedirectionLinkTextView,
      @NonNull Button accountInfoBottomSheetSignOutButton,
      @NonNull TypeFacedTextView accountInfoBottomSheetUserIdTextView) {
    this.rootView = rootView;
    this.accountInfoBottomSheetAvatarTextView = accountInfoBottomSheetAvatarTextView;
    this.accountInfoBottomSheetFullNameTextView = accountInfoBottomSheetFullNameTextView;
    this.accountInfoBottomSheetRedirectionLinkTextView = accountInfoBottomSheetRedirectionLinkTextView;
    this.accountInfoBottomSheetSignOutButton = accountInfoBottomSheetSignOutButton;
    this.accountInfoBottomSheetUserIdTextView = accountInfoBottomSheetUserIdTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters are not resolved against a container and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, because an attached inflate would return the parent and bind
    // needs the inflated root. The parent is still passed so that it shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_account_info_bottom_sheet, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one leaves the block
    // and its ID is reported below.
    int id;
    missingId: {
      id = R.id.accountInfoBottomSheetAvatarTextView;
      TypeFacedTextView accountInfoBottomSheetAvatarTextView = rootView.findViewById(id);
      if (accountInfoBottomSheetAvatarTextView == null) {
        break missingId;
      }

      id = R.id.accountInfoBottomSheetFullNameTextView;
      TypeFacedTextView accountInfoBottomSheetFullNameTextView = rootView.findViewById(id);
      if (accountInfoBottomSheetFullNameTextView == null) {
        break missingId;
      }

      id = R.id.accountInfoBottomSheetRedirectionLinkTextView;
      TypeFacedTextView accountInfoBottomSheetRedirectionLinkTextView = rootView.findViewById(id);
      if (accountInfoBottomSheetRedirectionLinkTextView == null) {
        break missingId;
      }

      id = R.id.accountInfoBottomSheetSignOutButton;
      Button accountInfoBottomSheetSignOutButton = rootView.findViewById(id);
      if (accountInfoBottomSheetSignOutButton == null) {
        break missingId;
      }

      id = R.id.accountInfoBottomSheetUserIdTextView;
      TypeFacedTextView accountInfoBottomSheetUserIdTextView = rootView.findViewById(id);
      if (accountInfoBottomSheetUserIdTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups have returned a view. The cast to ConstraintLayout is
      // checked here.
      return new FragmentAccountInfoBottomSheetBinding((ConstraintLayout) rootView,
          accountInfoBottomSheetAvatarTextView, accountInfoBottomSheetFullNameTextView,
          accountInfoBottomSheetRedirectionLinkTextView, accountInfoBottomSheetSignOutButton,
          accountInfoBottomSheetUserIdTextView);
    }
    // id holds the ID that failed. For example, if the avatar and full-name views exist but the
    // redirection link does not, the message names
    // R.id.accountInfoBottomSheetRedirectionLinkTextView, and the sign-out button is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
