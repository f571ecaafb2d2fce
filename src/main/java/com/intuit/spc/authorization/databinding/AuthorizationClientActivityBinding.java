/*
 * Gives typed access to the authorization_client_activity layout: a ScrollView root, a FrameLayout
 * container and a back ImageButton. Both inflate overloads funnel into bind, which looks up each
 * required child by id, throws a NullPointerException naming the first one absent and otherwise
 * builds the binding through the private constructor.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

@SuppressWarnings("unused")
public final class AuthorizationClientActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout authorizationClientActivityFragmentContainer;

  /**
   * Same object as rootView and getRoot; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ScrollView authorizationClientActivityScrollView;

  @NonNull
  public final ImageButton backIconButton;

  private AuthorizationClientActivityBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout authorizationClientActivityFragmentContainer,
      @NonNull ScrollView authorizationClientActivityScrollView,
      @NonNull ImageButton backIconButton) {
    this.rootView = rootView;
    this.authorizationClientActivityFragmentContainer = authorizationClientActivityFragmentContainer;
    this.authorizationClientActivityScrollView = authorizationClientActivityScrollView;
    this.backIconButton = backIconButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationClientActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationClientActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and makes inflate
    // return the layout root that bind expects; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.authorization_client_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationClientActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.authorization_client_activity_fragment_container;
      FrameLayout authorizationClientActivityFragmentContainer = rootView.findViewById(id);
      if (authorizationClientActivityFragmentContainer == null) {
        break missingId;
      }

      // The cast follows the container check, so a non-ScrollView root lacking the container
      // reports the missing id rather than a ClassCastException.
      ScrollView authorizationClientActivityScrollView = (ScrollView) rootView;

      id = R.id.back_icon_button;
      ImageButton backIconButton = rootView.findViewById(id);
      if (backIconButton == null) {
        break missingId;
      }

      return new AuthorizationClientActivityBinding((ScrollView) rootView,
          authorizationClientActivityFragmentContainer, authorizationClientActivityScrollView,
          backIconButton);
    }
    // Example: if back_icon_button is absent, id still holds that constant and the message ends
    // with its package:id/back_icon_button name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
