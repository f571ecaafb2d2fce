/*
 * Offers failure screen built on PreQualFailureBaseFragment: it reads a workflow name from its
 * arguments, shows the offers title and the shared subtitle, and hides the footer. It then tags
 * the exit button "_turnaway" and logs a screen impression. Unlike the jumpstart screen, it
 * carries the personal-loan flag so the base can pick the new exit-button design.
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
 * Fragment to show error state for offers.
 */
public class OffersFMEAFragment extends PreQualFailureBaseFragment {

    String workflowName;

    /**
     * The personal-loan flag goes to the constructor and the bundle. The base class uses it to
     * pick the new or legacy design for the exit button.
     */
    public static OffersFMEAFragment newInstance(String workflowName, boolean isPersonalLoanWorkflow) {
        // The flag is set both through the constructor and in the bundle; the base onCreate reads
        // the bundle value, defaulting to the constructor value.
        OffersFMEAFragment offersFMEAFragment = new OffersFMEAFragment(isPersonalLoanWorkflow);
        Bundle args = new Bundle();
        args.putString(WORKFLOW_NAME_KEY, workflowName);
        args.putBoolean(PERSONAL_LOANS_KEY, isPersonalLoanWorkflow);
        offersFMEAFragment.setArguments(args);
        return offersFMEAFragment;
    }

    /**
     * This constructor leaves the flag false at first; on re-creation the base onCreate restores
     * it from PERSONAL_LOANS_KEY in the arguments.
     */
    public OffersFMEAFragment() {
    }

    public OffersFMEAFragment(boolean isPersonalLoansWorkflow) {
        super(isPersonalLoansWorkflow);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing arguments bundle throws inside the try, leaving workflowName null until
            // onViewCreated replaces it.
            workflowName = getArguments().getString(WORKFLOW_NAME_KEY);
        } catch (Exception e) {
            // missing arguments leave the workflow name unset
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The base has already formatted the exit button by this point; without an activity, the
        // titles, tag and impression are skipped.
        if(getActivity() == null) {
            return;
        }

        TextView subTitle = view.findViewById(R.id.pp_header_title);
        subTitle.setText(R.string.offers_lib_fmea_title);

        FormattedTextView subtitle = view.findViewById(R.id.pp_header_sub_title);
        subtitle.setText(R.string.offers_lib_fmea_subtitle);

        view.findViewById(R.id.footer).setVisibility(View.GONE);

        setButtonTag();
        // A null name becomes "Null_Workflow_Name", so the impression is still sent, as
        // "Null_Workflow_Name_turnaway_generic".
        if(workflowName != null)
            beaconFormViewed();
        else {
            workflowName = "Null_Workflow_Name";
            beaconFormViewed();
        }
    }

    private void beaconFormViewed() {
        // For a workflow named "loans", the impression type is "loans_turnaway_generic" and the
        // name is also sent on its own.
        String type = workflowName + "_turnaway_generic";
        LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), type, "prequal_results", workflowName, "ScreenView",  null);
    }

    private void setButtonTag() {
        Button exit = null;
        // Reads the button back through getView(), which is already set after onCreateView, and
        // tags it so later handling can tell this exit apart.
        if(getView() != null) {
            exit = getView().findViewById(R.id.exit);
        }
        if(exit != null) {
            String turnawayTag = "_turnaway";
            exit.setTag(turnawayTag);
        }
    }
}
