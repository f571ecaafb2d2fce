/*
 * Builds a partner-specific turnaway screen from a serialized Form. The Form goes through
 * newInstance into the arguments and is wrapped in a TurnedAwayFormViewModel in onCreate.
 * onViewCreated then uses that model to fill the action bar title, the partner logo, the header
 * texts and the footer, tags the exit button, and logs a "_turnaway" impression. If the model
 * could not be built, the screen keeps only the base layout and styling and nothing is logged.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.fmea;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.TurnedAwayFormViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.footer.SPPFooter;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

public class TurnedAwayFragment extends SPPFailureBaseFragment {

    private SPPFooter sppFooter;
    private TurnedAwayFormViewModel turnedAwayFormViewModel;

    /**
     * The Form must be Serializable to travel in the bundle, and onCreate casts it back from
     * FORM_ARG_KEY.
     */
    public static TurnedAwayFragment newInstance(Form form) {
        TurnedAwayFragment fragment = new TurnedAwayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FORM_ARG_KEY, form);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A missing bundle or failed cast is swallowed, leaving the view model null, which makes
     * onViewCreated skip all content setup.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Form form = (Form) getArguments().getSerializable(FORM_ARG_KEY);
            turnedAwayFormViewModel = new TurnedAwayFormViewModel(form);
        } catch (Exception e) {
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getActivity() == null) {
            return;
        }

        // setFormTitle casts the host activity, so this fragment must be hosted by an
        // AppCompatActivity.
        if (turnedAwayFormViewModel != null) {
            setFormTitle();
            setLogo();
            setFMEATitle();
            setFMEASubtitle();
            setFooter();
            setButtonTag();

            // Example: workflow "personalLoan" yields event "personalLoan_turnaway". Unlike the
            // generic screens, it has no "_generic" suffix and no null placeholder.
            String workflowName = turnedAwayFormViewModel.getWorkflowName();
            //logs analytics event with name of workflow
            String eventName = workflowName + "_turnaway";

            LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), eventName, "prequal_results", workflowName, "ScreenView", null);
        }
    }

    /**
     * Title and subtitle come from the header's observable values, so they show whatever those
     * values hold at this moment.
     */
    private void setFMEATitle() {
        if (getView() != null) {
            TextView title = getView().findViewById(R.id.pp_header_title);
            title.setText(turnedAwayFormViewModel.getHeader().getTitle().getValue());
        }
    }

    private void setFMEASubtitle() {
        if (getView() != null) {
            SPPTextView subTitle = getView().findViewById(R.id.pp_header_sub_title);
            subTitle.setText(turnedAwayFormViewModel.getHeader().getSubTitle().getValue());
        }
    }

    /**
     * The footer widget is kept in a field and filled from the view model, whereas the generic
     * screens hide it.
     */
    private void setFooter() {
        if (getView() != null) {
            sppFooter = getView().findViewById(R.id.footer);
            sppFooter.setFooter(turnedAwayFormViewModel.getFooter());
        }
    }

    private void setButtonTag() {
        Button dismissButton = null;
        if (getView() != null) {
            dismissButton = getView().findViewById(R.id.exit);
        }
        if (dismissButton != null) {
            dismissButton.setTag("_turnaway");
        }
    }

    /**
     * The action bar title is the form's name, and the step is skipped when the activity has no
     * support action bar.
     */
    private void setFormTitle() {
        ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(turnedAwayFormViewModel.getFormName());
        }
    }

    /**
     * Sizing runs before the header check, so the logo view gets a 40dp height and wrapped width
     * even when no partner image is chosen.
     */
    private void setLogo() {
        if (getView() == null) return;
        ImageView logo = getView().findViewById(R.id.partner_logo);

        logo.requestLayout();
        logo.getLayoutParams().height = (int) SPPUtils.dpToPixels(getContext(), 40);
        logo.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (getContext() == null || turnedAwayFormViewModel.getHeader() == null) return;
        // Known logo keys map to bundled drawables. Any other key falls to default, leaving the
        // layout's own image in place.
        switch (turnedAwayFormViewModel.getHeader().getLogo()) {
            case "sofi" :
                logo.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.sofi));
                break;
            case "quickenLoans" :
                logo.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.quicken_loans));
                break;
            case "honestDollar" :
                logo.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.honest_dollar));
                break;
            case "upgrade" :
                logo.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.upgrade));
                break;
            case "marcus" :
                logo.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.marcus));
                break;
            default:
                break;
        }

    }
}
