/*
 * Shows a form for editing personal details, built from a Form passed in the fragment arguments
 * and wrapped in an EditPIIFormViewModel. newInstance stores the form under FORM_ARG_KEY, and
 * onCreate rebuilds the view model from it. onViewCreated binds the PII groups to the body
 * container, styles the save button and logs a screen impression. The save listener logs the
 * click, then, only when every field is valid, writes the edits through the view model and asks
 * the host to save and dismiss, through the OnEditApplicationPIIListener captured in onAttach.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.workflow;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.BaseFormViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.EditPIIFormViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.body.EditPIIBodyContainer;

public class EditPIIFragment extends BaseFormFragment {

    private EditPIIFormViewModel editPIIViewModel;
    private Button saveButton;

    public static EditPIIFragment newInstance(Form form) {
        EditPIIFragment fragment = new EditPIIFragment();

        Bundle args = new Bundle();
        // The Form goes in through putSerializable, so it must be Serializable; onCreate reads it
        // back under the same key.
        args.putSerializable(FORM_ARG_KEY, form);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle or a failing view model constructor is swallowed here.
        // editPIIViewModel then stays null, so the null checks in onViewCreated and onSaveClicked
        // skip binding, logging and saving.
        try {
            Form form = (Form) getArguments().getSerializable(FORM_ARG_KEY);
            editPIIViewModel = new EditPIIFormViewModel(form);
        } catch (Exception e) {
            // do nothing, the view model stays unset in this case
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_personal_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class binds the header and footer from the same view model before this method
        // wires the body and the save button.
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null){
            return;
        }

        EditPIIBodyContainer piiBody = (EditPIIBodyContainer) view.findViewById(R.id.pii_body_container);
        saveButton = (Button) view.findViewById(R.id.edit_pii_cta_button);

        saveButton.setBackground(
                ContextCompat
                        .getDrawable(
                                getActivity(),
                                SPPUtils.getDrawableResourceByName(getActivity(), AppStyle.getInstance().getButtonBackground())
                        )
        );
        saveButton.setOnClickListener(onSaveClicked());

        if (getFormViewModel() != null) {
            piiBody.setGroups(editPIIViewModel.getPiiGroupViewModels());

            String workflowName = editPIIViewModel.getWorkflowName();
            // For a workflow named prequal the screen name is prequal_edit_info; the click event
            // in onSaveClicked builds the same name.
            String screenName =  workflowName + "_edit_info";

            LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), screenName, "prequal_user_inputs", workflowName, "ScreenView", null);
        }
    }

    @Override
    protected BaseFormViewModel getFormViewModel() {
        return editPIIViewModel;
    }

    // Button listeners

    public View.OnClickListener onSaveClicked() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFormViewModel() == null) {
                    return;
                }

                String workflowName = editPIIViewModel.getWorkflowName();
                String screenName =  workflowName + "_edit_info";

                // The logged validity flag is negated, so it reads true when at least one field is
                // invalid.
                LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), screenName, "prequal_user_inputs",
                        workflowName, "Click", "Screen", "save",
                        saveButton.getText().toString(), Boolean.toString(!editPIIViewModel.allFieldsValid()), null);

                if ((getFormViewModel() != null) && (editPIIViewModel.allFieldsValid())) {
                    editPIIViewModel.updatePartnerApplication();
                    // onAttach sets the PII listener only when the host does not implement
                    // OnCtaClickedListener, so the host must implement
                    // OnEditApplicationPIIListener alone for this call to reach it.
                    getSaveApplicationPIIEventListener().triggerSaveAndDismiss();
                }
            }
        };
    }

}
