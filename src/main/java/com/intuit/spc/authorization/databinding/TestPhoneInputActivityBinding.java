/*
 * Binds the test_phone_input_activity layout, exposing its phone input view and its LinearLayout
 * root, the root both through getRoot and as testRoot. Callers use inflate for a new tree or bind
 * for an existing one. Both paths end in bind's lookup, which throws rather than return a holder
 * with a missing view.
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
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;

public final class TestPhoneInputActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhoneInputView phoneInputView;

  @NonNull
  public final LinearLayout testRoot;

  private TestPhoneInputActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PhoneInputView phoneInputView, @NonNull LinearLayout testRoot) {
    this.rootView = rootView;
    this.phoneInputView = phoneInputView;
    this.testRoot = testRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPhoneInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPhoneInputActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_phone_input_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPhoneInputActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id set to the view that was not found.
    int id;
    missingId: {
      // findViewById searches the root and its descendants. If the matching view is not a
      // PhoneInputView, the assignment throws ClassCastException.
      id = R.id.phone_input_view;
      PhoneInputView phoneInputView = rootView.findViewById(id);
      if (phoneInputView == null) {
        break missingId;
      }

      // This aliases the root rather than finding a child, so testRoot == rootView.
      LinearLayout testRoot = (LinearLayout) rootView;

      return new TestPhoneInputActivityBinding((LinearLayout) rootView, phoneInputView, testRoot
          );
    }
    // This line is reached only after the break, with id still phone_input_view, the only id this
    // method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
