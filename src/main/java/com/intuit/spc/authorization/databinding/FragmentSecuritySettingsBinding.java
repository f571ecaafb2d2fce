/*
 * Wraps the security settings layout so callers get its two switches, the lock duration label, the
 * lock duration row and the spinner as typed fields instead of repeated lookups. The inflate
 * methods build the view tree and hand its root to bind. bind finds every required child by id and
 * either returns a filled binding or throws. Since the constructor is private, every instance
 * comes from bind, which has already checked that no view is null.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FragmentSecuritySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch biometricSwitch;

  @NonNull
  public final TypeFacedTextView lockDurationLabelTextView;

  @NonNull
  public final LinearLayout lockDurationSettingLayout;

  @NonNull
  public final Spinner lockDurationSpinner;

  @NonNull
  public final Switch screenLockSwitch;

  private FragmentSecuritySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Switch biometricSwitch, @NonNull TypeFacedTextView lockDurationLabelTextView,
      @NonNull LinearLayout lockDurationSettingLayout, @NonNull Spinner lockDurationSpinner,
      @NonNull Switch screenLockSwitch) {
    this.rootView = rootView;
    this.biometricSwitch = biometricSwitch;
    this.lockDurationLabelTextView = lockDurationLabelTextView;
    this.lockDurationSettingLayout = lockDurationSettingLayout;
    this.lockDurationSpinner = lockDurationSpinner;
    this.screenLockSwitch = screenLockSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // done by hand below, and when attachToParent is true a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_security_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecuritySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so when a view is missing the break leaves id naming that view;
    // only the first missing id in this order is reported, even if later ones are missing too.
    missingId: {
      id = R.id.biometricSwitch;
      Switch biometricSwitch = rootView.findViewById(id);
      if (biometricSwitch == null) {
        break missingId;
      }

      id = R.id.lockDurationLabelTextView;
      TypeFacedTextView lockDurationLabelTextView = rootView.findViewById(id);
      if (lockDurationLabelTextView == null) {
        break missingId;
      }

      id = R.id.lockDurationSettingLayout;
      LinearLayout lockDurationSettingLayout = rootView.findViewById(id);
      if (lockDurationSettingLayout == null) {
        break missingId;
      }

      id = R.id.lockDurationSpinner;
      Spinner lockDurationSpinner = rootView.findViewById(id);
      if (lockDurationSpinner == null) {
        break missingId;
      }

      id = R.id.screenLockSwitch;
      Switch screenLockSwitch = rootView.findViewById(id);
      if (screenLockSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentSecuritySettingsBinding((LinearLayout) rootView, biometricSwitch,
          lockDurationLabelTextView, lockDurationSettingLayout, lockDurationSpinner,
          screenLockSwitch);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
