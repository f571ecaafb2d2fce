/*
 * Collects feedback on app updates: the user picks an answer in a spinner, may write a comment,
 * and taps Done to post both as form fields to a spreadsheet form. The spinner's text is mapped to
 * one of the FEEDBACK_ constants, which decides whether the comment box appears and with which
 * title. Posting runs through AsyncAction under a static key. The activity listens for the result
 * only between onResume and onPause, shows a toast for success or failure, and then closes.
 */
package com.lorlemex.core.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintSharedPreferences;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.HashMap;
import java.util.Map;

public class UpdatesFeedbackActivity extends MintBaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, AsyncAction.Listener {

    /**
     * Results of spinnerValueSelected: FEEDBACK_DEFAULT means the prompt text is still selected,
     * and -1 is returned when the text matches nothing.
     */
    public static final int FEEDBACK_DEFAULT = 0;
    public static final int FEEDBACK_YES = 1;
    public static final int FEEDBACK_NO = 2;
    public static final int FEEDBACK_DONT_CARE = 3;

    private TextView commentsTitleTv;
    private EditText commentsEt;
    private Button doneButton;
    private Spinner likeSpinner;
    /**
     * Holds the selected spinner text. spinnerValueSelected overwrites it as a side effect, and
     * onClick sets it again just before posting.
     */
    private String spinnerValue;
    /**
     * Prompt string that counts as no choice; it is compared with the selected text, ignoring
     * case.
     */
    private String selectOne;
    private String comment;
    private ArrayAdapter<CharSequence> likeReason;
    /**
     * Static, so every instance launches and registers under the same key.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(UpdatesFeedbackActivity.class, 0L);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        NavigationLayoutWrapper wrapper = new NavigationLayoutWrapper(icicle);
        wrapper.wrap(this, R.layout.mint_updates_feedback_activity,
                true, getNavigationItemId(), !App.getDelegate().supports(100001));

        likeSpinner = (Spinner) findViewById(R.id.like_updates_spinner);
        likeReason = ArrayAdapter.createFromResource(this, R.array.mint_feeds_like_spinner_values, android.R.layout.simple_spinner_item);
        likeReason.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        likeSpinner.setAdapter(likeReason);
        likeSpinner.setOnItemSelectedListener(this);

        commentsTitleTv = (TextView) findViewById(R.id.updates_comment_title);
        commentsEt = (EditText) findViewById(R.id.updates_comments);
        doneButton = (Button) findViewById(R.id.updates_done_button);
        doneButton.setOnClickListener(this);

        selectOne = getResources().getString(R.string.mint_cm_feedback_please_select_one);
        // If the spinner's initial entry maps to any known value, the comment title and box start
        // hidden until onItemSelected shows them.
        if(spinnerValueSelected() >= 0) {
            commentsTitleTv.setVisibility(View.INVISIBLE);
            commentsEt.setVisibility(View.INVISIBLE);
        }
    }

    public int getNavigationItemId() {
        return R.id.mint_nav_overview;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.updates_done_button) {
            spinnerValue = likeSpinner.getSelectedItem().toString();
            comment = commentsEt.getText().toString();
            // Only the prompt text blocks posting; a blank comment is still sent.
            if (!(spinnerValue.equalsIgnoreCase(selectOne))) {
                createParamsAndPost();
            } else {
                MintUtils.showToast(this, getResources().getString(R.string.mint_feeds_feedback_error));
            }
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each selection, the prompt included, works the choice out again from the spinner text.
        // An unmatched value (-1) hits no case and leaves the views as they were.
        switch (spinnerValueSelected()) {
            case FEEDBACK_DEFAULT:
                commentsTitleTv.setVisibility(View.INVISIBLE);
                commentsEt.setVisibility(View.INVISIBLE);
                break;
            case FEEDBACK_YES:
                commentsTitleTv.setVisibility(View.VISIBLE);
                commentsTitleTv.setText(getResources().getString(R.string.mint_feeds_if_like_textview_text));
                commentsEt.setVisibility(View.VISIBLE);
                break;
            case FEEDBACK_NO:
                commentsTitleTv.setVisibility(View.VISIBLE);
                commentsTitleTv.setText(getResources().getString(R.string.mint_feeds_if_not_like_textview_text));
                commentsEt.setVisibility(View.VISIBLE);
                break;
            case FEEDBACK_DONT_CARE:
                commentsTitleTv.setVisibility(View.VISIBLE);
                commentsTitleTv.setText(getResources().getString(R.string.mint_feeds_if_dont_care_textview_text));
                commentsEt.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private int spinnerValueSelected() {
        int result = -1;
        // Assumes the array holds at least four entries, with the answers at indexes 1 to 3; index
        // 0 is never compared, only the selectOne string. For example, choosing the entry at index
        // 2 returns FEEDBACK_NO, as long as its text differs from the prompt and from entry 1.
        String[] spinnerArray = getResources().getStringArray(R.array.mint_feeds_like_spinner_values);
        spinnerValue = likeSpinner.getSelectedItem().toString();
        if(spinnerValue.equalsIgnoreCase(selectOne)) {
            result = FEEDBACK_DEFAULT;
        } else if (spinnerValue.equalsIgnoreCase(spinnerArray[1])) {
            result = FEEDBACK_YES;
        } else if (spinnerValue.equalsIgnoreCase(spinnerArray[2])) {
            result = FEEDBACK_NO;
        } else if (spinnerValue.equalsIgnoreCase(spinnerArray[3])) {
            result = FEEDBACK_DONT_CARE;
        }
        return result;
    }

    private void createParamsAndPost() {
        // Both values are read here, before the background action starts.
        String uid = MintSharedPreferences.getUserId().toString();
        String mintVersion = App.getDelegate().getVisibleVersion();

        // Final because the anonymous action captures it; the keys are the form's field ids as
        // given.
        final Map params = new HashMap();
        params.put("entry.2113368484", uid);                                        // field 1 - user_id
        params.put("entry.2115240343", "Android Phone");              // field 2 - device_type
        params.put("entry.1539764836", mintVersion);                        // field 3 - app version
        params.put("entry.405925967", spinnerValue);                   // field 4 - comment_section_spinner
        params.put("entry.583730852", comment);        	 // field 5 - comment_text

        // The ResponseDto that run returns is what onActionComplete receives for this key.
        AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                SendToGoogleDocService sddService = new SendToGoogleDocService();
                return sddService.sendFeedbackToGoogleSpreadsheet("https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/formResponse", params);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so results are taken only while this activity is
        // in the foreground.
        AsyncAction.register(actionKey, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AsyncAction.unregister(actionKey, this);
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int action, ResponseDto responseDto) {
        // The activity finishes whatever the status; statuses other than success and failure show
        // no toast.
        if (responseDto.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
            MintUtils.showToast(this, getResources().getString(R.string.mint_cm_feedback_submit_success));
            MintSharedPreferences.setFeedbackCardShownCount(6);
        } else if (responseDto.getStatus() == MintResponseStatus.OPERATION_FAILED) {
            MintUtils.showToast(this, getResources().getString(R.string.mint_cm_feedback_submit_fail));
        }
        finish();
    }
}
