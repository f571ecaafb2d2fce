/*
 * Maps the sign_up layout onto typed, final references, so callers reach each sign-up widget
 * without doing their own lookups. The inflate overloads load the layout and pass its root to
 * bind. bind looks up every required id in a fixed order under that root, turns two included
 * sub-layouts into their own bindings, and only then builds the object through the private
 * constructor. A binding therefore either holds all of its views or is never created: the first id
 * that resolves to null ends the lookups and is reported in a NullPointerException.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.ui.OneIntuitAnimationView;
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordView;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;

/**
 * Instances come only from bind, because the constructor is private. Each public field points at a
 * view inside the tree returned by getRoot, so the binding keeps no state beyond these references
 * and is only useful as long as that tree is.
 */
public final class SignUpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout; bind supplies it by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TypeFacedTextView MTLLinkTV;

  @NonNull
  public final TypeFacedTextView alreadyHaveAccountTV;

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
  public final TypeFacedTextView classicSignUpTextView;

  @NonNull
  public final TypeFacedEditText confirmEmailEditText;

  @NonNull
  public final LinearLayout confirmEmailLayout;

  @NonNull
  public final TypeFacedTextView confirmEmailTV;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TypeFacedTextView countryTV;

  @NonNull
  public final CreatePasswordView createPasswordView;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final TypeFacedEditText emailEditText;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TypeFacedTextView emailTV;

  @NonNull
  public final ImageView legacyAppLogo;

  @NonNull
  public final ImageView legacyIntuitLogo;

  @NonNull
  public final Switch marketingConsentSwitch;

  @NonNull
  public final OneIntuitAnimationView oneIntuitAnimationView;

  @NonNull
  public final PhoneInputView phoneInputView;

  @NonNull
  public final TypeFacedEditText postalEditText;

  @NonNull
  public final LinearLayout postalLayout;

  @NonNull
  public final TypeFacedTextView postalTV;

  @NonNull
  public final TypeFacedEditText securityAnswerEditText;

  @NonNull
  public final LinearLayout securityAnswerLayout;

  @NonNull
  public final TypeFacedTextView securityAnswerTV;

  @NonNull
  public final LinearLayout securityQuestionLayout;

  @NonNull
  public final TypeFacedTextView securityQuestionTV;

  @NonNull
  public final Spinner securityQuestionsSpinner;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final TypeFacedTextView signInTV;

  @NonNull
  public final TypeFacedButton signUpButton;

  @NonNull
  public final LinearLayout signUpButtonLayout;

  /**
   * Holds a nested binding rather than a view: bind builds it from the view with id
   * signUpGoogleSSOLayout, so that include's children are reached through this object, not through
   * fields here.
   */
  @NonNull
  public final GoogleSsoBinding signUpGoogleSSOLayout;

  /**
   * Also a nested binding, built by LicenseAndPrivacyBinding.bind from the view with id
   * signUpLegalPrivacyLayout.
   */
  @NonNull
  public final LicenseAndPrivacyBinding signUpLegalPrivacyLayout;

  @NonNull
  public final TypeFacedTextView spaceTV;

  @NonNull
  public final TypeFacedEditText userIdEditText;

  @NonNull
  public final LinearLayout userIdLayout;

  @NonNull
  public final TypeFacedTextView userIdTV;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Stores each argument unchanged and checks nothing itself, so the non-null promise on every
   * field rests on bind having rejected missing views first. Many neighbouring parameters share a
   * type, so passing two of them in swapped order would still compile but wire the wrong view to a
   * field.
   */
  private SignUpBinding(@NonNull RelativeLayout rootView, @NonNull TypeFacedTextView MTLLinkTV,
      @NonNull TypeFacedTextView alreadyHaveAccountTV, @NonNull TypeFacedButton cancelButton,
      @NonNull LinearLayout cancelButtonLayout, @NonNull LinearLayout cardContainerLayout,
      @NonNull TypeFacedTextView cardSubtitleTV, @NonNull TypeFacedTextView cardTitleTV,
      @NonNull TypeFacedTextView classicSignUpTextView,
      @NonNull TypeFacedEditText confirmEmailEditText, @NonNull LinearLayout confirmEmailLayout,
      @NonNull TypeFacedTextView confirmEmailTV, @NonNull LinearLayout countryLayout,
      @NonNull Spinner countrySpinner, @NonNull TypeFacedTextView countryTV,
      @NonNull CreatePasswordView createPasswordView, @NonNull LinearLayout dummyLayout,
      @NonNull TypeFacedEditText emailEditText, @NonNull LinearLayout emailLayout,
      @NonNull TypeFacedTextView emailTV, @NonNull ImageView legacyAppLogo,
      @NonNull ImageView legacyIntuitLogo, @NonNull Switch marketingConsentSwitch,
      @NonNull OneIntuitAnimationView oneIntuitAnimationView,
      @NonNull PhoneInputView phoneInputView, @NonNull TypeFacedEditText postalEditText,
      @NonNull LinearLayout postalLayout, @NonNull TypeFacedTextView postalTV,
      @NonNull TypeFacedEditText securityAnswerEditText,
      @NonNull LinearLayout securityAnswerLayout, @NonNull TypeFacedTextView securityAnswerTV,
      @NonNull LinearLayout securityQuestionLayout, @NonNull TypeFacedTextView securityQuestionTV,
      @NonNull Spinner securityQuestionsSpinner, @NonNull LinearLayout signInLayout,
      @NonNull TypeFacedTextView signInTV, @NonNull TypeFacedButton signUpButton,
      @NonNull LinearLayout signUpButtonLayout, @NonNull GoogleSsoBinding signUpGoogleSSOLayout,
      @NonNull LicenseAndPrivacyBinding signUpLegalPrivacyLayout,
      @NonNull TypeFacedTextView spaceTV, @NonNull TypeFacedEditText userIdEditText,
      @NonNull LinearLayout userIdLayout, @NonNull TypeFacedTextView userIdTV,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.MTLLinkTV = MTLLinkTV;
    this.alreadyHaveAccountTV = alreadyHaveAccountTV;
    this.cancelButton = cancelButton;
    this.cancelButtonLayout = cancelButtonLayout;
    this.cardContainerLayout = cardContainerLayout;
    this.cardSubtitleTV = cardSubtitleTV;
    this.cardTitleTV = cardTitleTV;
    this.classicSignUpTextView = classicSignUpTextView;
    this.confirmEmailEditText = confirmEmailEditText;
    this.confirmEmailLayout = confirmEmailLayout;
    this.confirmEmailTV = confirmEmailTV;
    this.countryLayout = countryLayout;
    this.countrySpinner = countrySpinner;
    this.countryTV = countryTV;
    this.createPasswordView = createPasswordView;
    this.dummyLayout = dummyLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.emailTV = emailTV;
    this.legacyAppLogo = legacyAppLogo;
    this.legacyIntuitLogo = legacyIntuitLogo;
    this.marketingConsentSwitch = marketingConsentSwitch;
    this.oneIntuitAnimationView = oneIntuitAnimationView;
    this.phoneInputView = phoneInputView;
    this.postalEditText = postalEditText;
    this.postalLayout = postalLayout;
    this.postalTV = postalTV;
    this.securityAnswerEditText = securityAnswerEditText;
    this.securityAnswerLayout = securityAnswerLayout;
    this.securityAnswerTV = securityAnswerTV;
    this.securityQuestionLayout = securityQuestionLayout;
    this.securityQuestionTV = securityQuestionTV;
    this.securityQuestionsSpinner = securityQuestionsSpinner;
    this.signInLayout = signInLayout;
    this.signInTV = signInTV;
    this.signUpButton = signUpButton;
    this.signUpButtonLayout = signUpButtonLayout;
    this.signUpGoogleSSOLayout = signUpGoogleSSOLayout;
    this.signUpLegalPrivacyLayout = signUpLegalPrivacyLayout;
    this.spaceTV = spaceTV;
    this.userIdEditText = userIdEditText;
    this.userIdLayout = userIdLayout;
    this.userIdTV = userIdTV;
    this.wrapper = wrapper;
  }

  /**
   * Returns the outermost view, the one that was passed to bind; callers add this view to a
   * container, not the individual fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent and
    // the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the parent only supplies
    // layout params. When attach is true, the inflater returns the parent rather than the layout
    // root, and bind would then search the wrong view; attaching is done separately below instead.
    View root = inflater.inflate(R.layout.sign_up, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so the error can name it.
    int id;
    // Each step sets id before searching, then breaks out of this labeled block on null. Leaving
    // the block therefore always means a view was missing, and reaching the return inside it means
    // every lookup succeeded. For example, if postal_Layout is absent, id still holds
    // R.id.postal_Layout when the break runs, and none of the later lookups run.
    missingId: {
      id = R.id.MTL_link_TV;
      // findViewById searches rootView itself and all of its descendants. The result is cast to
      // the declared type on assignment, so a view that has this id but an incompatible class
      // fails with ClassCastException rather than the missing-view error.
      TypeFacedTextView MTLLinkTV = rootView.findViewById(id);
      if (MTLLinkTV == null) {
        break missingId;
      }

      id = R.id.alreadyHaveAccount_TV;
      TypeFacedTextView alreadyHaveAccountTV = rootView.findViewById(id);
      if (alreadyHaveAccountTV == null) {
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

      id = R.id.classicSignUpTextView;
      TypeFacedTextView classicSignUpTextView = rootView.findViewById(id);
      if (classicSignUpTextView == null) {
        break missingId;
      }

      id = R.id.confirm_email_edit_text;
      TypeFacedEditText confirmEmailEditText = rootView.findViewById(id);
      if (confirmEmailEditText == null) {
        break missingId;
      }

      id = R.id.confirmEmail_Layout;
      LinearLayout confirmEmailLayout = rootView.findViewById(id);
      if (confirmEmailLayout == null) {
        break missingId;
      }

      id = R.id.confirmEmail_TV;
      TypeFacedTextView confirmEmailTV = rootView.findViewById(id);
      if (confirmEmailTV == null) {
        break missingId;
      }

      id = R.id.country_layout;
      LinearLayout countryLayout = rootView.findViewById(id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      Spinner countrySpinner = rootView.findViewById(id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.country_TV;
      TypeFacedTextView countryTV = rootView.findViewById(id);
      if (countryTV == null) {
        break missingId;
      }

      id = R.id.create_password_View;
      CreatePasswordView createPasswordView = rootView.findViewById(id);
      if (createPasswordView == null) {
        break missingId;
      }

      id = R.id.dummy_layout;
      LinearLayout dummyLayout = rootView.findViewById(id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TypeFacedEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_TV;
      TypeFacedTextView emailTV = rootView.findViewById(id);
      if (emailTV == null) {
        break missingId;
      }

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

      id = R.id.marketing_consent_Switch;
      Switch marketingConsentSwitch = rootView.findViewById(id);
      if (marketingConsentSwitch == null) {
        break missingId;
      }

      id = R.id.oneIntuitAnimationView;
      OneIntuitAnimationView oneIntuitAnimationView = rootView.findViewById(id);
      if (oneIntuitAnimationView == null) {
        break missingId;
      }

      id = R.id.phone_input_view;
      PhoneInputView phoneInputView = rootView.findViewById(id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.postal_edit_text;
      TypeFacedEditText postalEditText = rootView.findViewById(id);
      if (postalEditText == null) {
        break missingId;
      }

      id = R.id.postal_Layout;
      LinearLayout postalLayout = rootView.findViewById(id);
      if (postalLayout == null) {
        break missingId;
      }

      id = R.id.postal_TV;
      TypeFacedTextView postalTV = rootView.findViewById(id);
      if (postalTV == null) {
        break missingId;
      }

      id = R.id.security_answer_edit_text;
      TypeFacedEditText securityAnswerEditText = rootView.findViewById(id);
      if (securityAnswerEditText == null) {
        break missingId;
      }

      id = R.id.securityAnswer_Layout;
      LinearLayout securityAnswerLayout = rootView.findViewById(id);
      if (securityAnswerLayout == null) {
        break missingId;
      }

      id = R.id.securityAnswer_TV;
      TypeFacedTextView securityAnswerTV = rootView.findViewById(id);
      if (securityAnswerTV == null) {
        break missingId;
      }

      id = R.id.security_question_layout;
      LinearLayout securityQuestionLayout = rootView.findViewById(id);
      if (securityQuestionLayout == null) {
        break missingId;
      }

      id = R.id.securityQuestion_TV;
      TypeFacedTextView securityQuestionTV = rootView.findViewById(id);
      if (securityQuestionTV == null) {
        break missingId;
      }

      id = R.id.securityQuestions_spinner;
      Spinner securityQuestionsSpinner = rootView.findViewById(id);
      if (securityQuestionsSpinner == null) {
        break missingId;
      }

      id = R.id.signIn_Layout;
      LinearLayout signInLayout = rootView.findViewById(id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.signIn_TV;
      TypeFacedTextView signInTV = rootView.findViewById(id);
      if (signInTV == null) {
        break missingId;
      }

      id = R.id.signUp_Button;
      TypeFacedButton signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signUp_ButtonLayout;
      LinearLayout signUpButtonLayout = rootView.findViewById(id);
      if (signUpButtonLayout == null) {
        break missingId;
      }

      // The included layouts are looked up as plain Views because only their id is checked here.
      // Their own bind then checks their children, so a missing child inside an include throws
      // from that nested bind, with that child's id, not from the handler at the end of this
      // method.
      View signUpGoogleSSOLayout;
      id = R.id.signUpGoogleSSOLayout;
      signUpGoogleSSOLayout = rootView.findViewById(id);
      if (signUpGoogleSSOLayout == null) {
        break missingId;
      }
      // Bound at once, before the later lookups, so a failure inside this include surfaces before
      // spaceTV and the views after it are checked.
      GoogleSsoBinding binding_signUpGoogleSSOLayout = GoogleSsoBinding.bind(signUpGoogleSSOLayout);

      View signUpLegalPrivacyLayout;
      id = R.id.signUpLegalPrivacyLayout;
      signUpLegalPrivacyLayout = rootView.findViewById(id);
      if (signUpLegalPrivacyLayout == null) {
        break missingId;
      }
      // Same pattern as the include above, for the licence and privacy section.
      LicenseAndPrivacyBinding binding_signUpLegalPrivacyLayout = LicenseAndPrivacyBinding.bind(signUpLegalPrivacyLayout);

      id = R.id.space_TV;
      TypeFacedTextView spaceTV = rootView.findViewById(id);
      if (spaceTV == null) {
        break missingId;
      }

      id = R.id.user_id_edit_text;
      TypeFacedEditText userIdEditText = rootView.findViewById(id);
      if (userIdEditText == null) {
        break missingId;
      }

      id = R.id.userId_layout;
      LinearLayout userIdLayout = rootView.findViewById(id);
      if (userIdLayout == null) {
        break missingId;
      }

      id = R.id.userId_TV;
      TypeFacedTextView userIdTV = rootView.findViewById(id);
      if (userIdTV == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only when all 44 lookups succeeded. The cast of rootView to RelativeLayout is the
      // last check, so a root of the wrong type fails with ClassCastException only after every
      // child has been found.
      return new SignUpBinding((RelativeLayout) rootView, MTLLinkTV, alreadyHaveAccountTV,
          cancelButton, cancelButtonLayout, cardContainerLayout, cardSubtitleTV, cardTitleTV,
          classicSignUpTextView, confirmEmailEditText, confirmEmailLayout, confirmEmailTV,
          countryLayout, countrySpinner, countryTV, createPasswordView, dummyLayout, emailEditText,
          emailLayout, emailTV, legacyAppLogo, legacyIntuitLogo, marketingConsentSwitch,
          oneIntuitAnimationView, phoneInputView, postalEditText, postalLayout, postalTV,
          securityAnswerEditText, securityAnswerLayout, securityAnswerTV, securityQuestionLayout,
          securityQuestionTV, securityQuestionsSpinner, signInLayout, signInTV, signUpButton,
          signUpButtonLayout, binding_signUpGoogleSSOLayout, binding_signUpLegalPrivacyLayout,
          spaceTV, userIdEditText, userIdLayout, userIdTV, wrapper);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // names the view. getResourceName throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return of bind true: a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
