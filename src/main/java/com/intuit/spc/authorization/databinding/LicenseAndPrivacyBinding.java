/*
 * Binds the license-and-privacy section, a LinearLayout root with two text views.
 * FragmentSignUpBinding.bind also uses this class for its included section. bind finds the two
 * texts by ID in a fixed order and throws a NullPointerException naming the first missing one. The
 * root is exposed both through getRoot and as legalPrivacyLayout.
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

public final class LicenseAndPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind sets both from the cast root.
   */
  @NonNull
  public final LinearLayout legalPrivacyLayout;

  @NonNull
  public final TypeFacedTextView legalPrivacyTv;

  @NonNull
  public final TypeFacedTextView updatedOnTextView;

  private LicenseAndPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout legalPrivacyLayout, @NonNull TypeFacedTextView legalPrivacyTv,
      @NonNull TypeFacedTextView updatedOnTextView) {
    this.rootView = rootView;
    this.legalPrivacyLayout = legalPrivacyLayout;
    this.legalPrivacyTv = legalPrivacyTv;
    this.updatedOnTextView = updatedOnTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and the root is added to parent below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.license_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseAndPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child is reported.
      LinearLayout legalPrivacyLayout = (LinearLayout) rootView;

      id = R.id.legal_privacy_tv;
      TypeFacedTextView legalPrivacyTv = rootView.findViewById(id);
      if (legalPrivacyTv == null) {
        break missingId;
      }

      // If legal_privacy_tv is also missing, that earlier lookup breaks first, so the message
      // names it rather than this view.
      id = R.id.updatedOnTextView;
      TypeFacedTextView updatedOnTextView = rootView.findViewById(id);
      if (updatedOnTextView == null) {
        break missingId;
      }

      return new LicenseAndPrivacyBinding((LinearLayout) rootView, legalPrivacyLayout, legalPrivacyTv, updatedOnTextView);
    }
    // id still holds the last ID that was searched for, which is the missing one; its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
