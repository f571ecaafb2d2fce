/*
 * Shows the jumpstart failure screen on the shared failure layout. onCreate reads the workflow
 * name from the arguments. onViewCreated then lets the base class style and size the view, sets
 * this screen's title and subtitle, hides the footer, tags the exit button and logs one
 * screen-view impression.
 */
package com.intuit.beyond.library.prequal.fragment.fmea;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.LoggingUtil;
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView;

public class JumpstartFMEAFragment extends PreQualFailureBaseFragment {

    String workflowName;

    /**
     * Only the workflow name goes into the arguments, so the base onCreate finds no personal loans
     * key and keeps that flag false.
     */
    public static JumpstartFMEAFragment newInstance(String workflowName) {
        JumpstartFMEAFragment fragment = new JumpstartFMEAFragment();
        Bundle b = new Bundle();
        b.putString(WORKFLOW_NAME_KEY, workflowName);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments, getArguments() is null and the exception is caught. workflowName
            // then stays null until onViewCreated replaces it.
            workflowName = getArguments().getString(WORKFLOW_NAME_KEY);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no activity, this returns before any text is set or impression logged.
        if (getActivity() == null) {
            return;
        }

        TextView title = view.findViewById(R.id.pp_header_title);
        title.setText(R.string.jumpstart_fmea_title);

        PreQualTextView subTitle = view.findViewById(R.id.pp_header_sub_title);
        subTitle.setText(R.string.fmea_subtitle);
        view.findViewById(R.id.footer).setVisibility(View.GONE);

        setButtonTag();

        if (workflowName != null) {
            beaconFormViewed();
        } else {
            workflowName = "Null_Workflow_Name";
            beaconFormViewed();
        }
    }

    private void beaconFormViewed() {

        // A workflow named X gives X_turnaway_generic. A missing name gives
        // Null_Workflow_Name_turnaway_generic.
        String screenName = workflowName+"_turnaway_generic";

        LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), screenName, "prequal_results", workflowName, "ScreenView", null);

    }

    private void setButtonTag() {
        Button exitButton = null;
        if(getView()!=null){
            exitButton = getView().findViewById(R.id.exit);
        }
        if(exitButton!=null){
            exitButton.setTag("_turnaway");
        }
    }
}
