/*
 * Binds spinner_security_settings, a layout with a LinearLayout root and a single TextView.
 * inflate loads the layout, and bind looks up that text view, returning the binding or throwing a
 * NullPointerException that names the id when it is absent.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class SpinnerSecuritySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spinnerItemTextView;

  private SpinnerSecuritySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView spinnerItemTextView) {
    this.rootView = rootView;
    this.spinnerItemTextView = spinnerItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_security_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSecuritySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinnerItemTextView;
      // The match may be the root itself or any descendant, since findViewById also checks the
      // view it is called on.
      TextView spinnerItemTextView = rootView.findViewById(id);
      if (spinnerItemTextView == null) {
        break missingId;
      }

      // The root is cast only after the child has been found, so a root that is not a LinearLayout
      // throws ClassCastException, not the missing-view error.
      return new SpinnerSecuritySettingsBinding((LinearLayout) rootView, spinnerItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
