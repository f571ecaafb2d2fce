/*
 * Collects a 0–10 rating and an optional comment, then hands posting to a subclass. onCreate
 * inflates one of two layouts, sends clicks from the eleven rating views and the submit button to
 * onClick, and fills the title and body from the subclass. A rating click enables submit and
 * highlights the chosen view. Submit with a rating calls createParamsAndPost, shows a success
 * toast and finishes. sendFeedbackResults runs the post through AsyncAction under the shared
 * static key, which this activity registers for only between onResume and onPause.
 */
package com.lorlemex.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.summary.SummaryFeedbackActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.DataUtils;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.Map;

public abstract class BaseFeedbackActivity extends NordeLioBaseActivity implements View.OnClickListener, AsyncAction.Listener {
	
	/**
	 * Static, so every instance and subclass shares one key; onResume and onPause register under
	 * it and sendFeedbackResults launches under it.
	 */
	protected static final AsyncAction.Key actionKey = new AsyncAction.Key(SummaryFeedbackActivity.class, 0L);
    protected String source;
    protected String comments;
    protected static final int ASYNC_ACTION_POST = 1;
    /**
     * The rating view currently selected; null means no rating yet, and then submit only hides the
     * keyboard.
     */
    protected View lastFeedbackClicked;
    /**
     * Picks both the layout and the selection style, so it has to hold its final value before
     * onCreate runs.
     */
    protected boolean isMercury = false;
    Button submitBtn;

