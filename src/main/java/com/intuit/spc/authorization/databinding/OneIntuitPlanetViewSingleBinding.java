/*
 * Holds typed references to the planet layout variant whose name view is an ImageView instead of
 * text. As in the other bindings, inflate creates the layout and passes its root to bind. bind
 * looks up the logo and name images and fails fast with the missing view's resource name.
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

public final class OneIntuitPlanetViewSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageView nameImageView;

  /**
   * Points at the root view, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private OneIntuitPlanetViewSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImageView, @NonNull ImageView nameImageView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.nameImageView = nameImageView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneIntuitPlanetViewSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, which leaves the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneIntuitPlanetViewSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_intuit_planet_view_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneIntuitPlanetViewSingleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.logoImageView;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      // Checked only after logoImageView is found, so when both are missing the message names
      // logoImageView.
      id = R.id.nameImageView;
      ImageView nameImageView = rootView.findViewById(id);
      if (nameImageView == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new OneIntuitPlanetViewSingleBinding((ConstraintLayout) rootView, logoImageView,
          nameImageView, rootLayout);
    }
    // The thrown message ends with the full resource name, for example one of the form
    // package:id/nameImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
