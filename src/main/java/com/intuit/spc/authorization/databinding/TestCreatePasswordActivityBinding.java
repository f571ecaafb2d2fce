/*
 * Binds the test_create_password_activity layout to a holder that exposes its create-password view
 * and its LinearLayout root, with the root also exposed as testRoot. inflate creates the view tree
 * and passes its root to bind, which must find the create-password view before the holder is
 * built.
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
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordView;

public final class TestCreatePasswordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CreatePasswordView createPasswordView;

  @NonNull
  public final LinearLayout testRoot;

  private TestCreatePasswordActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CreatePasswordView createPasswordView, @NonNull LinearLayout testRoot) {
    this.rootView = rootView;
    this.createPasswordView = createPasswordView;
    this.testRoot = testRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestCreatePasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestCreatePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params, while the
    // addView below does the one attachment. Calling with attachToParent true and a null parent
    // fails at that addView.
    View root = inflater.inflate(R.layout.test_create_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestCreatePasswordActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.create_password_View;
      CreatePasswordView createPasswordView = rootView.findViewById(id);
      if (createPasswordView == null) {
        break missingId;
      }

      // testRoot is the root itself, not a child view. If the root is not a LinearLayout, this
      // cast throws ClassCastException.
      LinearLayout testRoot = (LinearLayout) rootView;

      return new TestCreatePasswordActivityBinding((LinearLayout) rootView, createPasswordView,
          testRoot);
    }
    // This line is reached only by the break, so id is still create_password_View, the only id
    // checked. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
