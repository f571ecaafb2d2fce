/*
 * Binds the account-info activity layout, whose ConstraintLayout root must contain a Toolbar with
 * id accountInfoToolbar. inflate creates the tree and passes it to bind, which either returns a
 * binding holding the root and toolbar or throws naming the missing id.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class ActivityAccountInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar accountInfoToolbar;

  private ActivityAccountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar accountInfoToolbar) {
    this.rootView = rootView;
    this.accountInfoToolbar = accountInfoToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; with attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountInfoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error below can name it.
    int id;
    // With one required child, a break can only mean the toolbar lookup returned null.
    missingId: {
      id = R.id.accountInfoToolbar;
      Toolbar accountInfoToolbar = rootView.findViewById(id);
      if (accountInfoToolbar == null) {
        break missingId;
      }

      // The root cast runs only after the toolbar is found, so a missing toolbar is reported
      // before a wrong root type.
      return new ActivityAccountInfoBinding((ConstraintLayout) rootView, accountInfoToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