    private EditText commentsEt;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isMercury) {
            setContentView(R.layout.mint_feedback_mercury);
        } else {
            setContentView(R.layout.mint_feedback_bills);
        }
        // Both layouts need every id looked up below, since each found view is used directly.
        ViewGroup root = (ViewGroup) findViewById(R.id.root);
        setupActionBar(root);
		setTitle(getString(R.string.feedback_title));
		View feedbackZero = findViewById(R.id.feedback_zero);
		View feedbackOne = findViewById(R.id.feedback_one);
		View feedbackTwo = findViewById(R.id.feedback_two);
		View feedbackThree = findViewById(R.id.feedback_three);
		View feedbackFour = findViewById(R.id.feedback_four);
		View feedbackFive = findViewById(R.id.feedback_five);
		View feedbackSix = findViewById(R.id.feedback_six);
		View feedbackSeven = findViewById(R.id.feedback_seven);
		View feedbackEight = findViewById(R.id.feedback_eight);
		View feedbackNine = findViewById(R.id.feedback_nine);
		View feedbackTen = findViewById(R.id.feedback_ten);
		// onClick treats any clicked view other than the submit button as a rating, so each of
		// these views only needs this listener.
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackZero, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackOne, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackTwo, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackThree, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackFour, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackFive, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackThree, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackSix, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackSeven, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackEight, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackNine, this);
		InstrumentationCallbacks.setOnClickListenerCalled(feedbackTen, this);
		submitBtn = (Button) findViewById(R.id.sendFeedbackButton);
		// Submit stays disabled until the first rating click enables it.
		submitBtn.setEnabled(false);
		InstrumentationCallbacks.setOnClickListenerCalled(submitBtn, this);

        commentsEt = (EditText) findViewById(R.id.comments_text);
        commentsEt.setHorizontallyScrolling(false); // multi-line
        commentsEt.setMaxLines(5);
        commentsEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The keyboard's send action goes down the same path as tapping submit and is
                // consumed; other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitBtn.performClick();
                    return true;
                }
                return false;
            }
        });
		
		// The "source" extra becomes the tracking screen name and is the value sendFeedbackResults
		// compares against; title and body come from the subclass here, so its getters must work
		// during onCreate.
		if (getIntent() != null) {
			source = getIntent().getStringExtra("source");
            String feedbackTitle = getFeedbackTitleText();
            TextView titleTextView = (TextView) findViewById(R.id.feedback_likly_title);
            titleTextView.setText(feedbackTitle);
            String feedbackBody = getFeedbackBodyText();
            TextView bodyTextView = (TextView) findViewById(R.id.comment_title);
            bodyTextView.setText(feedbackBody);
		}
	}

    public abstract String getFeedbackBodyText();

    public abstract String getFeedbackTitleText();

    public String getComments() {
        // Caches the current text in comments; yields an empty string when nothing was typed.
        comments = commentsEt.getText().toString();
        return comments;
    }

    public String getOsType() {
        return DataUtils.isTablet() ? "Android Tablet" : "Android Phone";
    }

    public String getVersion() {
        return MintDelegate.getInstance().getFullVersion();
    }

    public String getEmail() {
        return App.getDelegate().getDefaultAuthorizationClient().getUsername();
    }

    /**
     * Converts the selected view to its score, e.g. the feedback_seven view gives "7".
     */
    public String getLikelyParameterFeedback() {
        return getParameterFeedback(lastFeedbackClicked);
    }

    @Override
    public String getTrackingScreenName() {
        return source;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means AsyncAction callbacks reach this instance only in
        // the foreground.
        AsyncAction.register(actionKey, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AsyncAction.unregister(actionKey, this);
    }

    @Override
    public boolean isActive() {
        // Always reports active to AsyncAction.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendFeedbackButton) {
            // Without a rating, submit just dismisses the keyboard and the screen stays open.
            if (lastFeedbackClicked == null) {
                hideKeyboard();
            } else {
                createParamsAndPost();
                // The toast and finish happen right away, before the asynchronous post completes,
                // since onActionComplete ignores the result.
                MintUtils.showToast(this, getResources().getString(R.string.mint_cm_feedback_submit_success));
                lastFeedbackClicked = null;
                submitBtn.setEnabled(false);
                finish();
            }

        } else {
            submitBtn.setEnabled(true);
            // Re-tapping the selected view changes nothing; otherwise the previous view is reset
            // (selected state cleared, or grey drawable restored) before the new one is
            // highlighted.
            if (v != lastFeedbackClicked) {
                if (lastFeedbackClicked != null) {
                    if (isMercury) {
                        lastFeedbackClicked.setSelected(false);
                    } else {
                        lastFeedbackClicked.setBackgroundResource(R.drawable.circle_gray_full);
                    }
                }
                if (isMercury) {
                    v.setSelected(true);
                } else {
                    v.setBackgroundResource(R.drawable.circle_green_feedback_full);
                }
                lastFeedbackClicked = v;
            }
        }

    }

    protected void hideKeyboard() {
        // Hides the keyboard from whichever view has focus; does nothing if none does.
        final View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public String getParameterFeedback(View sourceClass) {

        // Any view whose id matches none of the eleven rating ids yields "no value".
        String retValue = "no value";
        if (sourceClass.getId() == R.id.feedback_zero) {
            retValue = "0";
        } else if (sourceClass.getId() == R.id.feedback_one) {
            retValue = "1";
        } else if (sourceClass.getId() == R.id.feedback_two) {
            retValue = "2";
        } else if (sourceClass.getId() == R.id.feedback_three) {
            retValue = "3";
        } else if (sourceClass.getId() == R.id.feedback_four) {
            retValue = "4";
        } else if (sourceClass.getId() == R.id.feedback_five) {
            retValue = "5";
        } else if (sourceClass.getId() == R.id.feedback_six) {
            retValue = "6";
        } else if (sourceClass.getId() == R.id.feedback_seven) {
            retValue = "7";
        } else if (sourceClass.getId() == R.id.feedback_eight) {
            retValue = "8";
        } else if (sourceClass.getId() == R.id.feedback_nine) {
            retValue = "9";
        } else if (sourceClass.getId() == R.id.feedback_ten) {
            retValue = "10";
        }
        return retValue;
    }

    /**
     * Builds the feedback parameters and posts them.
     */
    public abstract void createParamsAndPost();

    protected void sendFeedbackResults(final Map<String, String> params, final String source, final String URL) {
        AsyncAction.launch(actionKey, ASYNC_ACTION_POST, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                // Posts only when the given source equals this activity's source field, e.g.
                // "bills" against "bills"; otherwise the action returns null and nothing is sent.
                // The source argument must be non-null because equals is called on it.
                if (source.equals(BaseFeedbackActivity.this.source)) {
                    return new SendToGoogleDocService().sendFeedbackToGoogleSpreadsheet(URL, params);
                }
                return null;
            }
        });
    }

    @Override
    public void onActionComplete(AsyncAction.Key token, int what, ResponseDto response) {
    }
}
