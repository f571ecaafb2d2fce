/*
 * Binds the view_confirmation_option_link layout: a LinearLayout root holding one label text view.
 * inflate creates the tree and calls bind. bind finds the label by id and either returns the
 * holder or throws, naming the missing id.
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

public final class ViewConfirmationOptionLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypeFacedTextView labelTextView;

  /**
   * The constructor is private and bind is the only path in, so labelTextView is non-null in every
   * instance.
   */
  private ViewConfirmationOptionLinkBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFacedTextView labelTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationOptionLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationOptionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is set, the root is added below, so it is
    // added to parent exactly once.
    View root = inflater.inflate(R.layout.view_confirmation_option_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationOptionLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id set to the view that was not found.
    int id;
    missingId: {
      id = R.id.labelTextView;
      TypeFacedTextView labelTextView = rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      return new ViewConfirmationOptionLinkBinding((LinearLayout) rootView, labelTextView);
    }
    // getResourceName converts the int id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
