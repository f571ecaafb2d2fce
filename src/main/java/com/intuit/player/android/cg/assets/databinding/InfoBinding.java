/*
 * Gives typed access to the eight child views of the info layout, whose root is a
 * ConstraintLayout. A caller either calls inflate, which builds the view tree and hands its root
 * to bind, or passes an already inflated root straight to bind. bind looks up each child by id in
 * a fixed order. It builds the instance through the private constructor only when every lookup
 * succeeds; otherwise it throws, naming the first id it could not find. The root and children are
 * held in final fields and do not change afterwards.
 */
package com.intuit.player.android.cg.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.player.android.cg.assets.R;

public final class InfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout infoActions;

  @NonNull
  public final FrameLayout infoAdditionalInfo;

  @NonNull
  public final FrameLayout infoFooter;

  @NonNull
  public final FrameLayout infoHeader;

  @NonNull
  public final FrameLayout infoPrimaryInfo;

  @NonNull
  public final FrameLayout infoSubtitle;

  @NonNull
  public final FrameLayout infoTip;

  @NonNull
  public final FrameLayout infoTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private InfoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout infoActions,
      @NonNull FrameLayout infoAdditionalInfo, @NonNull FrameLayout infoFooter,
      @NonNull FrameLayout infoHeader, @NonNull FrameLayout infoPrimaryInfo,
      @NonNull FrameLayout infoSubtitle, @NonNull FrameLayout infoTip,
      @NonNull FrameLayout infoTitle) {
    this.rootView = rootView;
    this.infoActions = infoActions;
    this.infoAdditionalInfo = infoAdditionalInfo;
    this.infoFooter = infoFooter;
    this.infoHeader = infoHeader;
    this.infoPrimaryInfo = infoPrimaryInfo;
    this.infoSubtitle = infoSubtitle;
    this.infoTip = infoTip;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the branch below, which calls addView itself, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first id that
    // was not found. For example, if info_actions exists but info_additionalInfo does not, id is
    // R.id.info_additionalInfo at the break, and the later six lookups never run.
    missingId: {
      id = R.id.info_actions;
      LinearLayout infoActions = rootView.findViewById(id);
      if (infoActions == null) {
        break missingId;
      }

      id = R.id.info_additionalInfo;
      FrameLayout infoAdditionalInfo = rootView.findViewById(id);
      if (infoAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.info_footer;
      FrameLayout infoFooter = rootView.findViewById(id);
      if (infoFooter == null) {
        break missingId;
      }

      id = R.id.info_header;
      FrameLayout infoHeader = rootView.findViewById(id);
      if (infoHeader == null) {
        break missingId;
      }

      id = R.id.info_primaryInfo;
      FrameLayout infoPrimaryInfo = rootView.findViewById(id);
      if (infoPrimaryInfo == null) {
        break missingId;
      }

      id = R.id.info_subtitle;
      FrameLayout infoSubtitle = rootView.findViewById(id);
      if (infoSubtitle == null) {
        break missingId;
      }

      id = R.id.info_tip;
      FrameLayout infoTip = rootView.findViewById(id);
      if (infoTip == null) {
        break missingId;
      }

      id = R.id.info_title;
      FrameLayout infoTitle = rootView.findViewById(id);
      if (infoTitle == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups pass, so a root of another type fails here with
      // ClassCastException rather than the missing-id error.
      return new InfoBinding((ConstraintLayout) rootView, infoActions, infoAdditionalInfo,
          infoFooter, infoHeader, infoPrimaryInfo, infoSubtitle, infoTip, infoTitle);
    }
    // Reached only through a break. The resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
