/*
 * Wraps a layout whose root FrameLayout is itself the host for sub-challenge fragments, so binding
 * needs no child lookups. Inflate builds the tree and hands the root to bind. Bind checks the root
 * for null and exposes the same FrameLayout both as getRoot() and as subChallengeFragmentLayout.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;

public final class FragmentChallengeWithSubChallengesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so anything placed in it becomes direct content of the bound root.
   */
  @NonNull
  public final FrameLayout subChallengeFragmentLayout;

  private FragmentChallengeWithSubChallengesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout subChallengeFragmentLayout) {
    this.rootView = rootView;
    this.subChallengeFragmentLayout = subChallengeFragmentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeWithSubChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeWithSubChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_challenge_with_sub_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeWithSubChallengesBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bindings, a null root is rejected explicitly, with the message
    // rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout subChallengeFragmentLayout = (FrameLayout) rootView;

    return new FragmentChallengeWithSubChallengesBinding((FrameLayout) rootView,
        subChallengeFragmentLayout);
  }
}
