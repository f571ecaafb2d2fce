/*
 * Binds a LinearLayout-rooted layout holding three Buttons with ids stacked_button_0 through
 * stacked_button_2. The inflate overloads build the tree and delegate to bind. bind looks the
 * buttons up in index order and either returns a binding holding all three or throws naming the
 * first absent id.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class AlertThreeVerticallyLayedOutButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button stackedButton0;

  @NonNull
  public final Button stackedButton1;

  @NonNull
  public final Button stackedButton2;

  /**
   * Private, so instances are built only by bind, after all three buttons have been found.
   */
  private AlertThreeVerticallyLayedOutButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button stackedButton0, @NonNull Button stackedButton1,
      @NonNull Button stackedButton2) {
    this.rootView = rootView;
    this.stackedButton0 = stackedButton0;
    this.stackedButton1 = stackedButton1;
    this.stackedButton2 = stackedButton2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertThreeVerticallyLayedOutButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertThreeVerticallyLayedOutButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here. The view is added below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_three_vertically_layed_out_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertThreeVerticallyLayedOutButtonsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error below can name it.
    int id;
    // Example: if the layout lacks stacked_button_1, button 0 is found, id is set to
    // stacked_button_1, and its lookup returns null. The break then reports that id even if
    // stacked_button_2 is also missing.
    missingId: {
      id = R.id.stacked_button_0;
      Button stackedButton0 = rootView.findViewById(id);
      if (stackedButton0 == null) {
        break missingId;
      }

      id = R.id.stacked_button_1;
      Button stackedButton1 = rootView.findViewById(id);
      if (stackedButton1 == null) {
        break missingId;
      }

      id = R.id.stacked_button_2;
      Button stackedButton2 = rootView.findViewById(id);
      if (stackedButton2 == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every button is found, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new AlertThreeVerticallyLayedOutButtonsBinding((LinearLayout) rootView,
          stackedButton0, stackedButton1, stackedButton2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
