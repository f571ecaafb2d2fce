/*
 * Holds final, non-null references to the twelve child views of the form_phone_input layout, among
 * them the country spinner and code text, the phone edit text, a verification switch and the error
 * area. inflate inflates the layout and passes its root to bind. bind resolves each child by ID,
 * in alphabetical order of the ID names, and stops at the first one that is absent. An instance is
 * produced only when the full set of views is present.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FormPhoneInputBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout when it builds the
   * instance, which happens after the lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier positions views but draws nothing. bind still requires it, so if it
   * is removed from the layout, every bind fails.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView countryCodeTextView;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final Space errorLayoutAlignmentHelper;

  @NonNull
  public final TypeFacedTextView errorTextView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TypeFacedTextView labelTextView;

  @NonNull
  public final TypeFacedTextView messagingRateTextView;

  @NonNull
  public final TypeFacedEditText phoneEditText;

  @NonNull
  public final Switch verificationSwitch;

  private FormPhoneInputBinding(@NonNull LinearLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull TextView countryCodeTextView, @NonNull LinearLayout countryLayout,
      @NonNull Spinner countrySpinner, @NonNull RelativeLayout errorLayout,
      @NonNull Space errorLayoutAlignmentHelper, @NonNull TypeFacedTextView errorTextView,
      @NonNull LinearLayout inputLayout, @NonNull TypeFacedTextView labelTextView,
      @NonNull TypeFacedTextView messagingRateTextView, @NonNull TypeFacedEditText phoneEditText,
      @NonNull Switch verificationSwitch) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.countryCodeTextView = countryCodeTextView;
    this.countryLayout = countryLayout;
    this.countrySpinner = countrySpinner;
    this.errorLayout = errorLayout;
    this.errorLayoutAlignmentHelper = errorLayoutAlignmentHelper;
    this.errorTextView = errorTextView;
    this.inputLayout = inputLayout;
    this.labelTextView = labelTextView;
    this.messagingRateTextView = messagingRateTextView;
    this.phoneEditText = phoneEditText;
    this.verificationSwitch = verificationSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root's XML layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the call returns the new root rather than
    // the parent. The parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.form_phone_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and that case requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPhoneInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one leaves the block
    // and its ID is reported below.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a child may sit at any depth,
      // and only the first view with a matching ID is used.
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.countryCodeTextView;
      TextView countryCodeTextView = rootView.findViewById(id);
      if (countryCodeTextView == null) {
        break missingId;
      }

      id = R.id.countryLayout;
      LinearLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      Spinner countrySpinner = rootView.findViewById(id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorLayoutAlignmentHelper;
      Space errorLayoutAlignmentHelper = rootView.findViewById(id);
      if (errorLayoutAlignmentHelper == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TypeFacedTextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TypeFacedTextView labelTextView = rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.messagingRateTextView;
      TypeFacedTextView messagingRateTextView = rootView.findViewById(id);
      if (messagingRateTextView == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TypeFacedEditText phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.verificationSwitch;
      Switch verificationSwitch = rootView.findViewById(id);
      if (verificationSwitch == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast of rootView here throws
      // ClassCastException if the root is not a LinearLayout.
      return new FormPhoneInputBinding((LinearLayout) rootView, bottomBarrier, countryCodeTextView,
          countryLayout, countrySpinner, errorLayout, errorLayoutAlignmentHelper, errorTextView,
          inputLayout, labelTextView, messagingRateTextView, phoneEditText, verificationSwitch);
    }
    // For example, with countrySpinner missing, the first three lookups succeed and id is
    // R.id.countrySpinner, so the message names that resource. Later views such as phoneEditText
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
