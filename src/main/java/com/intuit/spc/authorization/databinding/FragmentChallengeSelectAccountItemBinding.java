/*
 * Wraps the select-account item layout in an object exposing its display name and last-accessed
 * text views, plus the root as selectAccountItemLayout. Each inflate call builds a fresh tree from
 * R.layout.fragment_challenge_select_account_item and a new binding for it. bind looks up the two
 * text views and throws naming the first that is missing. The root is cast last, so the two
 * lookups always run before the root's type is checked.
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

public final class FragmentChallengeSelectAccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView displayNameTextView;

  @NonNull
  public final TypeFacedTextView lastAccessedTextView;

  /**
   * Same object as the private rootView, so getRoot() and this field return one view.
   */
  @NonNull
  public final LinearLayout selectAccountItemLayout;

  private FragmentChallengeSelectAccountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView displayNameTextView,
      @NonNull TypeFacedTextView lastAccessedTextView,
      @NonNull LinearLayout selectAccountItemLayout) {
    this.rootView = rootView;
    this.displayNameTextView = displayNameTextView;
    this.lastAccessedTextView = lastAccessedTextView;
    this.selectAccountItemLayout = selectAccountItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeSelectAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeSelectAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; any attaching happens below.
    View root = inflater.inflate(R.layout.fragment_challenge_select_account_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeSelectAccountItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // If displayNameTextView is absent, id stays R.id.displayNameTextView and
      // lastAccessedTextView is never searched.
      id = R.id.displayNameTextView;
      TypeFacedTextView displayNameTextView = rootView.findViewById(id);
      if (displayNameTextView == null) {
        break missingId;
      }

      id = R.id.lastAccessedTextView;
      TypeFacedTextView lastAccessedTextView = rootView.findViewById(id);
      if (lastAccessedTextView == null) {
        break missingId;
      }

      // Cast only after both lookups succeed; a root of another type fails here with
      // ClassCastException.
      LinearLayout selectAccountItemLayout = (LinearLayout) rootView;

      return new FragmentChallengeSelectAccountItemBinding((LinearLayout) rootView,
          displayNameTextView, lastAccessedTextView, selectAccountItemLayout);
    }
    // Reached only by a break; the resource name identifies which of the two text views is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
