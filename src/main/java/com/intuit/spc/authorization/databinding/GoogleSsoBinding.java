/*
 * Binds the sign-in-button layout, whose root is a LinearLayout holding the button. Inflation goes
 * through bind, which looks up the button by ID and throws a NullPointerException naming the ID if
 * the button is absent. The root is exposed twice: as getRoot and as googleSsoLayout.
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
import com.shobhitpuri.custombuttons.GoogleSignInButton;

public final class GoogleSsoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoogleSignInButton googleSsoButton;

  @NonNull
  public final LinearLayout googleSsoLayout;

  private GoogleSsoBinding(@NonNull LinearLayout rootView,
      @NonNull GoogleSignInButton googleSsoButton, @NonNull LinearLayout googleSsoLayout) {
    this.rootView = rootView;
    this.googleSsoButton = googleSsoButton;
    this.googleSsoLayout = googleSsoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false here; when attachToParent is true the root is added to parent
    // afterwards.
    View root = inflater.inflate(R.layout.google_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleSsoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.google_sso_button;
      GoogleSignInButton googleSsoButton = rootView.findViewById(id);
      if (googleSsoButton == null) {
        break missingId;
      }

      // No lookup is done for the layout field: it is the root itself, cast to LinearLayout, so a
      // root of another type throws ClassCastException.
      LinearLayout googleSsoLayout = (LinearLayout) rootView;

      return new GoogleSsoBinding((LinearLayout) rootView, googleSsoButton, googleSsoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
