/*
 * Shows a form's customization fields with a primary button and sends the button press to the next
 * workflow step. newInstance puts the Form in the argument bundle, and onCreate rebuilds a
 * CustomizationFormViewModel from it. onViewCreated binds that view model's field view models and
 * button text to the layout, then logs a screen impression. On click, the button logs the press
 * along with whether any field is invalid. Only when every field validates does it write the
 * inputs back through the view model and ask the workflow listener for the target form or the
 * application post, depending on the form's primary action.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.workflow;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.FragmentLoanCustomizationBinding;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.BaseFormViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.CustomizationFormViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.body.CustomizationBody;

public class PartnerCustomizationFragment extends BaseFormFragment {
    private CustomizationFormViewModel customizationViewModel;

    public PartnerCustomizationFragment() {
        // Required empty public constructor
    }

    public static PartnerCustomizationFragment newInstance(Form form) {
        PartnerCustomizationFragment fragment = new PartnerCustomizationFragment();
        Bundle args = new Bundle();
        // The Form travels as a Serializable in the argument bundle so a recreated fragment gets
        // the same form; onCreate reads it back under the same key.
        args.putSerializable(FORM_ARG_KEY, form);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure here, including missing arguments, is swallowed and leaves
        // customizationViewModel null; getFormViewModel then returns null, so onViewCreated skips
        // binding and the click handler returns early.
        try {
            Form form = (Form) getArguments().getSerializable(FORM_ARG_KEY);
            customizationViewModel = new CustomizationFormViewModel(form);
        } catch(Exception e) {
            // ignore
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLoanCustomizationBinding customizationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_loan_customization, container, false);
        View view = customizationBinding.getRoot();
        // Hands the style singleton to the binding so the layout's binding expressions can read
        // style values.
        customizationBinding.setStyle(AppStyle.getInstance());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The drawable lookup below needs an attached activity, so nothing is set up without one.
        if (this.getActivity() == null) {
            return;
        }

        CustomizationBody customizationBody = (CustomizationBody) view.findViewById(R.id.customization_fields);
        Button cta = (Button) view.findViewById(R.id.customization_cta);
        cta.setOnClickListener(onPrimaryCtaClicked());
        // The background is found by the resource name held in the app style and then resolved
        // against the activity.
        cta.setBackground(ContextCompat.getDrawable(this.getActivity(),
                SPPUtils.getDrawableResourceByName(this.getActivity(), AppStyle.getInstance().getButtonBackground())));

        if (getFormViewModel() != null) {
            customizationBody.setViewModels(customizationViewModel.getFieldViewModels());
            cta.setText(customizationViewModel.getPrimaryCtaText());

            String prequalId = customizationViewModel.getWorkflowName();
            // For example, workflow name "abc" gives "abc_personalize_loan"; the click handler
            // builds the same name, so impression and click events share a screen name.
            String screenName = prequalId + "_personalize_loan";
            LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), screenName, "prequal_user_inputs",
                    prequalId, "ScreenView", null);
        }
    }

    public View.OnClickListener onPrimaryCtaClicked() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customizationViewModel == null) {
                    return;
                }

                String prequalId = customizationViewModel.getWorkflowName();
                final String screenName = prequalId + "_personalize_loan";
                // The flag sent is the negation of allFieldsValid, so "true" is reported when at
                // least one field fails validation.
                LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), screenName, "prequal_user_inputs",
                        prequalId, "Click", "Screen", "continue",
                        customizationViewModel.getPrimaryCtaText(), Boolean.toString(!customizationViewModel.allFieldsValid()), null);

                // An invalid press is only logged and never navigates.
                if (getFormViewModel() != null && customizationViewModel.allFieldsValid()) {

                    // Writes the entered values back before navigating, so the next step works
                    // from the updated application.
                    updatePartnerApplication();

                    // Any action other than these two strings, including null, leaves the user on
                    // this screen.
                    if ("TARGET_FORM".equals(getFormViewModel().getPrimaryCtaAction())) {
                        getWorkflowCtaEventListener().triggerNextForm(getFormViewModel().getPrimaryCtaTargetForm());
                    } else if ("POST_APPLICATION".equals(getFormViewModel().getPrimaryCtaAction())){
                        getWorkflowCtaEventListener().triggerPrequalPostApplication();
                    }
                }
            }
        };
    }

    public void updatePartnerApplication() {
        // Needs customizationViewModel to be non-null; the click handler checks this before
        // calling.
        customizationViewModel.updatePartnerApplication();
    }

    @Override
    protected BaseFormViewModel getFormViewModel() {
        return customizationViewModel;
    }
}
