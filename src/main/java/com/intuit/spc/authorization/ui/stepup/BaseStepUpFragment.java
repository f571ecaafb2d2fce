/*
 * Base class for step-up screens. Its onCreateView inflates the layout that a subclass names
 * through getLayoutId, then finds the shared views by fixed IDs. It applies color and text-size
 * resources to those views and sets up a clickable learn-more link and the legal links. Subclasses
 * work through the continueButton and fragmentView fields, and setContinueButtonEnabled dims and
 * disables the button.
 */
package com.intuit.spc.authorization.ui.stepup;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.util.CommonUtil;

public abstract class BaseStepUpFragment extends BaseAuthorizationClientActivityFragment {
    /**
     * Assigned in onCreateView, so setContinueButtonEnabled must not be called before the view
     * exists.
     */
    protected Button continueButton;
    protected View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every layout returned by getLayoutId must contain all the IDs looked up below. A missing
        // one yields null, and the styling calls then throw a NullPointerException.
        fragmentView = inflater.inflate(getLayoutId(), container, false);
        continueButton = fragmentView.findViewById(R.id.step_up_continue_Button);
        TextView titleTextView = fragmentView.findViewById(R.id.step_up_title);
        TextView messageTextView = fragmentView.findViewById(R.id.step_up_message);
        TextView learnMoreTextView = fragmentView.findViewById(R.id.learn_more);
        TextView licensePrivacyTv = fragmentView.findViewById(R.id.legal_privacy_tv);
        int viewBackgroundColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.view_background_color);
        int titleColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.title_color);
        int continueButtonTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.primary_button_text_color);
        // Sizes are whole numbers from integer resources. setTextSize treats them as scaled
        // pixels.
        int titleTextSize = getResources().getInteger(R.integer.step_up_title_size);
        int messageTextSize = getResources().getInteger(R.integer.step_up_message_size);
        int continueButtonTextSize = getResources().getInteger(R.integer.button_text_size);

        fragmentView.setBackgroundColor(viewBackgroundColor);
        titleTextView.setTextColor(titleColor);
        messageTextView.setTextColor(titleColor);
        learnMoreTextView.setTextColor(titleColor);
        continueButton.setTextColor(continueButtonTextColor);
        titleTextView.setTextSize(titleTextSize);
        messageTextView.setTextSize(messageTextSize);
        learnMoreTextView.setTextSize(messageTextSize);
        continueButton.setTextSize(continueButtonTextSize);

        // Wraps the localized label in an anchor. LinkMovementMethod makes the link clickable, and
        // the view is then passed to CommonUtil.applyDefensiveURLSpan along with the activity
        // interaction.
        learnMoreTextView.setText(Html.fromHtml("<a href=\"https://help.example/questions/why-am-i-being-asked-to-update-or-enter-a-phone-number-or-password\"> "+getString(R.string.step_up_learn_more)+"</a>"));
        learnMoreTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CommonUtil.applyDefensiveURLSpan(learnMoreTextView, authorizationClientActivityInteraction, false);
        configureLegalLinks(licensePrivacyTv, getString(R.string.step_up_license_privacy));

        return fragmentView;
    }

    /**
     * @return The layout ID that the fragment will inflate
     */
    protected abstract int getLayoutId();

    /**
     * When enabled, the button is fully opaque. When disabled, it uses the passive alpha fraction
     * resource with a base of 1; for example, a resource of 50% gives an alpha of 0.5. The enabled
     * state is set in both cases.
     */
    protected void setContinueButtonEnabled(boolean enabled) {
        if (enabled) {
            continueButton.setAlpha(1);
        } else {
            continueButton.setAlpha(getResources().getFraction(R.fraction.primary_button_passive_alpha, 1, 1));
        }
        continueButton.setEnabled(enabled);
    }


}
