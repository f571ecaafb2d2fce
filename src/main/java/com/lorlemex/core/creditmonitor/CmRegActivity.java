/*
 * Runs credit registration as a chain of background requests under one AsyncAction key. Continue
 * posts the form and survey (register); a success whose status is not final fetches
 * knowledge-challenge questions; once they arrive, the form hides and Continue posts the chosen
 * answers. Each result lands in onActionComplete, which reads the monitor status from shared
 * preferences and the challenge set from CreditDao to choose the next step. actionInProgress and
 * whether questionGroups is empty decide what Continue does.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.service.rest.CreditMonitorService.CreditMonitorStatus;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Credit score registration. The user fills in the identity form (name, address, date of birth,
 * SSN) and ticks the survey reasons; Continue posts them to the credit profile registration. When
 * the bureau answers with knowledge-challenge questions the form gives way to the quiz, one radio
 * group a question, and Continue sends the answers. A completed registration goes to the credit
 * score router. Subclasses give the layout, the survey and the look of the quiz.
 */
public abstract class CmRegActivity extends MintBaseActivity implements AsyncAction.Listener {
    /**
     * One key serves all three requests; the code passed to launch comes back as resultCode, which
     * onActionComplete checks against ACTION_QUESTIONS.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(CmRegActivity.class, 0L);
    private static final int ACTION_REGISTER = 1;
    private static final int ACTION_QUESTIONS = 2;
    private static final int ACTION_ANSWERS = 3;
    /**
     * lengthFor gives exact lengths, 9 for ssn and 5 for zipcode; every other field gets 0,
     * meaning only not blank.
     */
    private static final int SSN_LENGTH = 9;
    private static final int ZIP_LENGTH = 5;
    /**
     * A parallel array with FIELD_IDS: index i pairs a key with its view id, so both must keep the
     * same order. The keys are also the request parameter names.
     */
    private static final String[] FIELD_KEYS = {"firstName", "lastName", "addressLine1", "addressLine2",
            "city", "state", "zipcode", "dateOfBirth", "ssn"};
    private static final int[] FIELD_IDS = {R.id.first_name, R.id.last_name, R.id.address_line1,
            R.id.address_line2, R.id.city, R.id.state, R.id.zip_code, R.id.date_of_birth, R.id.ssn};

    /** Field key to its view; addressLine2 is the one optional field. */
    private final Map<String, EditText> fields = new LinkedHashMap<>();
    /**
     * Kept in the string-array order; the text of each checked box is sent as a survey reason.
     */
    private final List<CheckBox> surveyBoxes = new ArrayList<>();
    /** Each question with the radio group holding its options, while the quiz shows. */
    private final Map<CreditDao.ChallengeObject, RadioGroup> questionGroups = new LinkedHashMap<>();
    /**
     * Set by launch and cleared in onActionComplete; Continue is ignored in between, so a double
     * tap sends one request.
     */
    private boolean actionInProgress;

    protected abstract int getLayoutId();

    protected abstract RadioButton getRadioButton();

    protected abstract CheckBox getSurveyQuestionCheckBox(String survey);

    protected abstract int getQuestionLayout();

    protected abstract int getSurveyQuestionArray();

    protected abstract int getAppBarTitle();

    protected abstract int invalidSSNMessageResource();

    protected abstract int invalidZipCodeResource();

    /** Called whenever a field or an answer changes, with whether Continue may go on. */
    protected abstract void onFieldsUpdated(boolean allFieldsValidated);

    /** Whether a divider line separates the options of a question. */
    protected abstract boolean enableDivider();

    /** Whether the options of a question show in a random order. */
    protected abstract boolean enableShuffle();

    protected abstract String getPerformanceScreenName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PerformanceLogger.INSTANCE.start(this, getPerformanceScreenName());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setTitle(getAppBarTitle());

