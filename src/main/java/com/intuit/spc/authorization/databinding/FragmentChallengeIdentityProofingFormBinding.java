/*
 * Maps the identity-proofing form layout, rooted in a ScrollView, onto 24 typed fields: eight
 * TypeFacedEditText inputs, thirteen TypeFacedTextView texts, two LinearLayouts and one
 * TypeFacedButton. Both inflate overloads inflate the layout without attaching it during inflation
 * and hand the root to bind. bind performs the 24 id lookups one after another and stops at the
 * first that returns null. Only when all succeed is the root cast to ScrollView and the private
 * constructor called, so a returned binding never carries a null field. The object holds no other
 * state; callers read its fields and getRoot after creation.
 */
package com.intuit.spc.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.custom.widget.TypeFacedButton;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;

public final class FragmentChallengeIdentityProofingFormBinding implements ViewBinding {
  /**
   * The view bind was given, typed as the ScrollView that the cast in bind requires; rootLayout
   * below is a separate view found by id, not this one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TypeFacedEditText birthDateEditText;

  @NonNull
  public final TypeFacedTextView birthDateLabelTextView;

  @NonNull
  public final TypeFacedEditText cityEditText;

  @NonNull
  public final TypeFacedTextView cityLabelTextView;

  @NonNull
  public final TypeFacedButton continueButton;

  @NonNull
  public final TypeFacedTextView descriptionTextView;

  @NonNull
  public final TypeFacedEditText firstNameEditText;

  @NonNull
  public final TypeFacedTextView firstNameLabelTextView;

  @NonNull
  public final TypeFacedEditText lastNameEditText;

  @NonNull
  public final TypeFacedTextView lastNameLabelTextView;

  /**
   * Field names are camel case forms of their ids, which for this field and the next three are
   * snake_case, such as R.id.mfa_footer_text. Search the layout by the id form, not the field
   * name.
   */
  @NonNull
  public final TypeFacedTextView mfaFooterText;

  @NonNull
  public final TypeFacedTextView mfaHelpLinkTextView;

  @NonNull
  public final TypeFacedTextView mfaIdentityFormFooterHelpLink;

  /**
   * Assigned straight from findViewById, so if the view under this id is not a LinearLayout, bind
   * fails with ClassCastException at that assignment instead of the missing-view message.
   */
  @NonNull
  public final LinearLayout mfaIdentityQuestionFormTableLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TypeFacedEditText socialSecurityNumberEditText;

  @NonNull
  public final TypeFacedTextView socialSecurityNumberLabelTextView;

  @NonNull
  public final TypeFacedEditText stateEditText;

  @NonNull
  public final TypeFacedTextView stateLabelTextView;

  @NonNull
  public final TypeFacedEditText streetEditText;

  @NonNull
  public final TypeFacedTextView streetLabelTextView;

  @NonNull
  public final TypeFacedTextView titleTextView;

  @NonNull
  public final TypeFacedEditText zipCodeEditText;

  @NonNull
  public final TypeFacedTextView zipCodeLabelTextView;

