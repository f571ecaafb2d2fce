/*
 * Shows a fixed turnaway screen for workflow failures on the shared failure layout, with localized
 * title and subtitle over the base styling. It needs no arguments and logs nothing.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.fmea;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

public class WorkflowFMEAFragment extends SPPFailureBaseFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getActivity() == null) {
            return;
        }
        TextView title = view.findViewById(R.id.pp_header_title);
        title.setText(R.string.workflow_fmea_title);
        SPPTextView subTitle = view.findViewById(R.id.pp_header_sub_title);
        subTitle.setText(R.string.workflow_fmea_subtitle);
        // Unlike the other screens, it does not tag the exit button, so that button keeps whatever
        // tag the layout gives it.
        view.findViewById(R.id.footer).setVisibility(View.GONE);
    }
}
