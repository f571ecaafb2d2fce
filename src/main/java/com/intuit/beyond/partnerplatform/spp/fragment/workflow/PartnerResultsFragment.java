/*
 * Shows the offers returned for an application, with an optional footer button that moves the
 * workflow backwards. newInstance packs the Form and the OffersResults into the argument bundle.
 * onAttach takes the host context as the offer listener, and onCreate rebuilds the results view
 * model. onViewCreated fills the header, offer cards and footer, then logs a screen impression.
 * Offer card presses go to the host through the listener, while the footer press goes through the
 * base class's workflow listener.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.workflow;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.shared.OffersResults;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.BaseFormViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.ResultsFormViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.body.OfferResultsBody;

public class PartnerResultsFragment extends BaseFormFragment {
    /**
     * Bundle key for the serialized OffersResults; the Form uses the base class's key.
     */
    private static String OFFERS_RESULTS_ARG_KEY = "RESULTS_ARG";

    private ResultsFormViewModel offerResultsViewModel;
    private OffersResults offersResults;
    /**
     * Host context cast in onAttach and passed to the offer body, so each offer card's press
     * reaches the host.
     */
    private OnOfferCtaClickedListener offerCtaClickedListener;

    public PartnerResultsFragment() {
        // Required empty public constructor
    }

    public static PartnerResultsFragment newInstance(Form form, OffersResults results) {
        PartnerResultsFragment fragment = new PartnerResultsFragment();
        Bundle args = new Bundle();
        args.putSerializable(OFFERS_RESULTS_ARG_KEY, results);
        args.putSerializable(FORM_ARG_KEY, form);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement the listener, only an error is logged and the field stays
        // null, which is then what the offer body receives.
        try {
            offerCtaClickedListener = (OnOfferCtaClickedListener) context;
        } catch (ClassCastException e) {
            Log.e("BaseFormFragment", context.toString()
                    + " must implement either OnCtaClickedListener or OnEditApplicationPIIListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure here leaves offersResults or offerResultsViewModel null, and onViewCreated
        // then skips all binding.
        try {
            offersResults = (OffersResults) getArguments().getSerializable(OFFERS_RESULTS_ARG_KEY);
            Form form = (Form) getArguments().getSerializable(FORM_ARG_KEY);
            offerResultsViewModel = new ResultsFormViewModel(form);
        } catch(Exception e) {
            Log.e("PartnerResultsFragment", "Failed to read results arguments", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partner_offers_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.getActivity() == null) {
            return;
        }

        OfferResultsBody offerResultsBody = (OfferResultsBody) view.findViewById(R.id.offers_body);

        LinearLayout footerCtaContainer = (LinearLayout) view.findViewById(R.id.footer_cta_container);
        TextView footerCta = (TextView) view.findViewById(R.id.results_footer_cta);

        if (offersResults != null && offerResultsViewModel != null) {
            // The header is set here only when the results carry text replacements, which are
            // filled into the view model's header.
            if (offersResults.hasTextReplacements()) {
                sppHeader.setHeader(offerResultsViewModel.getHeader(), offersResults.getHeaderTextReplacements());
            }

            offerResultsBody.setStyleType(offerResultsViewModel.getOfferCardStyle());
            // The listener, results type and application id are passed with the offers so each
            // card can report its offer and application to the host.
            offerResultsBody.setOffers(offersResults.getOffers(), offerCtaClickedListener,
                    offersResults.getType(), offersResults.getApplicationId());

            // Without a call to action, the whole footer container is hidden, not just the button.
            if (offerResultsViewModel.shouldShowCta()) {
                footerCtaContainer.setVisibility(View.VISIBLE);
                footerCta.setText(offerResultsViewModel.getPrimaryCtaText());
                footerCta.setOnClickListener(onFooterCtaClicked());
            } else {
                footerCtaContainer.setVisibility(View.GONE);
            }

            String prequalId = offerResultsViewModel.getWorkflowName();
            // For example, workflow "abc" gives "abc_congrats"; unlike the customization screen,
            // this impression also carries the application id.
            String screenName = prequalId + "_congrats";
            LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), screenName, "prequal_results",
                    prequalId, "ScreenView", offersResults.getApplicationId());
        }
    }

    private View.OnClickListener onFooterCtaClicked() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the backwards-target action is handled; with any other action, the footer
                // press does nothing.
                if (getFormViewModel() != null &&
                        "TARGET_FORM_BACKWARDS".equals(offerResultsViewModel.getPrimaryCtaAction())) {
                    getWorkflowCtaEventListener().triggerPreviousForm(offerResultsViewModel.getPrimaryCtaTargetForm());
                }
            }
        };
    }

    @Override
    protected BaseFormViewModel getFormViewModel() {
        return offerResultsViewModel;
    }

    /**
     * Implemented by the host; onAttach casts the attached context to this type.
     */
    public interface OnOfferCtaClickedListener {

        void notifyOfferCtaSelected(String offerId, String applicationId, String offerType, String applicationStatus);
    }
}
