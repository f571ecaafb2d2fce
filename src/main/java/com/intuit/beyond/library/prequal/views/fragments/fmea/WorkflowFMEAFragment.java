package com.intuit.beyond.library.prequal.views.fragments.fmea;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.lorlemex.util.ui.FormattedTextView;

/**
 * Fragment to show workflow FMEA 
 */
public class WorkflowFMEAFragment extends PreQualFailureBaseFragment {

    /**
     * Unlike the jumpstart and offers screens, this screen reads no workflow name and logs no
     * impression. The personal-loan flag is also kept in the bundle for a re-created screen.
     */
    public WorkflowFMEAFragment(boolean isPersonalLoansWorkflow) {
        super(isPersonalLoansWorkflow);
        Bundle args = new Bundle();
        args.putBoolean(PERSONAL_LOANS_KEY, isPersonalLoansWorkflow);
        setArguments(args);
    }

    public WorkflowFMEAFragment() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getActivity() == null) {
            return;
        }

        TextView subTitle = view.findViewById(R.id.pp_header_title);
        subTitle.setText(R.string.offers_lib_workflow_fmea_title);

        FormattedTextView subtitle = view.findViewById(R.id.pp_header_sub_title);
        subtitle.setText(R.string.offers_lib_workflow_fmea_subtitle);

        // The footer is hidden, as on the other failure screens.
        view.findViewById(R.id.footer).setVisibility(View.GONE);
    }
}