  /**
   * Private and called only from bind, with arguments in the same alphabetical-by-id order as the
   * fields. Swapping two arguments of the same type, such as two edit texts, would still compile
   * but put views in the wrong fields.
   */
  private FragmentChallengeIdentityProofingFormBinding(@NonNull ScrollView rootView,
      @NonNull TypeFacedEditText birthDateEditText,
      @NonNull TypeFacedTextView birthDateLabelTextView, @NonNull TypeFacedEditText cityEditText,
      @NonNull TypeFacedTextView cityLabelTextView, @NonNull TypeFacedButton continueButton,
      @NonNull TypeFacedTextView descriptionTextView,
      @NonNull TypeFacedEditText firstNameEditText,
      @NonNull TypeFacedTextView firstNameLabelTextView,
      @NonNull TypeFacedEditText lastNameEditText, @NonNull TypeFacedTextView lastNameLabelTextView,
      @NonNull TypeFacedTextView mfaFooterText, @NonNull TypeFacedTextView mfaHelpLinkTextView,
      @NonNull TypeFacedTextView mfaIdentityFormFooterHelpLink,
      @NonNull LinearLayout mfaIdentityQuestionFormTableLayout,
      @NonNull LinearLayout rootLayout,
      @NonNull TypeFacedEditText socialSecurityNumberEditText,
      @NonNull TypeFacedTextView socialSecurityNumberLabelTextView,
      @NonNull TypeFacedEditText stateEditText, @NonNull TypeFacedTextView stateLabelTextView,
      @NonNull TypeFacedEditText streetEditText, @NonNull TypeFacedTextView streetLabelTextView,
      @NonNull TypeFacedTextView titleTextView, @NonNull TypeFacedEditText zipCodeEditText,
      @NonNull TypeFacedTextView zipCodeLabelTextView) {
    this.rootView = rootView;
    this.birthDateEditText = birthDateEditText;
    this.birthDateLabelTextView = birthDateLabelTextView;
    this.cityEditText = cityEditText;
    this.cityLabelTextView = cityLabelTextView;
    this.continueButton = continueButton;
    this.descriptionTextView = descriptionTextView;
    this.firstNameEditText = firstNameEditText;
    this.firstNameLabelTextView = firstNameLabelTextView;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLabelTextView = lastNameLabelTextView;
    this.mfaFooterText = mfaFooterText;
    this.mfaHelpLinkTextView = mfaHelpLinkTextView;
    this.mfaIdentityFormFooterHelpLink = mfaIdentityFormFooterHelpLink;
    this.mfaIdentityQuestionFormTableLayout = mfaIdentityQuestionFormTableLayout;
    this.rootLayout = rootLayout;
    this.socialSecurityNumberEditText = socialSecurityNumberEditText;
    this.socialSecurityNumberLabelTextView = socialSecurityNumberLabelTextView;
    this.stateEditText = stateEditText;
    this.stateLabelTextView = stateLabelTextView;
    this.streetEditText = streetEditText;
    this.streetLabelTextView = streetLabelTextView;
    this.titleTextView = titleTextView;
    this.zipCodeEditText = zipCodeEditText;
    this.zipCodeLabelTextView = zipCodeLabelTextView;
  }

