/*
 * Holds the root and the single animation view of the test_one_intuit_animation_activity layout.
 * inflate produces the view tree and delegates to bind, which must find the animation view under
 * the root before a holder is created. Otherwise bind throws, so a returned instance has both
 * fields set.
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
import com.intuit.spc.authorization.ui.OneIntuitAnimationView;

public final class TestOneIntuitAnimationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OneIntuitAnimationView oneIntuitAnimationView;

  private TestOneIntuitAnimationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull OneIntuitAnimationView oneIntuitAnimationView) {
    this.rootView = rootView;
    this.oneIntuitAnimationView = oneIntuitAnimationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestOneIntuitAnimationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestOneIntuitAnimationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params. Attachment
    // then happens once, through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.test_one_intuit_animation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestOneIntuitAnimationActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.oneIntuitAnimationView;
      OneIntuitAnimationView oneIntuitAnimationView = rootView.findViewById(id);
      if (oneIntuitAnimationView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new TestOneIntuitAnimationActivityBinding((LinearLayout) rootView, oneIntuitAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
