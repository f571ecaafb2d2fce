/*
 * Binds the validation layout's views to typed fields. Both inflate overloads build the view tree
 * from that layout, may add it to a parent, and pass it to bind, which looks up the dismiss and
 * message TextViews by ID. Every path to an instance goes through bind. A missing view ends in a
 * NullPointerException naming its resource ID, so a binding with an empty field is never returned.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

public final class ValidationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dismissText;

  @NonNull
  public final TextView messageText;

  private ValidationBinding(@NonNull LinearLayout rootView, @NonNull TextView dismissText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.dismissText = dismissText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new view itself rather than the
    // parent, and the parent only supplies layout parameters; attaching happens in the next step
    // instead.
    View root = inflater.inflate(R.layout.validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // not found. Reaching the return inside means both lookups succeeded.
    missingId: {
      id = R.id.dismiss_text;
      TextView dismissText = rootView.findViewById(id);
      if (dismissText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with a ClassCastException if given a root
      // of another type.
      return new ValidationBinding((LinearLayout) rootView, dismissText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