  /**
   * Returns the ScrollView, a narrower type than the View in the ViewBinding contract, so callers
   * can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * For when no parent is known: inflates with a null parent, so the root gets no container layout
   * params and stays unattached.
   */
  @NonNull
  public static FragmentChallengeIdentityProofingFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeIdentityProofingFormBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's ScrollView
    // root rather than the parent; passing the parent still lets inflate build layout params
    // suited to it.
    View root = inflater.inflate(R.layout.fragment_challenge_identity_proofing_form, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation and requires a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as its root is a ScrollView and all 24
   * ids are present; views are only looked up here, never changed.
   */
  @NonNull
  public static FragmentChallengeIdentityProofingFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order, so the id reported on failure is the first
      // absent one in that order, which need not be the first in the layout.
      id = R.id.birthDateEditText;
      TypeFacedEditText birthDateEditText = rootView.findViewById(id);
      if (birthDateEditText == null) {
        break missingId;
      }

      id = R.id.birthDateLabelTextView;
      TypeFacedTextView birthDateLabelTextView = rootView.findViewById(id);
      if (birthDateLabelTextView == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      TypeFacedEditText cityEditText = rootView.findViewById(id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.cityLabelTextView;
      TypeFacedTextView cityLabelTextView = rootView.findViewById(id);
      if (cityLabelTextView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TypeFacedButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TypeFacedTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TypeFacedEditText firstNameEditText = rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameLabelTextView;
      TypeFacedTextView firstNameLabelTextView = rootView.findViewById(id);
      if (firstNameLabelTextView == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TypeFacedEditText lastNameEditText = rootView.findViewById(id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameLabelTextView;
      TypeFacedTextView lastNameLabelTextView = rootView.findViewById(id);
      if (lastNameLabelTextView == null) {
        break missingId;
      }

      id = R.id.mfa_footer_text;
      TypeFacedTextView mfaFooterText = rootView.findViewById(id);
      if (mfaFooterText == null) {
        break missingId;
      }

      id = R.id.mfa_help_link_text_view;
      TypeFacedTextView mfaHelpLinkTextView = rootView.findViewById(id);
      if (mfaHelpLinkTextView == null) {
        break missingId;
      }

      id = R.id.mfa_identity_form_footer_help_link;
      TypeFacedTextView mfaIdentityFormFooterHelpLink = rootView.findViewById(id);
      if (mfaIdentityFormFooterHelpLink == null) {
        break missingId;
      }

      id = R.id.mfa_identity_question_form_table_layout;
      LinearLayout mfaIdentityQuestionFormTableLayout = rootView.findViewById(id);
      if (mfaIdentityQuestionFormTableLayout == null) {
        break missingId;
      }

      // Looked up by id like the others; despite the name, this is not the root, which is the
      // ScrollView passed in as rootView.
      id = R.id.rootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.socialSecurityNumberEditText;
      TypeFacedEditText socialSecurityNumberEditText = rootView.findViewById(id);
      if (socialSecurityNumberEditText == null) {
        break missingId;
      }

      id = R.id.socialSecurityNumberLabelTextView;
      TypeFacedTextView socialSecurityNumberLabelTextView = rootView.findViewById(id);
      if (socialSecurityNumberLabelTextView == null) {
        break missingId;
      }

      id = R.id.stateEditText;
      TypeFacedEditText stateEditText = rootView.findViewById(id);
      if (stateEditText == null) {
        break missingId;
      }

      id = R.id.stateLabelTextView;
      TypeFacedTextView stateLabelTextView = rootView.findViewById(id);
      if (stateLabelTextView == null) {
        break missingId;
      }

      id = R.id.streetEditText;
      TypeFacedEditText streetEditText = rootView.findViewById(id);
      if (streetEditText == null) {
        break missingId;
      }

      id = R.id.streetLabelTextView;
      TypeFacedTextView streetLabelTextView = rootView.findViewById(id);
      if (streetLabelTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TypeFacedTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.zipCodeEditText;
      TypeFacedEditText zipCodeEditText = rootView.findViewById(id);
      if (zipCodeEditText == null) {
        break missingId;
      }

      // Last lookup; once it passes, all 24 views exist and control falls through to the return,
      // skipping the exception below.
      id = R.id.zipCodeLabelTextView;
      TypeFacedTextView zipCodeLabelTextView = rootView.findViewById(id);
      if (zipCodeLabelTextView == null) {
        break missingId;
      }

      // The ScrollView cast comes only after every lookup, so a complete layout with some other
      // root type fails here with ClassCastException, while a missing view is reported first.
      return new FragmentChallengeIdentityProofingFormBinding((ScrollView) rootView,
          birthDateEditText, birthDateLabelTextView, cityEditText, cityLabelTextView,
          continueButton, descriptionTextView, firstNameEditText, firstNameLabelTextView,
          lastNameEditText, lastNameLabelTextView, mfaFooterText, mfaHelpLinkTextView,
          mfaIdentityFormFooterHelpLink, mfaIdentityQuestionFormTableLayout, rootLayout,
          socialSecurityNumberEditText, socialSecurityNumberLabelTextView, stateEditText,
          stateLabelTextView, streetEditText, streetLabelTextView, titleTextView, zipCodeEditText,
          zipCodeLabelTextView);
    }
    // Reached only through break, with id still set to the failed lookup. For example, if only
    // stateEditText is absent, the seventeen earlier lookups pass, id equals R.id.stateEditText,
    // and the message carries its package:id/stateEditText name; stateLabelTextView and later
    // views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
