/*
 * Binds the test_empty_activity layout, whose only tracked view is its LinearLayout root, exposed
 * both through getRoot and as testRoot. inflate builds the tree and passes its root to bind, which
 * performs no child lookups.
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

public final class TestEmptyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout testRoot;

  private TestEmptyActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout testRoot) {
    this.rootView = rootView;
    this.testRoot = testRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestEmptyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestEmptyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_empty_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestEmptyActivityBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail first, a null root is rejected here explicitly, with an
    // exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // testRoot and rootView refer to the same view. A root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout testRoot = (LinearLayout) rootView;

    return new TestEmptyActivityBinding((LinearLayout) rootView, testRoot);
  }
}
