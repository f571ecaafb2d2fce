/*
 * Binds the IDF update-password layout to typed final fields: a LinearLayout root containing a
 * card, a password-creation view, a title, and update and skip buttons. Inflate produces the tree
 * and passes its root to bind. Bind resolves five child ids in order, then reuses the root as
 * updatePasswordLayout. Any unresolved id stops binding with a NullPointerException naming it.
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

public final class FragmentIdfUpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final CreatePasswordView createPasswordView;

  @NonNull
  public final TypeFacedButton skipButton;

  @NonNull
  public final TypeFacedTextView titleTextView;

  @NonNull
  public final TypeFacedButton updatePasswordButton;

  /**
   * Not a child: bind assigns the root itself, so this is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout updatePasswordLayout;

  private FragmentIdfUpdatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardLayout, @NonNull CreatePasswordView createPasswordView,
      @NonNull TypeFacedButton skipButton, @NonNull TypeFacedTextView titleTextView,
      @NonNull TypeFacedButton updatePasswordButton,
      @NonNull LinearLayout updatePasswordLayout) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.createPasswordView = createPasswordView;
    this.skipButton = skipButton;
    this.titleTextView = titleTextView;
    this.updatePasswordButton = updatePasswordButton;
    this.updatePasswordLayout = updatePasswordLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdfUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdfUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params during inflation; it must be non-null if
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_idf_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdfUpdatePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cardLayout;
      // The order of lookups sets which id the error names when more than one is missing, starting
      // with cardLayout.
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.createPasswordView;
      CreatePasswordView createPasswordView = rootView.findViewById(id);
      if (createPasswordView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TypeFacedButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.updatePasswordButton;
      TypeFacedButton updatePasswordButton = rootView.findViewById(id);
      if (updatePasswordButton == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing child is reported before a wrong root type
      // could throw ClassCastException.
      LinearLayout updatePasswordLayout = (LinearLayout) rootView;

      // The root is passed twice, as rootView and as updatePasswordLayout.
      return new FragmentIdfUpdatePasswordBinding((LinearLayout) rootView, cardLayout,
          createPasswordView, skipButton, titleTextView, updatePasswordButton, updatePasswordLayout);
    }
    // id is the one whose lookup failed; if skipButton is missing, the message names skipButton
    // and the later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
