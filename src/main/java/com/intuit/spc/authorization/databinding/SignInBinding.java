/*
 * Gives typed, non-null references to every view of the sign_in layout, so screens avoid repeated
 * lookups by id. The inflate overloads build the view tree from R.layout.sign_in, attach it to a
 * parent only when asked, and hand the new root to bind. bind looks up each required view under
 * that root and either builds the binding or throws, naming the first id it could not find. All
 * fields are final and set once in the private constructor, so a binding never changes after bind
 * returns it.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.ui.OneIntuitAnimationView;

/**
 * Implementing ViewBinding lets generic code reach the tree through getRoot without knowing this
 * layout; instances come only from bind, either directly or through inflate.
 */
public final class SignInBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; it stays private and is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind calls the constructor only
   * after every lookup has returned a view.
   */
  @NonNull
  public final TypeFacedTextView MTLLinkTV;

  @NonNull
  public final LinearLayout bestAccountLayout;

  @NonNull
  public final TypeFacedTextView bestAccountTV;

  @NonNull
  public final TypeFacedButton cancelButton;

  @NonNull
  public final LinearLayout cancelButtonLayout;

  @NonNull
  public final LinearLayout cardContainerLayout;

  @NonNull
  public final TypeFacedTextView cardSubtitleTV;

  @NonNull
  public final TypeFacedTextView cardTitleTV;

  @NonNull
  public final TypeFacedTextView doNotHaveAccountTV;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final TypeFacedTextView forgetUserIdPasswordTV;

  @NonNull
  public final LinearLayout forgotUserIdPasswordLayout;

  @NonNull
  public final TypeFacedTextView hiddenDebugButtonTV;

  @NonNull
  public final LinearLayout hiddenDebugLayout;

  @NonNull
  public final ImageView legacyAppLogo;

  @NonNull
  public final ImageView legacyIntuitLogo;

  @NonNull
  public final OneIntuitAnimationView oneIntuitAnimationView;

  @NonNull
  public final TypeFacedEditText passwordET;

  @NonNull
  public final TypeFacedButton signInButton;

  @NonNull
  public final LinearLayout signInButtonLayout;

  @NonNull
  public final TypeFacedTextView signInWithFidoTV;

  @NonNull
  public final LinearLayout signUpLayout;

  @NonNull
  public final TypeFacedTextView signUpTV;

  @NonNull
  public final TypeFacedTextView signinPasswordTV;

  @NonNull
  public final TypeFacedTextView spaceTV;

  @NonNull
  public final TypeFacedEditText userIDET;

  @NonNull
  public final TypeFacedTextView userIdTV;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Private, so bind is the only caller. Arguments are positional and many share a type, so
   * swapping two TypeFacedTextView or LinearLayout arguments would still compile but would bind
   * the wrong view to a field.
   */
  private SignInBinding(@NonNull RelativeLayout rootView, @NonNull TypeFacedTextView MTLLinkTV,
      @NonNull LinearLayout bestAccountLayout, @NonNull TypeFacedTextView bestAccountTV,
      @NonNull TypeFacedButton cancelButton, @NonNull LinearLayout cancelButtonLayout,
      @NonNull LinearLayout cardContainerLayout, @NonNull TypeFacedTextView cardSubtitleTV,
      @NonNull TypeFacedTextView cardTitleTV, @NonNull TypeFacedTextView doNotHaveAccountTV,
      @NonNull LinearLayout dummyLayout, @NonNull TypeFacedTextView forgetUserIdPasswordTV,
      @NonNull LinearLayout forgotUserIdPasswordLayout,
      @NonNull TypeFacedTextView hiddenDebugButtonTV, @NonNull LinearLayout hiddenDebugLayout,
      @NonNull ImageView legacyAppLogo, @NonNull ImageView legacyIntuitLogo,
      @NonNull OneIntuitAnimationView oneIntuitAnimationView, @NonNull TypeFacedEditText passwordET,
      @NonNull TypeFacedButton signInButton, @NonNull LinearLayout signInButtonLayout,
      @NonNull TypeFacedTextView signInWithFidoTV, @NonNull LinearLayout signUpLayout,
      @NonNull TypeFacedTextView signUpTV, @NonNull TypeFacedTextView signinPasswordTV,
      @NonNull TypeFacedTextView spaceTV, @NonNull TypeFacedEditText userIDET,
      @NonNull TypeFacedTextView userIdTV, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.MTLLinkTV = MTLLinkTV;
    this.bestAccountLayout = bestAccountLayout;
    this.bestAccountTV = bestAccountTV;
    this.cancelButton = cancelButton;
    this.cancelButtonLayout = cancelButtonLayout;
    this.cardContainerLayout = cardContainerLayout;
    this.cardSubtitleTV = cardSubtitleTV;
    this.cardTitleTV = cardTitleTV;
    this.doNotHaveAccountTV = doNotHaveAccountTV;
    this.dummyLayout = dummyLayout;
    this.forgetUserIdPasswordTV = forgetUserIdPasswordTV;
    this.forgotUserIdPasswordLayout = forgotUserIdPasswordLayout;
    this.hiddenDebugButtonTV = hiddenDebugButtonTV;
    this.hiddenDebugLayout = hiddenDebugLayout;
    this.legacyAppLogo = legacyAppLogo;
    this.legacyIntuitLogo = legacyIntuitLogo;
    this.oneIntuitAnimationView = oneIntuitAnimationView;
    this.passwordET = passwordET;
    this.signInButton = signInButton;
    this.signInButtonLayout = signInButtonLayout;
    this.signInWithFidoTV = signInWithFidoTV;
    this.signUpLayout = signUpLayout;
    this.signUpTV = signUpTV;
    this.signinPasswordTV = signinPasswordTV;
    this.spaceTV = spaceTV;
    this.userIDET = userIDET;
    this.userIdTV = userIdTV;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, not a copy, so changes made through it show on
    // screen.
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout parameters from, so the root's
    // layout attributes are not applied the way they are when a parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed here, so the inflater returns the inflated root itself rather than
    // the parent; attaching is done by hand below. The parent, when given, still lets the inflater
    // create matching layout parameters for the root.
    View root = inflater.inflate(R.layout.sign_in, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the returned object wraps the same view that is now in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails, the break leaves id on the
    // failing entry so the error message below can name it.
    int id;
    // A labeled block, so any break skips the return and falls through to the throw; the return is
    // reached only when every lookup inside has succeeded.
    missingId: {
      id = R.id.MTL_link_TV;
      // findViewById searches rootView and its descendants and yields null when no view has the
      // id. Lookups run in field order and the first failure wins; for example, if password_ET is
      // absent, every id through oneIntuitAnimationView resolves, id is set to R.id.password_ET,
      // and the exception names that entry.
      TypeFacedTextView MTLLinkTV = rootView.findViewById(id);
      if (MTLLinkTV == null) {
        break missingId;
      }

      id = R.id.bestAccount_Layout;
      LinearLayout bestAccountLayout = rootView.findViewById(id);
      if (bestAccountLayout == null) {
        break missingId;
      }

      id = R.id.bestAccount_TV;
      TypeFacedTextView bestAccountTV = rootView.findViewById(id);
      if (bestAccountTV == null) {
        break missingId;
      }

      id = R.id.cancel_Button;
      TypeFacedButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_ButtonLayout;
      LinearLayout cancelButtonLayout = rootView.findViewById(id);
      if (cancelButtonLayout == null) {
        break missingId;
      }

      id = R.id.cardContainer_Layout;
      LinearLayout cardContainerLayout = rootView.findViewById(id);
      if (cardContainerLayout == null) {
        break missingId;
      }

      id = R.id.cardSubtitle_TV;
      TypeFacedTextView cardSubtitleTV = rootView.findViewById(id);
      if (cardSubtitleTV == null) {
        break missingId;
      }

      id = R.id.cardTitle_TV;
      TypeFacedTextView cardTitleTV = rootView.findViewById(id);
      if (cardTitleTV == null) {
        break missingId;
      }

      id = R.id.doNotHaveAccount_TV;
      TypeFacedTextView doNotHaveAccountTV = rootView.findViewById(id);
      if (doNotHaveAccountTV == null) {
        break missingId;
      }

      id = R.id.dummy_layout;
      LinearLayout dummyLayout = rootView.findViewById(id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.forgetUserIdPassword_TV;
      TypeFacedTextView forgetUserIdPasswordTV = rootView.findViewById(id);
      if (forgetUserIdPasswordTV == null) {
        break missingId;
      }

      id = R.id.forgotUserIdPassword_Layout;
      LinearLayout forgotUserIdPasswordLayout = rootView.findViewById(id);
      if (forgotUserIdPasswordLayout == null) {
        break missingId;
      }

      id = R.id.hiddenDebugButton_TV;
      TypeFacedTextView hiddenDebugButtonTV = rootView.findViewById(id);
      if (hiddenDebugButtonTV == null) {
        break missingId;
      }

      id = R.id.hiddenDebug_Layout;
      LinearLayout hiddenDebugLayout = rootView.findViewById(id);
      if (hiddenDebugLayout == null) {
        break missingId;
      }

      // The two ImageView lookups work like the others; a layout variant that drops either logo
      // fails bind here instead of leaving a null field.
      id = R.id.legacyAppLogo;
      ImageView legacyAppLogo = rootView.findViewById(id);
      if (legacyAppLogo == null) {
        break missingId;
      }

      id = R.id.legacyIntuitLogo;
      ImageView legacyIntuitLogo = rootView.findViewById(id);
      if (legacyIntuitLogo == null) {
        break missingId;
      }

      id = R.id.oneIntuitAnimationView;
      OneIntuitAnimationView oneIntuitAnimationView = rootView.findViewById(id);
      if (oneIntuitAnimationView == null) {
        break missingId;
      }

      // Both text-entry fields are required, so binding fails unless the layout defines userID_ET
      // and password_ET.
      id = R.id.password_ET;
      TypeFacedEditText passwordET = rootView.findViewById(id);
      if (passwordET == null) {
        break missingId;
      }

      id = R.id.signIn_Button;
      TypeFacedButton signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signIn_ButtonLayout;
      LinearLayout signInButtonLayout = rootView.findViewById(id);
      if (signInButtonLayout == null) {
        break missingId;
      }

      id = R.id.signInWithFido_TV;
      TypeFacedTextView signInWithFidoTV = rootView.findViewById(id);
      if (signInWithFidoTV == null) {
        break missingId;
      }

      id = R.id.signUp_Layout;
      LinearLayout signUpLayout = rootView.findViewById(id);
      if (signUpLayout == null) {
        break missingId;
      }

      id = R.id.signUp_TV;
      TypeFacedTextView signUpTV = rootView.findViewById(id);
      if (signUpTV == null) {
        break missingId;
      }

      id = R.id.signin_password_TV;
      TypeFacedTextView signinPasswordTV = rootView.findViewById(id);
      if (signinPasswordTV == null) {
        break missingId;
      }

      id = R.id.space_TV;
      TypeFacedTextView spaceTV = rootView.findViewById(id);
      if (spaceTV == null) {
        break missingId;
      }

      id = R.id.userID_ET;
      TypeFacedEditText userIDET = rootView.findViewById(id);
      if (userIDET == null) {
        break missingId;
      }

      id = R.id.userId_TV;
      TypeFacedTextView userIdTV = rootView.findViewById(id);
      if (userIdTV == null) {
        break missingId;
      }

      // The last lookup; once wrapper resolves, every field has a view and control reaches the
      // constructor.
      id = R.id.wrapper;
      LinearLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // The cast runs only after all child lookups succeed, so a root that is not a RelativeLayout
      // causes a ClassCastException here rather than the missing-view error.
      return new SignInBinding((RelativeLayout) rootView, MTLLinkTV, bestAccountLayout,
          bestAccountTV, cancelButton, cancelButtonLayout, cardContainerLayout, cardSubtitleTV,
          cardTitleTV, doNotHaveAccountTV, dummyLayout, forgetUserIdPasswordTV,
          forgotUserIdPasswordLayout, hiddenDebugButtonTV, hiddenDebugLayout, legacyAppLogo,
          legacyIntuitLogo, oneIntuitAnimationView, passwordET, signInButton, signInButtonLayout,
          signInWithFidoTV, signUpLayout, signUpTV, signinPasswordTV, spaceTV, userIDET, userIdTV,
          wrapper);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
