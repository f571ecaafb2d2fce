/*
 * Holds typed references to the phone entry layout: country spinner, number field, label, message,
 * verify switch, error row and a constraint barrier. inflate creates the layout and passes its
 * root to bind, which checks ten children by id in a fixed order. The first missing child stops
 * the lookup and is reported by resource name through a NullPointerException. Once built, every
 * public field is non-null, and phoneMain is the root itself rather than a child.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class PhoneLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper whose position follows the outermost edge of the views it
   * references; it draws nothing itself.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TypeFacedTextView editTextErrorLayoutTextView;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final Space errorLayoutAlignmentHelper;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final Spinner phoneCountrySpinner;

  @NonNull
  public final TypeFacedEditText phoneEditText;

  /**
   * The root layout itself, identical to rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout phoneMain;

  @NonNull
  public final TypeFacedTextView phoneMessage;

  @NonNull
  public final TypeFacedTextView phoneTV;

  @NonNull
  public final Switch verifySwitch;

  /**
   * Takes every view already resolved by bind; since it is private, bind is the only way to build
   * one.
   */
  private PhoneLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull TypeFacedTextView editTextErrorLayoutTextView, @NonNull RelativeLayout errorLayout,
      @NonNull Space errorLayoutAlignmentHelper, @NonNull LinearLayout inputLayout,
      @NonNull Spinner phoneCountrySpinner, @NonNull TypeFacedEditText phoneEditText,
      @NonNull ConstraintLayout phoneMain, @NonNull TypeFacedTextView phoneMessage,
      @NonNull TypeFacedTextView phoneTV, @NonNull Switch verifySwitch) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.editTextErrorLayoutTextView = editTextErrorLayoutTextView;
    this.errorLayout = errorLayout;
    this.errorLayoutAlignmentHelper = errorLayoutAlignmentHelper;
    this.inputLayout = inputLayout;
    this.phoneCountrySpinner = phoneCountrySpinner;
    this.phoneEditText = phoneEditText;
    this.phoneMain = phoneMain;
    this.phoneMessage = phoneMessage;
    this.phoneTV = phoneTV;
    this.verifySwitch = verifySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root, which bind requires, while a given
    // parent still supplies layout params. Passing attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.phone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // A null result from any lookup breaks out with id still set to that view's id. For example,
    // if phone_message and verify_Switch are both missing, the error names phone_message because
    // it is looked up first.
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.edit_text_error_layout_text_view;
      TypeFacedTextView editTextErrorLayoutTextView = rootView.findViewById(id);
      if (editTextErrorLayoutTextView == null) {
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

      id = R.id.inputLayout;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.phone_country_spinner;
      Spinner phoneCountrySpinner = rootView.findViewById(id);
      if (phoneCountrySpinner == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      TypeFacedEditText phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      // Cast rather than looked up. It throws ClassCastException if the root is not a
      // ConstraintLayout, even when a later child such as phone_message is missing, because the
      // cast runs first.
      ConstraintLayout phoneMain = (ConstraintLayout) rootView;

      id = R.id.phone_message;
      TypeFacedTextView phoneMessage = rootView.findViewById(id);
      if (phoneMessage == null) {
        break missingId;
      }

      id = R.id.phone_TV;
      TypeFacedTextView phoneTV = rootView.findViewById(id);
      if (phoneTV == null) {
        break missingId;
      }

      id = R.id.verify_Switch;
      Switch verifySwitch = rootView.findViewById(id);
      if (verifySwitch == null) {
        break missingId;
      }

      return new PhoneLayoutBinding((ConstraintLayout) rootView, bottomBarrier,
          editTextErrorLayoutTextView, errorLayout, errorLayoutAlignmentHelper, inputLayout,
          phoneCountrySpinner, phoneEditText, phoneMain, phoneMessage, phoneTV, verifySwitch);
    }
    // Resolves the failing id to its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
