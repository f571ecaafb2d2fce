/*
 * Shows one identity-proofing multiple-choice question at a time from an
 * IdentityProofingQuestionAnswerSet taken from saved state or the arguments. The question shown is
 * the first unanswered one. Tapping a choice records its id on that question and writes the set
 * back into the shared argument bundle. It then either pushes a fresh instance of this fragment
 * for the next unanswered question or, when none remain, starts
 * OutOfWalletQuestionsAsyncBackgroundTaskFragment to verify the answers. The help link and footer
 * label open help URLs, and page views and clicks are broadcast with a screen id holding the
 * 1-based question number.
 */
package com.intuit.spc.authorization.ui.mfa.outofwalletquestions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet;
import com.intuit.spc.authorization.ui.mfa.BaseMultiFactorAuthenticationActivityFragment;
import com.intuit.spc.authorization.ui.mfa.widget.MultipleChoiceTableRow;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OutOfWalletQuestionFragment extends BaseMultiFactorAuthenticationActivityFragment implements View.OnClickListener {

    /**
     * The whole set carried through the flow; question must be one of its elements so that
     * setAnswer on it changes the set that is passed on.
     */
    private IdentityProofingQuestionAnswerSet identityProofingQuestionAnswerSet;
    private IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer question;

    private TableLayout questionAndAnswerTable;
    private String screenId;


    /**
     * Keys under which onSaveInstanceState stores both fields for restoration in onCreateView.
     */
    private final String SAVED_IDENTITY_QUESTION_SET = "SAVED_IDENTITY_QUESTION_SET";
    private final String SAVED_CURRENT_IDENTITY_QUESTION = "SAVED_CURRENT_IDENTITY_QUESTION";

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (savedInstanceState != null) {
            identityProofingQuestionAnswerSet = (IdentityProofingQuestionAnswerSet)savedInstanceState.getSerializable(SAVED_IDENTITY_QUESTION_SET);
            // The saved question is matched back to the element of the restored set with the same
            // text, so a later answer is recorded inside that set.
            question = findQuestionInSet((IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer)savedInstanceState.getSerializable(SAVED_CURRENT_IDENTITY_QUESTION));

            // Without a set or a question, only the base view is returned, with no question,
            // choices or metric.
            if (question == null || identityProofingQuestionAnswerSet == null) {
                return fragmentView;
            }

        } else if (identityProofingQuestionAnswerSet == null) {
            identityProofingQuestionAnswerSet = (IdentityProofingQuestionAnswerSet)getArguments().getSerializable("ARG_IDENTITY_QUESTION_SET");
            // Example: with three questions where the first has answer "A1" and the second is
            // empty, the second one is shown.
            question = selectNextQuestion(identityProofingQuestionAnswerSet);
        }

        titleTextView.setText(R.string.mfa_multiple_choice_form_title);
        descriptionTextView.setText(R.string.mfa_multiple_choice_form_description);

        final List<IdentityProofingQuestionAnswerSet.IdentityProofingChoice> choices = question.getChoices();

        questionAndAnswerTable = new TableLayout(getActivity());

        // Each choice becomes a row with this fragment as click listener, so onClick recognises
        // answer taps by the MultipleChoiceTableRow type.
        for (final IdentityProofingQuestionAnswerSet.IdentityProofingChoice choice : choices) {
            final MultipleChoiceTableRow choiceTableRow = new MultipleChoiceTableRow(getActivity(), choice);

            choiceTableRow.setText(choice.getText());
            InstrumentationCallbacks.setOnClickListenerCalled(choiceTableRow, this);
            questionAndAnswerTable.addView(choiceTableRow);
        }

        // 1.) inflate the question text from the XML layout file
        final View inflatedView = inflater.inflate(R.layout.mfa_multiple_choice_question_container, mainLayout);
        // Inflating with mainLayout as root attaches the container and returns mainLayout, so this
        // lookup searches mainLayout.
        final TextView questionTextView = (TextView)inflatedView.findViewById(R.id.mfa_multiple_choice_question_text_view);
        questionTextView.setText(question.getQuestionText());
        questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);

        // 2.) add the questionAndAnswerTable displaying the answer choices to the main layout
        questionAndAnswerTable.setShrinkAllColumns(true);

        final TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tableLayoutParams.leftMargin = (int)getResources().getDimension(R.dimen.mfa_confirmation_type_table_row_marginLeft);
        tableLayoutParams.rightMargin = (int)getResources().getDimension(R.dimen.mfa_confirmation_type_table_row_marginRight );
        questionAndAnswerTable.setLayoutParams(tableLayoutParams);
        mainLayout.addView(questionAndAnswerTable);

        // 3. remove the sub text layout
        mainLayout.removeView(subTextLayout);

        // 4. set up the help link text view
        helpLinkTextView.setText(R.string.mfa_multiple_choice_form_help_text);
        InstrumentationCallbacks.setOnClickListenerCalled(helpLinkTextView, this);

        // inflate the footer label text
        final TypeFacedTextView userIdPasswordLabelTextView = (TypeFacedTextView)inflater.inflate(R.layout.mfa_multiple_choice_form_footer, mainLayout).findViewById(R.id.mfa_identity_question_form_footer_label_text);
        userIdPasswordLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);

        InstrumentationCallbacks.setOnClickListenerCalled(userIdPasswordLabelTextView, this);

        // Example: the second question has index 1, giving "Identity Proofing Question 2"; a
        // question not found in the list gives index -1 and the number 0.
        screenId=createFormattedString("Identity Proofing Question %1$s",getQuestionIndex(question) + 1);

        final Map<String, String> dimensionValueMap = new HashMap<>();
        dimensionValueMap.put("event.screen_id", screenId);
        dimensionValueMap.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView", dimensionValueMap,getOfferingId());
        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Both the set and the current question are saved so onCreateView can rebuild the same
        // screen.
        outState.putSerializable(SAVED_IDENTITY_QUESTION_SET, identityProofingQuestionAnswerSet);
        outState.putSerializable(SAVED_CURRENT_IDENTITY_QUESTION, question);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the first question, in list order, whose answer is null or empty, or null once every
     * question has an answer, which onClick treats as the signal to verify.
     */
    private IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer selectNextQuestion(final IdentityProofingQuestionAnswerSet answerSet) {

        IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer nextQuestion = null;

        for (final IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer questionAnswer : answerSet.getQuestions()) {
            if (questionAnswer.getAnswer() == null || questionAnswer.getAnswer().length() <= 0) {
                nextQuestion = questionAnswer;
                break;
            }
        }

        return nextQuestion;
    }

    /**
     * Compares question text with TextUtils.equals, which accepts nulls, and returns the set's own
     * element. It falls back to the saved object when there is no set, no saved question, or no
     * match.
     */
    private IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer findQuestionInSet(final IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer saved) {
        if (saved == null || identityProofingQuestionAnswerSet == null) {
            return saved;
        }
        for (final IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer questionAnswer : identityProofingQuestionAnswerSet.getQuestions()) {
            if (TextUtils.equals(questionAnswer.getQuestionText(), saved.getQuestionText())) {
                return questionAnswer;
            }
        }
        return saved;
    }

    private int getQuestionIndex(final IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer question) {
        final List<IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer> questions = identityProofingQuestionAnswerSet.getQuestions();
        // indexOf compares with the question type's equals and yields -1 when the question is not
        // in the list.
        return questions.indexOf(question);
    }

    /**
     * Every answer row becomes unclickable, so a second tap cannot overwrite the answer or start a
     * second navigation.
     */
    private void disableAnswerButtons() {
        for (int i=0; i<questionAndAnswerTable.getChildCount(); i++) {
            questionAndAnswerTable.getChildAt(i).setClickable(false);
        }
    }

    @Override
    public void onClick(final View view) {
        final Map<String, String> dimensionValueMap = new HashMap<>();
        dimensionValueMap.put("event.event_category", "dom");
        dimensionValueMap.put("event.screen_id", screenId);

        if (view instanceof MultipleChoiceTableRow) {
            disableAnswerButtons();
            final MultipleChoiceTableRow tableRow = (MultipleChoiceTableRow)view;
            // The chosen choice id becomes the answer, so the selectNextQuestion call below skips
            // this question.
            question.setAnswer(tableRow.getChoice().getId());
            // This same bundle goes to the next fragment, carrying the updated set and every other
            // argument forward.
            final Bundle args = getArguments();

            args.putSerializable("ARG_IDENTITY_QUESTION_SET", identityProofingQuestionAnswerSet);

            if (selectNextQuestion(identityProofingQuestionAnswerSet) == null) {
                // Any earlier verification fragment is removed first. ARG_NOT_FROM_APPKILL_RESTORE
                // is set true because the task fragment only sends its request when
                // CommonUtil.isNotFromAppKillRestore accepts its arguments.
                removeOldAsyncFragment(OutOfWalletQuestionsAsyncBackgroundTaskFragment.class.getName());
                args.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE",true);
                OutOfWalletQuestionsAsyncBackgroundTaskFragment outOfWalletQuestionsAsyncBackgroundTaskFragment = new OutOfWalletQuestionsAsyncBackgroundTaskFragment();
                outOfWalletQuestionsAsyncBackgroundTaskFragment.setArguments(args);
                executeAsyncTaskFragment(outOfWalletQuestionsAsyncBackgroundTaskFragment);

            } else {
                // The new instance has no saved state, so it reads the updated set from the bundle
                // and picks the next unanswered question.
                final OutOfWalletQuestionFragment outOfWalletQuestionFragment = new OutOfWalletQuestionFragment();
                outOfWalletQuestionFragment.setArguments(args);
                authorizationClientActivityInteraction.pushFragmentOntoStack(outOfWalletQuestionFragment, true);
            }

        } else {
            Uri uri = null;
            if(view.getId() == R.id.mfa_identity_question_form_footer_label_text) {
                // The default locale is appended in lowercase with hyphens; for example en_US
                // becomes "&locale=en-us".
                uri = Uri.parse(authorizationClientActivityInteraction.getDefaultAuthorizationClient().getConfigurationUtil().getSignInHelpUrl(getOfferingId()) + "&locale=" + Locale.getDefault().toString().replace("_","-").toLowerCase());
                dimensionValueMap.put("event.properties.ui_element.id", getString(R.string.mfa_identity_question_form_footer_label_text));

            } else if(view.getId() == R.id.mfa_help_link_text_view) {
                uri = Uri.parse(authorizationClientActivityInteraction.getDefaultAuthorizationClient().getConfigurationUtil().getIDPHelpUrl(getOfferingId()));
                dimensionValueMap.put("event.properties.ui_element.id", getString(R.string.mfa_multiple_choice_form_help_text));
            }

            // The URI stays null for any other view, in which case only the click metric is sent.
            if(uri != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }

        // Sent for every click, including answer rows, which carry no ui_element.id.
        MetricsEventBroadcaster.broadcastEvent("click", dimensionValueMap, getOfferingId());
    }

    @Override
    public void backButtonClicked(final ImageButton button) {
        CommonUtil.safePopBackStack(getFragmentManager());
    }
}
