/*
 * Base for the turnaway screens. It inflates one data-bound failure layout styled from AppStyle
 * and keeps its root. After the view exists, it paints the exit button with the style's background
 * drawable. It also stretches the main frame from the root's on-screen top to the bottom of the
 * screen. Subclasses call super.onViewCreated first and then fill in the header, footer and button
 * tag.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.fmea;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.FragmentPartnerOfferFailedBaseBinding;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

/**
 * Base Turnaway/FMEA fragment.
 */

public abstract class SPPFailureBaseFragment extends Fragment {

    /**
     * Key for the serialized Form that TurnedAwayFragment reads; WORKFLOW_NAME_KEY carries the
     * plain workflow name for the jumpstart and offers screens.
     */
    static protected String FORM_ARG_KEY = "FORM_ARG";
    static protected String WORKFLOW_NAME_KEY = "WORKFLOW_NAME_KEY";

    /**
     * Set in onCreateView; onViewCreated measures it, so onCreateView must run first.
     */
    private View root;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPartnerOfferFailedBaseBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_partner_offer_failed_base, container, false);

        root = binding.getRoot();
        binding.setStyle(AppStyle.getInstance());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The background drawable is looked up by the resource name that AppStyle supplies, and
        // this step is skipped when the fragment has no activity.
        if (getActivity() != null) {
            view.findViewById(R.id.exit).setBackground(ContextCompat.getDrawable(getActivity(),
                    SPPUtils.getDrawableResourceByName(getActivity(), AppStyle.getInstance().getButtonBackground())));
        }

        // Example: screen height 1920 and root top at y 240 give the frame a height of 1680. The
        // params type assumes that the frame's parent is a LinearLayout.
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        int actualY = location[1];
        FrameLayout mainFrame = root.findViewById(R.id.failure_main_frame);
        int remaining = SPPUtils.getScreenHeight(root.getContext()) - actualY;
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, remaining));
    }


}
