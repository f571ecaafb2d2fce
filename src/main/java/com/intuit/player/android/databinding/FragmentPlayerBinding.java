/*
 * Binds the player fragment layout to typed fields. The inflate overloads build the tree from that
 * layout, may add it to a parent, and pass it to bind, which finds the single canvas FrameLayout
 * by ID. If the canvas is absent, bind throws a NullPointerException that names the missing
 * resource, and no binding is returned.
 */
package com.intuit.player.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.R;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout playerCanvas;

  private FragmentPlayerBinding(@NonNull ScrollView rootView, @NonNull FrameLayout playerCanvas) {
    this.rootView = rootView;
    this.playerCanvas = playerCanvas;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the inflated root and not the
    // parent; adding it to the parent is done in the next step.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labelled block lets a failed lookup skip the return and reach the error path, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.player_canvas;
      FrameLayout playerCanvas = rootView.findViewById(id);
      if (playerCanvas == null) {
        break missingId;
      }

      // bind requires the root to be a ScrollView; any other root type fails this cast.
      return new FragmentPlayerBinding((ScrollView) rootView, playerCanvas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
