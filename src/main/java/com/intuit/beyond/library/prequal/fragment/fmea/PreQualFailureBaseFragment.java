/*
 * Supplies the shared layout for the failure screens. It inflates a data-bound layout and hands it
 * a click helper and the personal loans flag, then styles the exit button and stretches the main
 * failure frame to the bottom of the screen. Subclasses call super in onCreate and onViewCreated
 * before setting their own header texts. The flag comes from a constructor or from
 * PERSONAL_LOANS_KEY in the arguments.
 */
package com.intuit.beyond.library.prequal.fragment.fmea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.databinding.FragmentPartnerOfferFailedBaseBinding;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.util.BindingHelper;

public abstract class PreQualFailureBaseFragment extends Fragment {

    protected static String FORM_ARG_KEY = "FORM_ARG";
    protected static String WORKFLOW_NAME_KEY = "WORKFLOW_NAME_KEY";
    protected static String PERSONAL_LOANS_KEY = "PERSONAL_LOANS_KEY";

    /**
     * Set in onCreateView and read in onViewCreated, so onViewCreated depends on onCreateView
     * having run first.
     */
    private View root;
    private boolean isPersonalLoansWorkflow;
    protected FragmentPartnerOfferFailedBaseBinding binding;

    /**
     * With this constructor, isPersonalLoansWorkflow stays false unless the arguments hold it.
     */
    public PreQualFailureBaseFragment() {}

    public PreQualFailureBaseFragment(boolean isPersonalloansWorkflow){
        this.isPersonalLoansWorkflow = isPersonalloansWorkflow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen gets the flag back from the arguments its subclass kept it in.
        if (getArguments() != null) {
            // The current value serves as the default, so when the key is absent the value from
            // the constructor is kept.
            isPersonalLoansWorkflow = getArguments().getBoolean(PERSONAL_LOANS_KEY, isPersonalLoansWorkflow);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_partner_offer_failed_base, container, false);
        root = binding.getRoot();

        binding.setClickHelper(new BindingHelper());
        // The layout reads the flag from the binding; by this point onCreate has settled its
        // value.
        binding.setIsPersonalLoans(isPersonalLoansWorkflow);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity()!=null) {
            // Set button style
            view.findViewById(R.id.exit).setBackground(StyleConfig.config.getStyles().getFormattedButtonBackground(getActivity()));
        }

        // calculate height of failure frame
        int[] location = new int[2];
        // The root's position is read at the moment onViewCreated runs; location[1] is its top
        // edge in screen pixels.
        root.getLocationOnScreen(location);
        int coordinatesY = location[1];

        FrameLayout failureFrame = root.findViewById(R.id.failure_main_frame);
        // Example: a screen height of 2000 pixels with the root at y 300 gives a frame 1700 pixels
        // tall, filling the space below the root's top.
        int stepHeight = SPPUtils.getScreenHeight(root.getContext()) - coordinatesY;
        LinearLayout.LayoutParams failureFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stepHeight);
        failureFrame.setLayoutParams(failureFrameParams);
    }
}
