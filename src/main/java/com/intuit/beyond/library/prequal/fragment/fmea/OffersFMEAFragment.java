/*
 * Shows the offers failure screen on the shared failure layout and passes a personal loans flag to
 * the base class for the layout. onCreate reads the workflow name from the arguments.
 * onViewCreated runs the base styling and sizing, sets the title and subtitle, hides the footer,
 * tags the exit button and logs one screen-view impression.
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

public class OffersFMEAFragment extends PreQualFailureBaseFragment {

    String workflowName;

    /**
     * workflowName goes into the arguments bundle. The personal loans flag is held through the
     * constructor and the bundle.
     */
    public static OffersFMEAFragment newInstance(String workflowName, boolean isPersonalloansWorkflow) {
        OffersFMEAFragment fragment = new OffersFMEAFragment(isPersonalloansWorkflow);
        Bundle b = new Bundle();
        b.putString(WORKFLOW_NAME_KEY, workflowName);
        b.putBoolean(PERSONAL_LOANS_KEY, isPersonalloansWorkflow);
        fragment.setArguments(b);
        return fragment;
    }
    /**
     * Leaves the flag false here; a fragment re-created through this constructor gets it from the
     * PERSONAL_LOANS_KEY entry that newInstance stored.
     */
    public OffersFMEAFragment(){}
    public OffersFMEAFragment(boolean isPersonalloansWorkflow){
        super(isPersonalloansWorkflow);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
             // If the fragment has no arguments, the exception is caught and workflowName stays
             // null for onViewCreated to replace.
             workflowName = getArguments().getString(WORKFLOW_NAME_KEY);
        } catch (Exception e) {}
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        TextView title = view.findViewById(R.id.pp_header_title);
        title.setText(R.string.fmea_title);

        PreQualTextView subTitle = view.findViewById(R.id.pp_header_sub_title);
        subTitle.setText(R.string.fmea_subtitle);
        view.findViewById(R.id.footer).setVisibility(View.GONE);

        setButtonTag();

        // A null name is replaced before logging, so such a screen is logged as
        // Null_Workflow_Name_turnaway_generic under the prequal_results group.
        if (workflowName != null) {
            beaconFormViewed();
        } else {
            workflowName = "Null_Workflow_Name";
            beaconFormViewed();
        }
    }

    private void beaconFormViewed() {

        String screenName = workflowName+"_turnaway_generic";

        LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), screenName, "prequal_results", workflowName, "ScreenView", null);

    }

    /**
     * Called from onViewCreated, after the view exists, so getView() returns the inflated layout.
     * The tag is set only when an exit view is found.
     */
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
