/*
 * Shows four buttons for first-time setup paths and sends the user down the path that was tapped.
 * The budget, bills and net worth buttons push a TargetedFTUAddFIFragment carrying the matching
 * FTU_PATH into fragment_container and add it to the back stack. The credit score button instead
 * starts the credit score registration activity by class name and sets the credit score preference
 * flag. Every click also stores "haveSeenModularIntro" in sticky preferences and, when the app
 * delegate supports feature 100001, stores a user intent string for the chosen path.
 */
package com.lorlemex.core.overview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.preferences.StickyPreferences;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;

public class TargetedFTUFragment extends Fragment implements View.OnClickListener {

    /**
     * Looked up in onCreateView; each one is wired to this fragment only if the layout provides
     * its ID.
     */
    Button budgetPathButton;
    Button billPathButton;
    Button creditScorePathButton;
    Button networthPathButton;

    /**
     * Holds the screen created in onClick between the branch that builds it and the transaction
     * that shows it.
     */
    Fragment fragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mint_targeted_ftu_fragment, container, false);

        budgetPathButton = (Button)view.findViewById(R.id.targeted_ftu_budget_button);
        billPathButton = (Button)view.findViewById(R.id.targeted_ftu_bills_button);
        creditScorePathButton = (Button)view.findViewById(R.id.targeted_ftu_credit_score_button);
        networthPathButton = (Button)view.findViewById(R.id.targeted_ftu_net_worth_button);

        if (budgetPathButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(budgetPathButton, this);
        }

        if (billPathButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(billPathButton, this);
        }

        if (creditScorePathButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(creditScorePathButton, this);
        }

        if (networthPathButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(networthPathButton, this);
        }

        getActivity().setTitle(getString(R.string.mint_app_name));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, including after popping back from the pushed
        // screen, so the event is counted on every showing.
        Mixpanel.trackEvent("growth/targeted_ftu_screen_shown");
    }

    @Override
    public void onClick(View v) {

        // The transaction is begun before the branch runs; on the credit score path it is never
        // committed, and no fragment change happens.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The animations are set before replace so that they apply to that operation.
        ft.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);

        Bundle bundle = new Bundle();
        boolean isCreditScoreSelected = false;
        String userIntent = null;

        if (v.getId() == R.id.targeted_ftu_budget_button) {
            userIntent = "mint-budgets-first-intent";
            fragment = new TargetedFTUAddFIFragment();
            bundle.putString(TargetedFTUAddFIFragment.FTU_PATH, "budget");
            Mixpanel.trackEvent("growth/budget_button_clicked");
        } else if (v.getId() == R.id.targeted_ftu_credit_score_button) {
            // The flag is set to true only on this path; the other paths reset it to false before
            // their transaction.
            MintSharedPreferences.setCreditScoreFtuEntered(true);
            userIntent = "mint-credit-score-first-intent";
            Intent creditScoreRegistrationIntent = new Intent();
            creditScoreRegistrationIntent.putExtra("source", bundle.getString("source"));
            // The activity is named by a class-name string from MintConstants rather than a class
            // reference, so it is resolved only when started.
            creditScoreRegistrationIntent.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_SCORE_REGISTRATION);
            startActivity(creditScoreRegistrationIntent);
            isCreditScoreSelected = true;
            Mixpanel.trackEvent("growth/credit_score_button_clicked");
        } else if (v.getId() == R.id.targeted_ftu_bills_button) {
            userIntent = "mint-bills-first-intent";
            fragment = new TargetedFTUAddFIFragment();
            bundle.putString(TargetedFTUAddFIFragment.FTU_PATH, "bills");
            Mixpanel.trackEvent("growth/bills_button_clicked");
        } else if (v.getId() == R.id.targeted_ftu_net_worth_button) {
            userIntent = "mint-networth-first-intent";
            fragment = new TargetedFTUAddFIFragment();
            bundle.putString(TargetedFTUAddFIFragment.FTU_PATH, "net_worth");
            Mixpanel.trackEvent("growth/net_worth_button_clicked");
        }

        // Only the fragment paths commit; addToBackStack(null) lets the back button return to this
        // chooser.
        if (!isCreditScoreSelected) {
            MintSharedPreferences.setCreditScoreFtuEntered(isCreditScoreSelected);
            fragment.setArguments(bundle);
            ft.replace(R.id.fragment_container, fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
        getActivity().invalidateOptionsMenu();

        StickyPreferences stickyPreferences  = StickyPreferences.getInstance(getActivity());
        StickyPreferences stickyPreferences1  = StickyPreferences.getInstance(getContext());
        // This is stored on every click, whatever path was chosen.
        stickyPreferences1.put("haveSeenModularIntro", true);

        // userIntent is null only for a click from an unrecognised view, and it is stored only
        // when the delegate reports support for 100001.
        if (userIntent != null && App.getDelegate().supports(100001)) {
                stickyPreferences.put("user_intent", userIntent);
        }
    }
}
