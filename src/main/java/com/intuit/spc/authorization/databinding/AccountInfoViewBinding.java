/*
 * Wraps the account-info layout so callers reach its two barriers, three text views, trailing
 * image and root through typed final fields instead of repeated lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up each required child by id and stops at
 * the first one that is absent, throwing with that id's resource name; otherwise it passes every
 * view to the private constructor. The root is also exposed as accountInfoConstraintLayout, so
 * that field and getRoot return the same object.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class AccountInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier accountInfoAvatarInitialsBarrier;

  @NonNull
  public final TypeFacedTextView accountInfoAvatarTextView;

  @NonNull
  public final ConstraintLayout accountInfoConstraintLayout;

  @NonNull
  public final TypeFacedTextView accountInfoFullNameTextView;

  @NonNull
  public final Barrier accountInfoTrailingImageBarrier;

  @NonNull
  public final ImageView accountInfoTrailingImageView;

  @NonNull
  public final TypeFacedTextView accountInfoUserIdTextView;

  /**
   * Private, so outside code gets instances only through inflate or bind, and each argument is a
   * view that bind has already checked for null.
   */
  private AccountInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier accountInfoAvatarInitialsBarrier,
      @NonNull TypeFacedTextView accountInfoAvatarTextView,
      @NonNull ConstraintLayout accountInfoConstraintLayout,
      @NonNull TypeFacedTextView accountInfoFullNameTextView,
      @NonNull Barrier accountInfoTrailingImageBarrier, @NonNull ImageView accountInfoTrailingImageView,
      @NonNull TypeFacedTextView accountInfoUserIdTextView) {
    this.rootView = rootView;
    this.accountInfoAvatarInitialsBarrier = accountInfoAvatarInitialsBarrier;
    this.accountInfoAvatarTextView = accountInfoAvatarTextView;
    this.accountInfoConstraintLayout = accountInfoConstraintLayout;
    this.accountInfoFullNameTextView = accountInfoFullNameTextView;
    this.accountInfoTrailingImageBarrier = accountInfoTrailingImageBarrier;
    this.accountInfoTrailingImageView = accountInfoTrailingImageView;
    this.accountInfoUserIdTextView = accountInfoUserIdTextView;
  }

  /**
   * Returns the view bind received, narrowed to ConstraintLayout because bind has already cast it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static AccountInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view. The add happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInfoViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error below can name it.
    int id;
    // Each lookup assigns id before findViewById, so a break leaves id naming the first view not
    // found; lookups run in field order. A typed local that receives a view of another class
    // throws ClassCastException instead.
    missingId: {
      id = R.id.accountInfoAvatarInitialsBarrier;
      Barrier accountInfoAvatarInitialsBarrier = rootView.findViewById(id);
      if (accountInfoAvatarInitialsBarrier == null) {
        break missingId;
      }

      id = R.id.accountInfoAvatarTextView;
      TypeFacedTextView accountInfoAvatarTextView = rootView.findViewById(id);
      if (accountInfoAvatarTextView == null) {
        break missingId;
      }

      // The root itself serves as this field, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after the avatar barrier and avatar text lookups have already
      // passed.
      ConstraintLayout accountInfoConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.accountInfoFullNameTextView;
      TypeFacedTextView accountInfoFullNameTextView = rootView.findViewById(id);
      if (accountInfoFullNameTextView == null) {
        break missingId;
      }

      id = R.id.accountInfoTrailingImageBarrier;
      Barrier accountInfoTrailingImageBarrier = rootView.findViewById(id);
      if (accountInfoTrailingImageBarrier == null) {
        break missingId;
      }

      id = R.id.accountInfoTrailingImageView;
      ImageView accountInfoTrailingImageView = rootView.findViewById(id);
      if (accountInfoTrailingImageView == null) {
        break missingId;
      }

      id = R.id.accountInfoUserIdTextView;
      TypeFacedTextView accountInfoUserIdTextView = rootView.findViewById(id);
      if (accountInfoUserIdTextView == null) {
        break missingId;
      }

      return new AccountInfoViewBinding((ConstraintLayout) rootView, accountInfoAvatarInitialsBarrier,
          accountInfoAvatarTextView, accountInfoConstraintLayout, accountInfoFullNameTextView,
          accountInfoTrailingImageBarrier, accountInfoTrailingImageView, accountInfoUserIdTextView);
    }
    // getResourceName returns the package:type/entry form, so a missing user-id view yields
    // "Missing required view with ID: <package>:id/accountInfoUserIdTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
