/*
 * Shows a fixed generic offers-failure screen on the shared failure layout: localized title and
 * subtitle, a hidden footer and an exit button tagged "_turnaway". The workflow name is passed via
 * newInstance into the arguments, read in onCreate, and used in onViewCreated to log a screen-view
 * impression.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.fmea;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

public class OffersFMEAFragment extends SPPFailureBaseFragment {

    String workflowName;

    /**
     * onCreate recovers the name only from these arguments, so fragments built with the bare
     * constructor log under the placeholder name.
     */
    public static OffersFMEAFragment newInstance(String workflowName) {
        OffersFMEAFragment fragment = new OffersFMEAFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WORKFLOW_NAME_KEY,workflowName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Exceptions from getArguments or getString are ignored, leaving workflowName null until
     * onViewCreated substitutes a placeholder.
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
        title.setText(R.string.fmea_title);

        SPPTextView subTitle = view.findViewById(R.id.pp_header_sub_title);
        subTitle.setText(R.string.fmea_subtitle);

        view.findViewById(R.id.footer).setVisibility(View.GONE);
        setButtonTag();

        // Both branches log. The else branch first overwrites the field, so the event reads
        // "Null_Workflow_Name_turnaway_generic".
        if(workflowName != null){
            //logs analytics event with name of workflow
            beaconFormViewed();
        }else{
            //logs analytics event
            workflowName = "Null_Workflow_Name";
            beaconFormViewed();
        }

    }

    private void beaconFormViewed() {
        // Example: workflow "auto" gives event "auto_turnaway_generic", which is identical to the
        // jumpstart screen's event for the same workflow.
        String eventName = workflowName + "_turnaway_generic";

        LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), eventName, "prequal_results", workflowName, "ScreenView", null);
    }

    /**
     * The view is looked up through getView(), and the tag is set only when both the view and the
     * exit button are found.
     */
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
