/*
 * Jumpstart failure screen built on PreQualFailureBaseFragment: it reads a workflow name from its
 * arguments, then puts the jumpstart title and the shared subtitle in the base layout. It also
 * hides the footer, tags the exit button and logs a screen impression. It never passes the
 * personal-loan flag, so the base keeps the legacy exit-button design.
 */
package com.intuit.beyond.library.prequal.views.fragments.fmea;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.utils.LoggingUtil;
import com.lorlemex.util.ui.FormattedTextView;

/**
 * Fragment to show error state for jumpstart
 */
public class JumpstartFMEAFragment extends PreQualFailureBaseFragment {

    String workflowName;

    /**
     * The name goes into the arguments bundle so a screen re-created through the no-argument
     * constructor can still read it in onCreate.
     */
    public static JumpstartFMEAFragment newInstance(String workflowName) {
        JumpstartFMEAFragment jumpstartFMEAFragment = new JumpstartFMEAFragment();
        Bundle args = new Bundle();
        args.putString(WORKFLOW_NAME_KEY, workflowName);
        jumpstartFMEAFragment.setArguments(args);
        return jumpstartFMEAFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no arguments, getArguments() returns null and the exception is caught, so
            // workflowName stays null until onViewCreated.
            workflowName = getArguments().getString(WORKFLOW_NAME_KEY);
        } catch (Exception e) {
            // missing arguments leave the workflow name unset
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base has already styled the button and sized the frame; without an activity the
        // header text, tag and impression are skipped.
        if(getActivity() == null) {
            return;
        }
        TextView subTitle = view.findViewById(R.id.pp_header_title);
        subTitle.setText(R.string.offers_lib_jumpstart_fmea_title);

        FormattedTextView subtitle = view.findViewById(R.id.pp_header_sub_title);
        subtitle.setText(R.string.offers_lib_fmea_subtitle);

        view.findViewById(R.id.footer).setVisibility(View.GONE);

        setButtonTag();
        // A null name is replaced with a placeholder, so the impression is still logged and the
        // field keeps the placeholder afterwards.
        if(workflowName != null)
            beaconFormViewed();
        else {
            workflowName = "Null_Workflow_Name";
            beaconFormViewed();
        }
    }

    private void beaconFormViewed() {
        // For a workflow named "loans", the type is "loans_turnaway_generic".
        String type = workflowName + "_turnaway_generic";
        LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), type, "prequal_results", workflowName, "ScreenView",  null);
    }

    private void setButtonTag() {
        Button exit = null;
        // getView() returns the view from onCreateView here, so the exit button lookup normally
        // succeeds and gets the "_turnaway" tag.
        if(getView() != null) {
            exit = getView().findViewById(R.id.exit);
        }
        if(exit != null) {
            String turnawayTag = "_turnaway";
            exit.setTag(turnawayTag);
        }
    }
}
