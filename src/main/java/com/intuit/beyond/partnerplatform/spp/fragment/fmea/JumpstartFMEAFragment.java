/*
 * Shows a fixed turnaway screen for the jumpstart flow on top of the shared failure layout. It
 * sets a localized title and subtitle, hides the footer and tags the exit button "_turnaway". The
 * workflow name travels from newInstance through the arguments bundle into onCreate, and
 * onViewCreated then logs a screen-view impression that carries it.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.fmea;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

public class JumpstartFMEAFragment extends SPPFailureBaseFragment {

    String workflowName;

    /**
     * Use this factory rather than the constructor, because onCreate reads the name back only from
     * the arguments bundle under WORKFLOW_NAME_KEY.
     */
    public static JumpstartFMEAFragment newInstance(String workflowName) {
        JumpstartFMEAFragment fragment = new JumpstartFMEAFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WORKFLOW_NAME_KEY,workflowName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any failure while reading arguments, such as a missing bundle, is swallowed and leaves
     * workflowName null, which onViewCreated later replaces.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            workflowName = getArguments().getString(WORKFLOW_NAME_KEY);
        } catch (Exception e) {
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getActivity() == null) {
            return;
        }
        TextView title = view.findViewById(R.id.pp_header_title);
        title.setText(R.string.jumpstart_fmea_title);

        SPPTextView subTitle = view.findViewById(R.id.pp_header_sub_title);
        subTitle.setText(R.string.fmea_subtitle);

        view.findViewById(R.id.footer).setVisibility(View.GONE);
        setButtonTag();

        if(workflowName != null){
            //logs analytics event with name of workflow
            beaconFormViewed();
        }else{
            //logs analytics event
            workflowName = "Null_Workflow_Name";
            // The placeholder is stored in the field itself, so the impression goes out as
            // "Null_Workflow_Name_turnaway_generic" with the placeholder as its workflow value.
            beaconFormViewed();
        }

    }

    private void beaconFormViewed() {
        // For a workflow named "loan" the event is "loan_turnaway_generic", sent together with the
        // fixed "prequal_results" and "ScreenView" values.
        String eventName = workflowName + "_turnaway_generic";

        LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), eventName, "prequal_results", workflowName, "ScreenView", null);
    }
    private void setButtonTag() {
        Button dismissButton = null;
        if (getView() != null) {
            dismissButton = getView().findViewById(R.id.exit);
        }
        if (dismissButton != null) {
            dismissButton.setTag("_turnaway");
        }
    }

}
