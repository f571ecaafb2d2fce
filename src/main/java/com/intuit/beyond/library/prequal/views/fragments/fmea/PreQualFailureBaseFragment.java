/*
 * Base fragment for the failure screens: onCreateView inflates a data-binding layout and binds the
 * activity, a BindingHelper for clicks and the personal-loan flag. onViewCreated formats the exit
 * button through the current or legacy DesignState instance, chosen by that flag. It then
 * stretches the main content frame from its top edge to the bottom of the screen. Subclasses call
 * super first and then fill in the header texts, so the shared layout and sizing are in place
 * before they run.
 */
package com.intuit.beyond.library.prequal.views.fragments.fmea;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.utils.DesignState;
import com.intuit.beyond.library.databinding.FragmentPartnerOfferFailedBaseBinding;
import com.intuit.beyond.library.prequal.utils.BindingHelper;
import com.intuit.beyond.library.prequal.views.viewutils.PreQualUiUtils;

/**
 * Base class for all kinds of generic failure screens across
 * workflows.
 */
public abstract class PreQualFailureBaseFragment extends Fragment {

    private View root;
    protected static String FORM_ARG_KEY = "FORM_ARG";
    /**
     * Bundle keys that subclasses use to pass the workflow name and the personal-loan flag.
     */
    protected static String WORKFLOW_NAME_KEY = "WORKFLOW_NAME_KEY";
    protected static String PERSONAL_LOANS_KEY = "PERSONAL_LOANS_KEY";
    /**
     * Set in onCreateView; it is null before the view exists.
     */
    protected FragmentPartnerOfferFailedBaseBinding binding;

    /**
     * This is false unless the boolean constructor or the arguments set it. False selects the
     * legacy design state for the exit button.
     */
    private boolean isPersonalLoansWorkflow;

    public PreQualFailureBaseFragment(boolean isPersonalLoansWorkflow) {
        this.isPersonalLoansWorkflow = isPersonalLoansWorkflow;
    }

    public PreQualFailureBaseFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen gets the flag back from the arguments its subclass kept it in.
        if (getArguments() != null) {
            // The constructor value is the default, so a bundle without the key keeps whatever the
            // constructor set.
            isPersonalLoansWorkflow = getArguments().getBoolean(PERSONAL_LOANS_KEY, isPersonalLoansWorkflow);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_partner_offer_failed_base, container, false);
        root = binding.getRoot();
        binding.setActivity(getActivity());
        binding.setClickHelper(new BindingHelper());
        // The flag bound here is the one onCreate settled, so the layout and the button styling
        // below agree.
        binding.setIsPersonalLoans(isPersonalLoansWorkflow);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() != null) {
            Button button = view.findViewById(R.id.exit);
            // True uses the current DesignState and false the legacy one; a missing activity skips
            // styling altogether.
            if (isPersonalLoansWorkflow) {
                DesignState.Companion.getInstance()
                        .formatPQFMEAButton(getActivity(), button);
            } else {
                DesignState.Companion.getInstanceLegacy()
                        .formatPQFMEAButton(getActivity(), button);
            }
        }
        int[] location = new int[2];
        // location[1] is the root's top edge in screen pixels.
        root.getLocationOnScreen(location);

        // stretch the content frame from its top edge to the bottom of the screen
        int result = location[1];
        FrameLayout _contentView = root.findViewById(R.id.failure_main_frame);

        // For a 2000 px screen and a root starting at 300 px, the frame gets a height of 1700 px.
        int height = PreQualUiUtils.getScreenHeight(root.getContext()) - result;
        _contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