        // A profile read back from the server (a registration that already exists) fills the form.
        Map<String, String> known = CreditDao.getInstance().getCmPersonalInfoMap();
        // A key that is missing or mapped to null leaves its field empty.
        for (int i = 0; i < FIELD_KEYS.length; i++) {
            EditText field = findViewById(FIELD_IDS[i]);
            if (known != null && known.get(FIELD_KEYS[i]) != null) {
                field.setText(known.get(FIELD_KEYS[i]));
            }
            fields.put(FIELD_KEYS[i], field);
        }
        ViewGroup survey = findViewById(R.id.survey_container);
        for (String question : getResources().getStringArray(getSurveyQuestionArray())) {
            CheckBox box = getSurveyQuestionCheckBox(question);
            survey.addView(box);
            surveyBoxes.add(box);
        }
        // Every field except addressLine2 gets a watcher, matching allFieldsValid, which also
        // skips it.
        for (String key : FIELD_KEYS) {
            if (!key.equals("addressLine2")) {
                setupListenerForField(errorLayoutOf(fields.get(key)), fields.get(key), errorMessageFor(key),
                        lengthFor(key), isFieldValid(key));
            }
        }
        // Sets the Continue state before any typing, so a fully prefilled profile can go on at
        // once.
        onFieldsUpdated(allFieldsValid());
        findViewById(R.id.continue_button).setOnClickListener(v -> onContinue());
    }

    /**
     * Watches the field: on each change it shows errorMessage while the field is filled in but
     * invalid, and tells onFieldsUpdated whether the whole form is valid. Returns whether the field
     * is valid now: fieldIsValid together with the length rule (exactly lengthConstraint characters
     * when it is above 0, else not blank).
     */
    protected boolean setupListenerForField(final TextInputLayout errorLayout, final EditText field,
                                            final int errorMessage, final int lengthConstraint,
                                            boolean fieldIsValid) {
        // A missing view counts as invalid and gets no watcher.
        if (field == null) {
            return false;
        }
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validates from the current text; keyOf turns the view back into its key for
                // isFieldValid. E.g. an eight-digit ssn fails the length of 9.
                boolean valid = hasLength(s.toString(), lengthConstraint) && isFieldValid(keyOf(field));
                if (errorLayout != null) {
                    // An empty field shows no error, though it still counts as invalid for
                    // allFieldsValid.
                    errorLayout.setError(valid || s.length() == 0 ? null : getString(errorMessage));
                }
                onFieldsUpdated(allFieldsValid());
            }
        });
        // The state at setup time; the watcher keeps later state current.
        return fieldIsValid && hasLength(field.getText().toString(), lengthConstraint);
    }

    private void onContinue() {
        if (actionInProgress) {
            return;
        }
        // Once the quiz is showing, Continue sends answers instead of the form.
        if (!questionGroups.isEmpty()) {
            sendAnswers();
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        Map<String, String> personalInfo = new HashMap<>();
        for (Map.Entry<String, EditText> entry : fields.entrySet()) {
            // Values are trimmed; addressLine2 is sent even when empty.
            String value = entry.getValue().getText().toString().trim();
            params.put(entry.getKey(), value);
            // The SSN goes only into the request; the saved profile copy leaves it out.
            if (!entry.getKey().equals("ssn")) {
                personalInfo.put(entry.getKey(), value);
            }
        }
        List<String> reasons = new ArrayList<>();
        for (CheckBox box : surveyBoxes) {
            if (box.isChecked()) {
                reasons.add(box.getText().toString());
            }
        }
        params.put("survey", reasons);
        // Saved before the call, so onCreate's prefill reads it next time whether or not the
        // request succeeds.
        CreditDao.getInstance().setCmPersonalInfoMap(personalInfo);
        // A profile the server already holds (a collision) is updated, anything else registers.
        final String method = CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())
                == CreditMonitorStatus.USER_CREDENTIALS_COLLISION ? "PUT" : "POST";
        launch(ACTION_REGISTER, () -> new CreditMonitorService().sendPersonalInfo(method, params));
    }

    private void sendAnswers() {
        CreditDao.ChallengeSet set = CreditDao.getInstance().getCMChallengeSet();
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map.Entry<CreditDao.ChallengeObject, RadioGroup> entry : questionGroups.entrySet()) {
            // Precondition: every group has a checked button whose tag is the option that
            // showQuestions stored on it.
            RadioButton checked = findViewById(entry.getValue().getCheckedRadioButtonId());
            Map<String, Object> answer = new HashMap<>();
            answer.put("questionId", entry.getKey().getId());
            answer.put("answerId", ((CreditDao.ChallengeObject) checked.getTag()).getId());
            answers.add(answer);
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("quizId", set.getQuizId());
        // transactionKey is added only when the challenge set carries one.
        if (set.getTransactionKey() != null) {
            params.put("transactionKey", set.getTransactionKey());
        }
        params.put("answers", answers);
        launch(ACTION_ANSWERS, () -> new CreditMonitorService().sendKnowledgeChallengeAns(params));
    }

    private void launch(int action, AsyncAction.Action work) {
        // Continue is turned off before the work starts; the result path recomputes it.
        actionInProgress = true;
        onFieldsUpdated(false);
        AsyncAction.launch(actionKey, action, work);
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int resultCode, ResponseDto response) {
        actionInProgress = false;
        // On failure the message shows, and the Continue state is recomputed for whichever screen
        // is up, form or quiz.
        if (response == null || response.getStatus() != MintResponseStatus.OPERATION_SUCCESS) {
            showMessage(response);
            onFieldsUpdated(questionGroups.isEmpty() ? allFieldsValid() : allQuestionsAnswered());
            return;
        }
        CreditMonitorStatus status = CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus());
        // Questions show only when this was the questions request, a set is stored and the status
        // says they came.
        if (resultCode == ACTION_QUESTIONS && CreditDao.getInstance().getCMChallengeSet() != null
                && status == CreditMonitorStatus.CHALLENGE_QUESTIONS_RECEIVED) {
            showQuestions(CreditDao.getInstance().getCMChallengeSet());
        } else if (status != null && status.isRegistrationComplete()) {
            Intent intent = new Intent();
            intent.setClassName(this, MintConstants.ACTIVITY_CREDIT_ROUTER);
            startActivity(intent);
            finish();
        } else if (status == CreditMonitorStatus.USER_CREDENTIALS_COLLISION
                || status == CreditMonitorStatus.USER_LOCKED_OUT
                || status == CreditMonitorStatus.SERVICE_UNAVAILABLE_EXCEPTION_RETRY) {
            showMessage(response);
            onFieldsUpdated(allFieldsValid());
        } else if (resultCode == ACTION_QUESTIONS) {
            // The questions did not come: the user may try Continue again.
            showMessage(response);
            onFieldsUpdated(questionGroups.isEmpty() ? allFieldsValid() : allQuestionsAnswered());
        } else {

            // The profile is stored, the questions are waiting, or a failed or expired quiz needs
            // new questions.
            if (!TextUtils.isEmpty(response.getMessage())) {
                MintUtils.showToast(this, response.getMessage());
            }
            // Relaunching sets actionInProgress again, so Continue stays off until the questions
            // arrive.
            launch(ACTION_QUESTIONS, () -> new CreditMonitorService().getKnowledgeChallengeQs());
        }
    }

    private void showQuestions(CreditDao.ChallengeSet set) {
        findViewById(R.id.reg_form).setVisibility(View.GONE);
        ViewGroup container = findViewById(R.id.question_container);
        // Both are cleared so a new round of questions replaces the old one instead of adding to
        // it.
        container.removeAllViews();
        questionGroups.clear();
        for (Map.Entry<CreditDao.ChallengeObject, CreditDao.ChallengeObject[]> entry : set.getChallengeMap().entrySet()) {
            View questionView = getLayoutInflater().inflate(getQuestionLayout(), container, false);
            ((TextView) questionView.findViewById(R.id.question_text)).setText(entry.getKey().getText());
            RadioGroup group = questionView.findViewById(R.id.answer_group);
            // Copied so that shuffling reorders this list, not the challenge set's own array,
            // which Arrays.asList would write through to.
            List<CreditDao.ChallengeObject> options = new ArrayList<>(Arrays.asList(entry.getValue()));
            if (enableShuffle()) {
                java.util.Collections.shuffle(options);
            }
            for (CreditDao.ChallengeObject option : options) {
                // Dividers go only between options: the child count is 0 before the first one.
                if (enableDivider() && group.getChildCount() > 0) {
                    View divider = new View(this);
                    divider.setBackgroundResource(android.R.color.darker_gray);
                    group.addView(divider, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                RadioButton button = getRadioButton();
                // A unique id lets the RadioGroup track the checked button and lets sendAnswers
                // find it with findViewById.
                button.setId(View.generateViewId());
                button.setText(option.getText());
                button.setTag(option);
                group.addView(button);
            }
            group.setOnCheckedChangeListener((g, checkedId) -> onFieldsUpdated(allQuestionsAnswered()));
            container.addView(questionView);
            questionGroups.put(entry.getKey(), group);
        }
        container.setVisibility(View.VISIBLE);
        // No option is checked yet, so Continue starts off.
        onFieldsUpdated(false);
    }

    private void showMessage(ResponseDto response) {
        // A null response or empty message falls back to the default failure text.
        String message = response == null ? null : response.getMessage();
        MintUtils.showToast(this, TextUtils.isEmpty(message) ? getString(R.string.mint_cm_default_failure_msg) : message);
    }

    private boolean allFieldsValid() {
        for (String key : FIELD_KEYS) {
            if (!key.equals("addressLine2")
                    && !(hasLength(fields.get(key).getText().toString(), lengthFor(key)) && isFieldValid(key))) {
                return false;
            }
        }
        return true;
    }

    private boolean allQuestionsAnswered() {
        for (RadioGroup group : questionGroups.values()) {
            if (group.getCheckedRadioButtonId() == View.NO_ID) {
                return false;
            }
        }
        // An empty quiz counts as unanswered, so Continue stays off when there are no questions.
        return !questionGroups.isEmpty();
    }

    /** Digits only for the SSN and zip code; the state must be one of the listed states. */
    private boolean isFieldValid(String key) {
        String value = fields.get(key).getText().toString().trim();
        switch (key) {
            case "ssn":
            case "zipcode":
                // \d* accepts empty text, so the length rule in hasLength adds the rest: e.g.
                // "12345" passes for zipcode, and "1234a" fails here.
                return value.matches("\\d*");
            case "state":
                // Upper-cased first, so lower-case input matches an upper-case entry in the states
                // array.
                return Arrays.asList(getResources().getStringArray(R.array.states)).contains(value.toUpperCase());
            case "dateOfBirth":
                // Checks the shape only, e.g. 01/02/1990 passes.
                return value.matches("\\d{2}/\\d{2}/\\d{4}");
            default:
                return true;
        }
    }

    private static boolean hasLength(String value, int lengthConstraint) {
        // Both rules trim: "   " fails the not-blank rule, and " 123456789 " passes the ssn rule
        // of 9.
        return lengthConstraint > 0 ? value.trim().length() == lengthConstraint : value.trim().length() > 0;
    }

    private String keyOf(EditText field) {
        for (Map.Entry<String, EditText> entry : fields.entrySet()) {
            // Matched by identity, not by equals.
            if (entry.getValue() == field) {
                return entry.getKey();
            }
        }
        return "";
    }

    private TextInputLayout errorLayoutOf(EditText field) {
        // Walks up the parents until it finds a TextInputLayout, since the layout wraps its
        // EditText in an inner frame. It stops where a parent is no longer a View.
        for (View v = (View) field.getParent(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof TextInputLayout) {
                return (TextInputLayout) v;
            }
        }
        return null;
    }

    private int errorMessageFor(String key) {
        return key.equals("ssn") ? invalidSSNMessageResource()
                : key.equals("zipcode") ? invalidZipCodeResource() : R.string.cm_reg_field_error;
    }

    private static int lengthFor(String key) {
        return key.equals("ssn") ? SSN_LENGTH : key.equals("zipcode") ? ZIP_LENGTH : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        PerformanceLogger.INSTANCE.end(this, getPerformanceScreenName());
        // Listening lasts from onResume to onPause, so results reach this screen only while it is
        // in the foreground.
        AsyncAction.register(actionKey, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AsyncAction.unregister(actionKey, this);
    }

    /** Results are taken until the screen is closing. */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public String getSegmentTrackingName() {

        return "credit_score";
    }
}
