/*
 * Base screen for failure states. onCreateView inflates a data-bound layout and gives it a
 * BindingHelper for click handling. onViewCreated then styles the exit button and stretches the
 * main frame down to the bottom of the screen. Subclasses share the binding and the two argument
 * keys.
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

public abstract class SPPFailureBaseFragment extends Fragment {

    /**
     * Protected so subclasses read and write their arguments Bundle under the same keys.
     */
    protected static String FORM_ARG_KEY = "FORM_ARG";
    protected static String WORKFLOW_NAME_KEY = "WORKFLOW_NAME_KEY";

    protected FragmentPartnerOfferFailedBaseBinding binding;
    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_partner_offer_failed_base, container, false);
        // Kept in a field because onViewCreated measures this view's screen position.
        root = binding.getRoot();
        binding.setClickHelper(new BindingHelper());
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button background is built from the activity, so it is skipped while the fragment is
        // detached and the exit view keeps its layout default.
        if (getActivity() != null) {
            View exitLl = view.findViewById(R.id.exit);
            exitLl.setBackground(StyleConfig.config.getStyles().getFormattedButtonBackground(getActivity()));
        }
        // The frame height is the screen height minus the root's top on screen; for example, a
        // screen 2000 px tall with the root starting at 300 px gives a frame 1700 px tall.
        int[] drawingLocation = new int[2];
        root.getLocationOnScreen(drawingLocation);
        int yOffset = drawingLocation[1];
        FrameLayout frameLayout = root.findViewById(R.id.failure_main_frame);
        int desiredHeight = SPPUtils.getScreenHeight(root.getContext()) - yOffset;
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                desiredHeight));
    }
}
