/*
 * Holds typed references to the views of the known-device sign-in layout so callers need not look
 * each one up by ID. Inflating the layout and binding an existing root both end in bind. bind
 * searches for each required child by ID in a fixed order and throws on the first one it cannot
 * find. The root must be a LinearLayout, because bind casts it without checking.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class FragmentSignInKnownDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lastSignedInUserIconImageView;

  @NonNull
  public final ConstraintLayout lastSignedInUserLayout;

  @NonNull
  public final ProgressBar lastSignedInUserProgressBar;

  @NonNull
  public final TextView lastSignedInUsernameTextView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root cast to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout useAnotherAccountLayout;

  private FragmentSignInKnownDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lastSignedInUserIconImageView,
      @NonNull ConstraintLayout lastSignedInUserLayout,
      @NonNull ProgressBar lastSignedInUserProgressBar,
      @NonNull TextView lastSignedInUsernameTextView, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout useAnotherAccountLayout) {
    this.rootView = rootView;
    this.lastSignedInUserIconImageView = lastSignedInUserIconImageView;
    this.lastSignedInUserLayout = lastSignedInUserLayout;
    this.lastSignedInUserProgressBar = lastSignedInUserProgressBar;
    this.lastSignedInUsernameTextView = lastSignedInUsernameTextView;
    this.rootLayout = rootLayout;
    this.useAnotherAccountLayout = useAnotherAccountLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInKnownDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInKnownDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so parent only supplies layout
    // parameters for the root; the root is added to parent below only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_sign_in_known_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInKnownDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource ID to id before searching, so a break out of this block
    // leaves id holding the ID of the view that was not found.
    missingId: {
      id = R.id.lastSignedInUserIconImageView;
      ImageView lastSignedInUserIconImageView = rootView.findViewById(id);
      if (lastSignedInUserIconImageView == null) {
        break missingId;
      }

      id = R.id.lastSignedInUserLayout;
      ConstraintLayout lastSignedInUserLayout = rootView.findViewById(id);
      if (lastSignedInUserLayout == null) {
        break missingId;
      }

      id = R.id.lastSignedInUserProgressBar;
      ProgressBar lastSignedInUserProgressBar = rootView.findViewById(id);
      if (lastSignedInUserProgressBar == null) {
        break missingId;
      }

      id = R.id.lastSignedInUsernameTextView;
      TextView lastSignedInUsernameTextView = rootView.findViewById(id);
      if (lastSignedInUsernameTextView == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so it is cast rather than searched for; this cast
      // runs before the last lookup.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.useAnotherAccountLayout;
      LinearLayout useAnotherAccountLayout = rootView.findViewById(id);
      if (useAnotherAccountLayout == null) {
        break missingId;
      }

      return new FragmentSignInKnownDeviceBinding((LinearLayout) rootView,
          lastSignedInUserIconImageView, lastSignedInUserLayout, lastSignedInUserProgressBar,
          lastSignedInUsernameTextView, rootLayout, useAnotherAccountLayout);
    }
    // getResourceName turns the int ID into its resource name, so the message names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
