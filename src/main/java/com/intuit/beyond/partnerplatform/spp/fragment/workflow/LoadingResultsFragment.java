/*
 * Shows a loading screen whose message and logging data come from a Form passed in the fragment
 * arguments. onCreate reads the form's loading message and builds a LoadingResultsFormViewModel.
 * onCreateView shows the message when it is non-empty, and onViewCreated logs a screen impression
 * named after the view model's workflow.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.workflow;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.LoadingResultsFormViewModel;

public class LoadingResultsFragment extends Fragment {

    private LoadingResultsFormViewModel loadingResultsFormViewModel;
    private String loadingMessage;

    /**
     * This has the same key value as in BaseFormFragment, declared again here because this class
     * extends Fragment directly and does not inherit it.
     */
    protected static String FORM_ARG_KEY = "FORM_ARG";

    public static LoadingResultsFragment newInstance(Form form) {
        LoadingResultsFragment fragment = new LoadingResultsFragment();

        Bundle args = new Bundle();
        args.putSerializable(FORM_ARG_KEY, form);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Form form = (Form) getArguments().getSerializable(FORM_ARG_KEY);
            // A null form or missing arguments leaves both fields null. onCreateView then skips
            // the message, and onViewCreated skips logging.
            if (form != null) {
                loadingMessage = form.getLoadingScreenMessage();
                loadingResultsFormViewModel = new LoadingResultsFormViewModel(form);
            }
        } catch (Exception e) {
            // do nothing, as the loading message & view model will not be set
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.spp_loading_screen, container, false);

        TextView loadingMessageView = (TextView) rootView.findViewById(R.id.loading_screen_message);

        // This runs after onCreate, so loadingMessage is already set. TextUtils.isEmpty treats
        // null and an empty string alike, and in both cases the view keeps the visibility set in
        // its layout.
        if (!TextUtils.isEmpty(loadingMessage)) {
            loadingMessageView.setVisibility(View.VISIBLE);
            loadingMessageView.setText(loadingMessage);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // adding logging events
        if (loadingResultsFormViewModel != null){
            String workflowName = loadingResultsFormViewModel.getWorkflowName();
            // A workflow named prequal gives the screen name prequal_getting_offers.
            String screenName =  workflowName + "_getting_offers";
            LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), screenName, "prequal_results", workflowName, "ScreenView", null);
        }
    }


}
