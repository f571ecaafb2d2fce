/*
 * Collects credit-monitoring feedback from two spinners and a comments box and submits it as a
 * form post. Pressing Done runs error(), which both validates the input and copies the current
 * answers into fields. Only when it passes does createParamsAndPost map those answers, plus the
 * user id, device type and app version, to form field keys. It then launches the request through
 * AsyncAction under one static key. The key is registered in onResume and unregistered in onPause,
 * and onActionComplete shows a result toast and finishes the activity.
 */
package com.lorlemex.core.creditmonitor;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.AsyncAction.Key;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class CmFeedbackActivity extends MintBaseActivity implements OnClickListener,
        OnItemSelectedListener, AsyncAction.Listener {
    private Spinner purposeSpinner;
    private String whyCm;
    private String recommendCm;
    private String comments;
    private ArrayAdapter<CharSequence> purposes;
    private ArrayAdapter<CharSequence> recommend;
    private Spinner recommendSpinner;
    private EditText commentsEt;
    private Button doneBtn;
    /**
     * The same key is passed to launch, register and unregister, so all three must keep using this
     * one constant.
     */
    private static final Key actionKey = new Key(CmFeedbackActivity.class,
            0L);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_cm_feedback_activity);
        setupActionBar((ViewGroup) findViewById(R.id.root));

        setTitle(R.string.feedback_title);
        // Initialize the adapters for spinners
        purposeSpinner = (Spinner) findViewById(R.id.why_cm_spinner);
        purposes = ArrayAdapter.createFromResource(this,
                R.array.mint_cm_feedback_why_values,
                android.R.layout.simple_spinner_item);
        purposes.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        purposeSpinner.setAdapter(purposes);
        purposeSpinner.setOnItemSelectedListener(this);

        recommendSpinner = (Spinner) findViewById(R.id.recommend_spinner);
        recommend = ArrayAdapter.createFromResource(this,
                R.array.mint_cm_feedback_recommend_values,
                android.R.layout.simple_spinner_item);
        recommend.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        recommendSpinner.setAdapter(recommend);
        recommendSpinner.setOnItemSelectedListener(this);

        commentsEt = (EditText) findViewById(R.id.comments);
        doneBtn = (Button) findViewById(R.id.done_button);
        // The Done click listener is set through InstrumentationCallbacks; onClick checks the view
        // id, so only this button triggers submission.
        InstrumentationCallbacks.setOnClickListenerCalled(doneBtn, (OnClickListener) this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done_button) {
            if (!error())
                createParamsAndPost();
            else
                MintUtils.showToast(this, getResources().getString(R.string.mint_cm_feedback_error));
        }
    }

    private boolean error() {
        boolean error = false;

        // Side effect: stores the selections and comments in fields that createParamsAndPost
        // reads, so this must run before each post.
        whyCm = purposeSpinner.getSelectedItem().toString();
        recommendCm = recommendSpinner.getSelectedItem().toString();

        comments = commentsEt.getText().toString();
        // Fails only when both spinners still show the "please select one" prompt (compared
        // ignoring case) and the comments are blank after trimming; any one answer is enough, so a
        // chosen purpose with the other two left empty passes.
        error = (whyCm.equalsIgnoreCase(getResources().getString(R.string.mint_cm_feedback_please_select_one))
                && recommendCm.equalsIgnoreCase(getResources().getString(R.string.mint_cm_feedback_please_select_one))
        && (comments.trim().length()==0));

        return error;
    }

    public void createParamsAndPost() {
        String uid = String.valueOf(MintSharedPreferences.getUserId());
        String deviceType = DataUtils.isTablet() ? "Android Tablet" : "Android Phone";
        String versionNumber = MintSharedPreferences.getVersionNumber();
        // create params
        final Map<String, String> params = new HashMap<String, String>();
        // The entry keys are the target form's field identifiers and must match it exactly; the
        // map is final so the anonymous Action launched below can capture it.
        params.put("entry.2051421064", whyCm); // why
        params.put("entry.1871693647", comments);

        params.put("entry.1538540250", recommendCm); // recommend
        params.put("entry.160306151", "NA after 5.15");
        params.put("entry.142406021", uid); // user id
        params.put("entry.2060557502", deviceType); // device type
        params.put("entry.2009208060", versionNumber); // version number

        AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                return new SendToGoogleDocService().sendFeedbackToGoogleSpreadsheet("https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/formResponse", params);
            }
        });
    }

    /**
     * Selections are read on demand in error(), so the selection callbacks do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onActionComplete(Key key, int resultCode, ResponseDto response) {
        // Only success and failure statuses get a toast; any other status finishes silently, and
        // the activity finishes in every case.
        if (response.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
            MintUtils.showToast(this, getResources().getString(R.string.mint_cm_feedback_submit_success));
        } else if (response.getStatus() == MintResponseStatus.OPERATION_FAILED) {
            MintUtils.showToast(this, getResources().getString(R.string.mint_cm_feedback_submit_fail));
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        AsyncAction.register(actionKey, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AsyncAction.unregister(actionKey, this);
    }

    public static class XLarge extends CmFeedbackActivity {
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

    @Override
    public boolean isActive() {
        return true;
    }

}
