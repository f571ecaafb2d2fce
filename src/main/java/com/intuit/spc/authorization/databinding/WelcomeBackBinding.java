/*
 * Binds the welcome_back layout: a LinearLayout root with two nested container layouts, a skip
 * text, a continue button, and info, message and title texts. inflate builds the tree and hands
 * the root to bind, which searches for the seven views in declaration order. bind builds the
 * holder only when every lookup succeeds. A missing view ends the search at the first gap and
 * raises an exception naming that id, so a returned holder has every field non-null.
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
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class WelcomeBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardContainerLayout;

  @NonNull
  public final LinearLayout formContainerLayout;

  @NonNull
  public final TypeFacedTextView skipTV;

  @NonNull
  public final TypeFacedButton wbContinueButton;

  @NonNull
  public final TypeFacedTextView wbInfoTV;

  @NonNull
  public final TypeFacedTextView wbMessageTV;

  @NonNull
  public final TypeFacedTextView wbTitleTV;

  /**
   * The constructor is private and bind is its only caller, so its arguments have already been
   * checked for null.
   */
  private WelcomeBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardContainerLayout, @NonNull LinearLayout formContainerLayout,
      @NonNull TypeFacedTextView skipTV, @NonNull TypeFacedButton wbContinueButton,
      @NonNull TypeFacedTextView wbInfoTV, @NonNull TypeFacedTextView wbMessageTV,
      @NonNull TypeFacedTextView wbTitleTV) {
    this.rootView = rootView;
    this.cardContainerLayout = cardContainerLayout;
    this.formContainerLayout = formContainerLayout;
    this.skipTV = skipTV;
    this.wbContinueButton = wbContinueButton;
    this.wbInfoTV = wbInfoTV;
    this.wbMessageTV = wbMessageTV;
    this.wbTitleTV = wbTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attachment, if requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id set to the view that was not found.
    int id;
    missingId: {
      // Field names drop the underscores of ids such as cardContainer_Layout and skip_TV, so
      // search the layout by the id, not the field name.
      id = R.id.cardContainer_Layout;
      LinearLayout cardContainerLayout = rootView.findViewById(id);
      if (cardContainerLayout == null) {
        break missingId;
      }

      id = R.id.formContainerLayout;
      LinearLayout formContainerLayout = rootView.findViewById(id);
      if (formContainerLayout == null) {
        break missingId;
      }

      id = R.id.skip_TV;
      TypeFacedTextView skipTV = rootView.findViewById(id);
      if (skipTV == null) {
        break missingId;
      }

      // The continue control is a TypeFacedButton, unlike the text views around it. A view of
      // another type with this id makes the assignment throw ClassCastException.
      id = R.id.wb_continue_Button;
      TypeFacedButton wbContinueButton = rootView.findViewById(id);
      if (wbContinueButton == null) {
        break missingId;
      }

      id = R.id.wb_info_TV;
      TypeFacedTextView wbInfoTV = rootView.findViewById(id);
      if (wbInfoTV == null) {
        break missingId;
      }

      id = R.id.wb_message_TV;
      TypeFacedTextView wbMessageTV = rootView.findViewById(id);
      if (wbMessageTV == null) {
        break missingId;
      }

      id = R.id.wb_title_TV;
      TypeFacedTextView wbTitleTV = rootView.findViewById(id);
      if (wbTitleTV == null) {
        break missingId;
      }

      return new WelcomeBackBinding((LinearLayout) rootView, cardContainerLayout, formContainerLayout,
          skipTV, wbContinueButton, wbInfoTV, wbMessageTV, wbTitleTV);
    }
    // Example: a layout that lacks wb_info_TV but has the views checked before it reaches here
    // with id equal to R.id.wb_info_TV. The message and title views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
