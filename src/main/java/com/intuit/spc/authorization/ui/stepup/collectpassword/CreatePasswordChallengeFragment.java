/*
 * Shows the confirmation channels the user can choose from after entering a new password, and
 * starts sending a code over the chosen one. The challenge options and the password arrive through
 * the arguments and are read into fields in onCreate. The options feed the ChallengeListView built
 * in onCreateView. When the list reports a selection, the matching challenge type, the password
 * and the option's masked destination go to a new
 * SendPasswordConfirmationCodeAsyncBackgroundTaskFragment. That fragment calls
 * enableAllConfirmationOptionsAndResetProgressIndicators when sending fails, so the user can pick
 * again.
 */
package com.intuit.spc.authorization.ui.stepup.collectpassword;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.handshake.internal.transactions.mfa.BaseMFATransaction;
import com.intuit.spc.authorization.mfa.data.ConfirmationType;
import com.intuit.spc.authorization.mfa.data.EmailConfirmationType;
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType;
import com.intuit.spc.authorization.mfa.data.VoiceConfirmationType;
import com.intuit.spc.authorization.ui.common.view.challengelist.ChallengeListView;
import com.intuit.spc.authorization.ui.common.view.challengelist.ChallengeListViewDelegate;
import com.intuit.spc.authorization.ui.mfa.BaseMultiFactorAuthenticationActivityFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The custom fragment used for the mfa send confirmation screen challenge options
 */

public class CreatePasswordChallengeFragment extends BaseMultiFactorAuthenticationActivityFragment implements ChallengeListViewDelegate {

    /**
     * Created in onCreateView and null before it, so the enable method at the bottom must not run
     * before the view exists.
     */
    private ChallengeListView challengeListView;
    /**
     * Deserialized from the arguments in onCreate and handed to the list view unchanged.
     */
    private ArrayList<ChallengeOption> accompaniedChallenges;
    /**
     * The new password, carried on to the send-code step unchanged.
     */
    private String password;

    /**
     * Both values travel only through the arguments Bundle, so they are still available when the
     * system recreates the fragment from its arguments.
     */
    public static CreatePasswordChallengeFragment newInstance(final ArrayList<ChallengeOption> challengeOptions, final String password) {
        final Bundle args = new Bundle();
        args.putSerializable("ARG_CHALLENGE_OPTION_LIST", challengeOptions);
        args.putString("ARG_PASSWORD", password);
        final CreatePasswordChallengeFragment fragment = new CreatePasswordChallengeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        final Bundle args = getArguments();

        password = args.getString("ARG_PASSWORD");
        // Unchecked cast from the Serializable argument; it yields null if the key was never put.
        accompaniedChallenges = (ArrayList<ChallengeOption>) args.getSerializable("ARG_CHALLENGE_OPTION_LIST");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call builds fragmentView and the title, description, sub-text and layout views
        // used below, so it must come first.
        super.onCreateView(inflater, container, savedInstanceState);

        titleTextView.setText(R.string.mfa_send_confirmation_title);
        descriptionTextView.setText(R.string.mfa_send_confirmation_description);
        subTextTextView.setText(R.string.mfa_send_confirmation_bolded_subtext);

        // Converts 20 dp to pixels and applies it to the left, top and right, leaving the bottom
        // padding at 0.
        final int topPadding = dpToPx(20);
        subTextLayout.setPadding(topPadding, topPadding, topPadding, 0);

        challengeListView = new ChallengeListView(getActivity());
        challengeListView.setDelegate(this);
        challengeListView.addChallengeOptions(accompaniedChallenges);

        mainLayout.addView(challengeListView);

        // Converts 20 dp to pixels with the display density. For example, a density of 2.0 gives
        // 40.0, and the cast below stores a height of 40 px; fractional pixels are truncated.
        final float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceBeforeDynamicContent.getLayoutParams();
        params.height = (int) topMargin;
        spaceBeforeDynamicContent.setLayoutParams(params);

        // This screen drops the help link that the base layout provides.
        mainLayout.removeView(helpLinkTextView);

        final Map<String, String> properties = new HashMap<String, String>();
        properties.put("event.screen_id", "Create Password Challenge");
        properties.put("event.event_category", "page");
        MetricsEventBroadcaster.broadcastEvent("pageView", properties, getOfferingId());

        return fragmentView;
    }

    /******************************************************************************************************/
    /******************************** ChallengeListViewDelegate Implementation ****************************/
    /******************************************************************************************************/
    @Override
    public void onConfirmationSelected(ConfirmationType confirmationType) {
        // Stays null for any other confirmation type. That case is only logged, and no request is
        // started.
        BaseMFATransaction.ChallengeType challengeType = null;
        if (confirmationType instanceof SMSConfirmationType) {
            broadcastEventWithAttributes("SMS OTP");
            challengeType = BaseMFATransaction.ChallengeType.SMS;
        } else if (confirmationType instanceof VoiceConfirmationType) {
            broadcastEventWithAttributes("Voice");
            challengeType = BaseMFATransaction.ChallengeType.VOICE;
        } else if (confirmationType instanceof EmailConfirmationType) {
            broadcastEventWithAttributes("Email");
            challengeType = BaseMFATransaction.ChallengeType.EMAIL;
        } else {
            Logger.getInstance().logError("Unsupported challenge type selected for create password challenge!");
        }

        if (challengeType != null) {
            // Drops any earlier send fragment registered under this class name, so a repeated
            // selection starts a fresh request.
            removeOldAsyncFragment(SendPasswordConfirmationCodeAsyncBackgroundTaskFragment.class.getName());
            executeAsyncTaskFragment(SendPasswordConfirmationCodeAsyncBackgroundTaskFragment.newInstance(password, challengeType, confirmationType.getMaskedDestination()));
        }

    }

    @Override
    public void backButtonClicked(ImageButton arrowButton) {
        // Back returns to the previous screen through CommonUtil.safePopBackStack.
        CommonUtil.safePopBackStack(getFragmentManager());
    }

    /**********************************************************************/
    /******************************** Custom  *****************************/
    /**********************************************************************/

    /**
     * Used to re-enable all confirmation options. Used when a request fails and needs to allow the user
     * to request code again.
     *
     * @param enabled Should the options be enabled
     */
    public void enableAllConfirmationOptionsAndResetProgressIndicators(final boolean enabled) {
        // Called by the send fragment after a failed request with true, so every option becomes
        // selectable again.
        challengeListView.enableAllConfirmationOptionsAndResetProgressIndicators(enabled);
    }
}
