/*
 * Shows a prompt for one of the first-time setup paths, chosen by the "ftu_path" string in its
 * arguments, with a button that opens an add-provider flow. onCreateView picks the title,
 * subtitle, icon, button label and analytics event name for the path and wires the button to this
 * fragment. onClick sends the stored event through Mixpanel and starts FDPAddProviderActivity or
 * SearchProviderActivity, depending on FDP.getInstance().isUser. The two fields are set only in
 * onCreateView, so onClick depends on the view having been created first.
 */
package com.lorlemex.core.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.fdp.FDPAddProviderActivity;
import com.lorlemex.core.provider.SearchProviderActivity;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.security.SecuredByMintDialogHelper;
import com.lorlemex.util.FDP;

public class TargetedFTUAddFIFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys; TargetedFTUFragment sets FTU_PATH to "budget", "bills" or "net_worth", while
     * "credit_score" is matched here but not sent by that caller.
     */
    public static final String FTU_PATH = "ftu_path";
    public static final String BUDGET_CATEGORY_NAME = "budget_category_name";
    public static final String MIXPANEL_SOURCE = "mixpanel_source";

    /**
     * Set from the path in onCreateView; for a missing or unknown path both fields stay null.
     */
    private String buttonText;
    private String mixpanelEvent;

    public TargetedFTUAddFIFragment() {
        // Required empty public constructor
    }

    /**
     * Clears the menu so that no items show on this screen; the callback only runs because
     * onCreateView calls setHasOptionsMenu(true).
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mint_targeted_ftu_add_fi_fragment, container, false);
        setHasOptionsMenu(true);
        getArguments().getString(BUDGET_CATEGORY_NAME);
        // getArguments() must return a bundle, so this fragment needs setArguments before it is
        // shown, or this line throws a NullPointerException.
        String ftuPath = getArguments().getString(FTU_PATH);

        Button addProviderButton = ((Button) view.findViewById(R.id.add_provider_button));
        TextView promptTitle = (TextView)view.findViewById(R.id.promptTitle);
        TextView promptSubtitle = (TextView)view.findViewById(R.id.promptSubtitle);
        ImageView targetedFTUIcon = (ImageView)view.findViewById(R.id.targetedFTUIcon);

        String title = null;
        String subtitle = null;

        // A null path skips the switch, and an unknown one reaches default; either way the title
        // and subtitle stay null and the icon keeps the image set in the layout.
        if (ftuPath != null) {
            switch (ftuPath) {
                case "budget":
                    title = getActivity().getString(R.string.mint_targeted_ftu_budget_prompt_title);
                    subtitle = getActivity().getString(R.string.mint_targeted_ftu_budget_prompt_subtitle);
                    targetedFTUIcon.setImageDrawable(getResources().getDrawable(R.drawable.mint_ic_targeted_ftu_spending));
                    buttonText = "Add An Account";
                    mixpanelEvent = "growth/add_account_button_budget_clicked";
                    break;
                case "credit_score":
                    title = getActivity().getString(R.string.mint_targeted_ftu_credit_score_prompt_title);
                    subtitle = getActivity().getString(R.string.mint_targeted_ftu_credit_score_prompt_subtitle);
                    targetedFTUIcon.setImageDrawable(getResources().getDrawable(R.drawable.mint_ic_targeted_ftu_creditscore));
                    buttonText = "Add Credit Card";
                    mixpanelEvent = "growth/add_credit_card_button_clicked";
                    break;
                case "bills":
                    title = getActivity().getString(R.string.mint_targeted_ftu_bills_prompt_title);
                    subtitle = getActivity().getString(R.string.mint_targeted_ftu_bills_prompt_subtitle);
                    targetedFTUIcon.setImageDrawable(getResources().getDrawable(R.drawable.mint_ic_targeted_ftu_bills));
                    buttonText = "Add A Bill";
                    mixpanelEvent = "growth/add_bill_button_clicked";
                    break;
                case "net_worth":
                    title = getActivity().getString(R.string.mint_targeted_ftu_net_worth_prompt_title);
                    subtitle = getActivity().getString(R.string.mint_targeted_ftu_net_worth_prompt_subtitle);
                    targetedFTUIcon.setImageDrawable(getResources().getDrawable(R.drawable.mint_ic_targeted_ftu_networth));
                    buttonText = "Add An Account";
                    mixpanelEvent = "growth/add_account_button_net_worth_clicked";
                    break;
                default:
                    break;
            }
        }

        if (addProviderButton != null) {
            // Routes clicks through the instrumentation library's wrapper to this fragment, whose
            // onClick acts only on this button's ID.
            InstrumentationCallbacks.setOnClickListenerCalled(addProviderButton, this);
            addProviderButton.setText(buttonText);
        }

        if (promptTitle != null) {
            promptTitle.setText(title);
        }

        if (promptSubtitle != null) {
            promptSubtitle.setText(subtitle);
        }

        getActivity().setTitle(getString(R.string.get_started));
        // Invalidating the menu makes the activity call onPrepareOptionsMenu again, which clears
        // any items left from the previous screen.
        getActivity().invalidateOptionsMenu();
        SecuredByMintDialogHelper securedByMintDialogHelper = new SecuredByMintDialogHelper(getActivity());
        // Hands the helper the layout section it manages, together with the "add account" label.
        securedByMintDialogHelper.init(view.findViewById(R.id.secured_by_mint_layout), "add account");

        return view;
    }

    @Override
    public void onClick(View v) {
        // Sends the event name chosen in onCreateView, then opens one of two provider screens;
        // both receive the same "targeted ftu" source string.
        if (v.getId() == R.id.add_provider_button) {
            Mixpanel.trackEvent(mixpanelEvent);
            if (FDP.getInstance().isUser(getActivity())) {
                FDPAddProviderActivity.start(getActivity(), "targeted ftu");
            } else {
                SearchProviderActivity.start(getActivity(), "targeted ftu");
            }
        }
    }
}
