/*
 * Shows the workflow failure screen on the shared failure layout. After the base class styles and
 * sizes the view, it sets its own title and subtitle and hides the footer; it logs no impression
 * and tags no button.
 */
package com.intuit.beyond.library.prequal.fragment.fmea;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView;

public class WorkflowFMEAFragment extends PreQualFailureBaseFragment {

    public WorkflowFMEAFragment(){}

    /**
     * Stores the flag in the arguments itself, so a fragment re-created with the no-argument
     * constructor gets the same value back in the base onCreate.
     */
    public WorkflowFMEAFragment(boolean isPersonalloansWorkflow){
        super(isPersonalloansWorkflow);
        Bundle b = new Bundle();
        b.putBoolean(PERSONAL_LOANS_KEY, isPersonalloansWorkflow);
        setArguments(b);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        TextView title = view.findViewById(R.id.pp_header_title);
        title.setText(R.string.workflow_fmea_title);

        PreQualTextView subTitle = view.findViewById(R.id.pp_header_sub_title);
        subTitle.setText(R.string.workflow_fmea_subtitle);
        view.findViewById(R.id.footer).setVisibility(View.GONE);
    }
}
