/*
 * Binds the tip layout, a LinearLayout root with one FrameLayout for content, reachable through
 * inflate or directly through bind.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

public final class TipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout tipContent;

  /**
   * The root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout tipLayout;

  private TipBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout tipContent,
      @NonNull LinearLayout tipLayout) {
    this.rootView = rootView;
    this.tipContent = tipContent;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block; the check throws directly, naming the
    // tip_content id.
    int id = R.id.tip_content;
    FrameLayout tipContent = rootView.findViewById(id);
    if (tipContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup, so a missing tip_content is reported before a root of the
    // wrong type is detected.
    LinearLayout tipLayout = (LinearLayout) rootView;

    return new TipBinding((LinearLayout) rootView, tipContent, tipLayout);
  }
}
