/*
 * Holds typed references to the planet layout's logo image and name text. Both inflate overloads
 * inflate the layout and pass its root to bind, which finds the two children by id. A missing
 * child aborts with a NullPointerException naming its resource, so a built binding never has a
 * null field.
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
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class OneIntuitPlanetViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TypeFacedTextView nameTextView;

  /**
   * The root itself, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private OneIntuitPlanetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImageView, @NonNull TypeFacedTextView nameTextView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.nameTextView = nameTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneIntuitPlanetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneIntuitPlanetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView afterwards so that inflate returns the layout root, not
    // the parent. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.one_intuit_planet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneIntuitPlanetViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Breaking out of this block skips the constructor and reaches the throw below, with id set to
    // the view that failed.
    missingId: {
      id = R.id.logoImageView;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TypeFacedTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another type throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new OneIntuitPlanetViewBinding((ConstraintLayout) rootView, logoImageView,
          nameTextView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
