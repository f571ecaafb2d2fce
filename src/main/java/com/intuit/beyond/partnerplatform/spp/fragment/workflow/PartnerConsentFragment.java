/*
 * Shows the consent step of a workflow, built from a Form and a jumpstart flag passed in the
 * fragment arguments and wrapped in a ConsentFormViewModel. onViewCreated binds the header, one of
 * two field bodies chosen by the flag, info messages, CTA messages, an optional consent checkbox,
 * an advertiser disclosure and two buttons. When the checkbox is shown, the fragment registers as
 * an Observer of the view model in initCheckbox and unregisters in onDestroy. update tints the
 * unchecked box in the error color, and the next change of check state restores the normal color.
 * Each button logs a click, then maps the view model's action string to a call on the host's
 * OnCtaClickedListener.
 */
package com.intuit.beyond.partnerplatform.spp.fragment.workflow;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.logging.LoggingUtil;
import com.intuit.beyond.partnerplatform.spp.models.ConsentType;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.models.Tooltip;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.DialogUtils;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.BaseFormViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.form.ConsentFormViewModel;
import com.intuit.beyond.partnerplatform.spp.widget.body.ConsentCtaBody;
import com.intuit.beyond.partnerplatform.spp.widget.body.ConsentInfoMessagesBody;
import com.intuit.beyond.partnerplatform.spp.widget.body.JumpstartConsentFieldBody;
import com.intuit.beyond.partnerplatform.spp.widget.body.PrequalConsentFieldBody;

import java.util.Observable;
import java.util.Observer;

public class PartnerConsentFragment extends BaseFormFragment implements Observer {

    /**
     * This is read from the IS_JUMPSTART_ENABLED argument. True shows the jumpstart field body,
     * and false shows the prequal field body.
     */
    private boolean isJumpstartExperience;

    private ConsentFormViewModel partnerConsentViewModel;

    private RelativeLayout consentFieldBodyHeader;
    private PrequalConsentFieldBody prequalConsentFieldBody;
    private JumpstartConsentFieldBody jumpstartConsentFieldBody;
    private ConsentCtaBody partnerPlatformConsentCtaBody;
    private ConsentInfoMessagesBody partnerPlatformConsentInfoMessagesBody;
    /**
     * This is set only in initCheckbox when the view model asks for a checkbox and stays null
     * otherwise; onPrimaryCtaClicked checks for that null.
     */
    private AppCompatCheckBox consentCheckBox;
    private LinearLayout checkBoxContainer;
    private Button primaryCta;
    private TextView secondaryCta;
    private TextView advertiserDisclosure;

    public static PartnerConsentFragment newInstance(Form form, boolean isJumpstartExperience) {
        PartnerConsentFragment fragment = new PartnerConsentFragment();

        Bundle args = new Bundle();
        args.putSerializable(FORM_ARG_KEY, form);
        // The flag is stored under its own key beside the form, and onCreate reads it with a
        // default of false.
        args.putBoolean("IS_JUMPSTART_ENABLED", isJumpstartExperience);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Form form = (Form) getArguments().getSerializable(FORM_ARG_KEY);
            // The flag is read after the view model is built. If reading the form or building the
            // view model throws, the flag keeps its default of false and the view model stays
            // null.
            partnerConsentViewModel = new ConsentFormViewModel(form);
            isJumpstartExperience = getArguments().getBoolean("IS_JUMPSTART_ENABLED", false);
        } catch (Exception e) {
            // do nothing, as parts of the consent form will not be set when this exception occurs
            // and as a result, will not be displayed
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partner_platform_consent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class fills the shared header and footer from the same view model first.
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null){
            return;
        }

        consentFieldBodyHeader = (RelativeLayout) view.findViewById(R.id.consent_field_body_header);
        jumpstartConsentFieldBody = (JumpstartConsentFieldBody) view.findViewById(R.id.jumpstart_consent_field_sub_body);
        prequalConsentFieldBody = (PrequalConsentFieldBody) view.findViewById(R.id.prequal_consent_field_sub_body);
        partnerPlatformConsentInfoMessagesBody = (ConsentInfoMessagesBody) view.findViewById(R.id.consent_info_messages_sub_body);
        partnerPlatformConsentCtaBody = (ConsentCtaBody) view.findViewById(R.id.consent_cta_sub_body);
        advertiserDisclosure = (TextView) view.findViewById(R.id.advertiser_disclosure_tip);
        primaryCta = (Button) view.findViewById(R.id.consent_primary_cta);
        // Listeners are attached even when the view model is null, and each handler returns early
        // in that case.
        primaryCta.setOnClickListener(onPrimaryCtaClicked());
        secondaryCta = (TextView) view.findViewById(R.id.consent_secondary_cta);
        secondaryCta.setOnClickListener(onSecondaryCtaClicked());
        checkBoxContainer = (LinearLayout) view.findViewById(R.id.checkbox_container);

        // Body content and logging depend on the view model. When it is null, the views keep their
        // layout defaults.
        if (getFormViewModel() != null) {
            setFieldBodyContent();
            setCtaBodyContent();

            String workflowName = partnerConsentViewModel.getWorkflowName();
            // A workflow named prequal gives prequal_verify_info, the screen name also used by the
            // checkbox and button events.
            String screenName =  workflowName + "_verify_info";

            LoggingUtil.INSTANCE.trackScreenLoadImpression(getContext(), screenName, "prequal_user_inputs", workflowName, "ScreenView", null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed under the same showCheckBox condition under which initCheckbox
        // added it.
        if (partnerConsentViewModel != null) {
            if (partnerConsentViewModel.showCheckBox()) {
                partnerConsentViewModel.deleteObserver(this);
            }
        }
    }

    /**
     * Sets all consent form body fields
     */
    private void setFieldBodyContent() {
        setFieldBodyTitle();
        setFieldBodyLockImage();
        setInfoMessages();
        // Exactly one of the two field bodies is made visible, and only that one receives its
        // group view model.
        if (isJumpstartExperience) {
            jumpstartConsentFieldBody.setJumpstartGroupViewModel(partnerConsentViewModel.getJumpstartGroupViewModel());
            jumpstartConsentFieldBody.setVisibility(View.VISIBLE);
            prequalConsentFieldBody.setVisibility(View.GONE);
        } else {
            prequalConsentFieldBody.setFieldGroupViewModel(partnerConsentViewModel.getConsentGroupViewModel());
            prequalConsentFieldBody.setVisibility(View.VISIBLE);
            jumpstartConsentFieldBody.setVisibility(View.GONE);
        }
    }

    /**
     * Sets consent form infos messages if they exist in consent object
     * Hides info message if they are not present
     */
    private void setInfoMessages() {
        if (partnerConsentViewModel.hasInfoMessages()) {
            partnerPlatformConsentInfoMessagesBody.setInfoMessages(partnerConsentViewModel.getInfoMessages());
        } else {
            partnerPlatformConsentInfoMessagesBody.setVisibility(View.GONE);
        }
    }

    /**
     * Sets consent form header
     */
    private void setFieldBodyTitle() {
        TextView fieldBodyTitle = (TextView) consentFieldBodyHeader.findViewById(R.id.consent_field_body_header_title);
        fieldBodyTitle.setText(partnerConsentViewModel.getConsentFieldBodyTitle());

        // Font family, style and size come from the shared AppStyle singleton, and the size is
        // applied in scaled pixels.
        fieldBodyTitle.setTypeface(Typeface.create(AppStyle.getInstance().getConsentBodyTitleFontFamily(), AppStyle.getInstance().getConsentBodyTitleStyle()));
        fieldBodyTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppStyle.getInstance().getConsentBodyTitleSize());
    }

    /**
     * Sets consent form lock image
     */
    private void setFieldBodyLockImage() {
        ImageView lockImage = (ImageView) consentFieldBodyHeader.findViewById(R.id.lock_image);

        // Turning the AppStyle drawable name into a resource id needs a Context. Without an
        // attached activity, the image keeps its layout default.
        if(getActivity() != null){
            lockImage
                    .setImageResource(SPPUtils.getDrawableResourceByName(getActivity(), AppStyle.getInstance().getConsentBodyLockImage()));
        }
    }

    /**
     * Sets all consent form fields and ctas
     */
    private void setCtaBodyContent() {
        // Cta messages
        setCtaMessages();
        // Checkbox
        initCheckbox();
        // Advertiser disclosure
        setAdvertiserDisclosure();
        // Primary cta
        setPrimaryCta();
        // Secondary cta
        setSecondaryCta();

    }

    /**
     * Sets consent form buttons
     */
    private void setPrimaryCta() {
        // With no primary text, the button keeps its layout text and background; its click
        // listener was already attached in onViewCreated.
        if (partnerConsentViewModel.getPrimaryCtaText() != null) {
            primaryCta.setText(partnerConsentViewModel.getPrimaryCtaText());

            if(getActivity() != null){
                primaryCta.setBackground(ContextCompat.getDrawable(getActivity(),
                        SPPUtils.getDrawableResourceByName(getActivity(), AppStyle.getInstance().getButtonBackground())));
            }
        }
    }

    /**
     * Sets consent form buttons
     */
    private void setSecondaryCta() {
        if (partnerConsentViewModel.getSecondaryCtaText() != null) {
            secondaryCta.setText(partnerConsentViewModel.getSecondaryCtaText());
        }
    }

    /**
     * Sets consent form disclosure if it exists in consent object.
     * Hides disclosure if it is not present
     */
    private void setAdvertiserDisclosure() {
        final Tooltip disclosure = partnerConsentViewModel.getDisclosure();
        // The disclosure's text is read only when hasDisclosure is true. A click on the view then
        // opens a tip dialog with that text.
        if (partnerConsentViewModel.hasDisclosure()) {
            advertiserDisclosure.setOnClickListener(onTooltipClicked(disclosure.getText()));
        } else {
            advertiserDisclosure.setVisibility(View.GONE);
        }
    }

    /**
     * Sets consent form cta messages if they exist in consent object
     * Hides cta messages if they are not present
     */
    private void setCtaMessages() {
        // Each optional section, here the CTA messages, is hidden when the view model reports
        // none, rather than left empty.
        if (partnerConsentViewModel.hasCtaMessages()) {
            partnerPlatformConsentCtaBody.setMessages(partnerConsentViewModel.getCtaMessages());
        } else {
            partnerPlatformConsentCtaBody.setVisibility(View.GONE);
        }
    }

    /**
     * If shown, sets up the checkbox whose checked value is saved to the view model
     *
     * Hides the checkbox otherwise
     */
    private void initCheckbox() {
        // Registering as an observer here lets update tint the box in the error color when the
        // view model notifies; onDestroy removes the registration.
        if (partnerConsentViewModel.showCheckBox()) {
            ConsentType consentType = partnerConsentViewModel.getConsentType();
            partnerConsentViewModel.addObserver(this);
            TextView checkBoxLabel = (TextView) checkBoxContainer.findViewById(R.id.checkbox_text);
            checkBoxLabel.setText(consentType.getCheckBoxLabel());
            consentCheckBox = (AppCompatCheckBox) checkBoxContainer.findViewById(R.id.consent_checkbox);

            // checked state colors
            int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_checked }, // unchecked
                    new int[] {  android.R.attr.state_checked }  // checked

            };
            // The colors pair by index with states: the first entry matches the unchecked state
            // and uses spp_gray, and the second matches the checked state and uses spp_selected.
            // ColorStateList picks the first entry whose states match.
            int[] colors = new int[] {
                    getContext().getResources().getColor(R.color.spp_gray), // unchecked
                    getContext().getResources().getColor(R.color.spp_selected), // checked
            };

            // Default color
            final ColorStateList colorList = new ColorStateList(states, colors);

            // This sets the normal tint, which update may later replace with an error tint.
            CompoundButtonCompat.setButtonTintList(consentCheckBox, colorList);

            consentCheckBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            String workflowName = partnerConsentViewModel.getWorkflowName();
                            String screenName =  workflowName + "_verify_info";

                            // The logged value is the box's checked state after the change,
                            // written as true or false.
                            LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), screenName, "prequal_user_inputs",
                                    workflowName, "Click", "Screen", "agree",
                                    checkBoxLabel.getText().toString(), Boolean.toString(consentCheckBox.isChecked()), null);

                            // The check state is stored in the view model before the tint is reset
                            // to the normal colors captured above, which clears any error tint set
                            // by update.
                            partnerConsentViewModel.setChecked(isChecked);
                            CompoundButtonCompat.setButtonTintList(consentCheckBox, colorList);
                        }
                    });
        } else {
            // Without a checkbox, the container is hidden and consentCheckBox is never assigned.
            checkBoxContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes the values of the view model
     */
    public void refreshViewModel() {
        partnerConsentViewModel.refresh();
    }

    /**
     * Displays a short tip dialog with the message passed in
     *
     * @param message to display in the tooltip dialog
     *
     */
    private View.OnClickListener onTooltipClicked(final String message) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is captured when setAdvertiserDisclosure builds this listener, so
                // the dialog always shows that text.
                DialogUtils.showPartnerPlatformTipDialog(getContext(), message);
            }
        };
    }

    private View.OnClickListener onPrimaryCtaClicked() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getFormViewModel() == null) {
                    return;
                }
                String workflowName = partnerConsentViewModel.getWorkflowName();
                String screenName =  workflowName + "_verify_info";
                // When no checkbox was set up, null is logged in place of a checked state.
                String isChecked = (consentCheckBox != null) ? Boolean.toString(consentCheckBox.isChecked()) : null;

                LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), screenName, "prequal_user_inputs",
                        workflowName, "Click", "Screen", "continue",
                        primaryCta.getText().toString(), isChecked, null);

                // Only when all fields are valid does the action string pick the callback:
                // POST_APPLICATION posts the prequal application, JUMP_START starts jumpstart, and
                // any other value does nothing.
                if ((getFormViewModel() != null) && (partnerConsentViewModel.allFieldsValid())) {
                    if ("POST_APPLICATION"
                            .equals(partnerConsentViewModel.getPrimaryCtaAction())) {
                        // onAttach sets the CTA listener when the host implements
                        // OnCtaClickedListener.
                        getWorkflowCtaEventListener().triggerPrequalPostApplication();
                    } else if ("JUMP_START"
                            .equals(partnerConsentViewModel.getPrimaryCtaAction())) {
                        getWorkflowCtaEventListener().triggerJumpstart();
                    }
                }
            }
        };
    }

    private View.OnClickListener onSecondaryCtaClicked() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getFormViewModel() == null) {
                    return;
                }
                String workflowName = partnerConsentViewModel.getWorkflowName();
                String screenName =  workflowName + "_verify_info";

                LoggingUtil.INSTANCE.trackInputActionEvent(getContext(), screenName, "prequal_user_inputs",
                        workflowName, "Click", "Screen", "cancel",
                        secondaryCta.getText().toString(), null, null);

                // No validity check applies here. DISMISS calls triggerDismiss, REDIRECT passes
                // the view model's redirect URL to triggerRedirect, and any other action does
                // nothing.
                if (getFormViewModel() != null) {
                    if ("DISMISS"
                            .equals(partnerConsentViewModel.getSecondaryCtaAction())) {
                        getWorkflowCtaEventListener().triggerDismiss();
                    } else if ("REDIRECT"
                            .equals(partnerConsentViewModel.getSecondaryCtaAction())) {
                        getWorkflowCtaEventListener()
                                .triggerRedirect(partnerConsentViewModel.getRedirectURL());
                    }
                }
            }
        };
    }

    @Override
    public void update(Observable o, Object arg) {
        // This runs when the view model notifies its observers. Only the unchecked color changes
        // to spp_error, so a box that is already checked looks the same.
        if (getFormViewModel() != null) {
            // alert users via color, that checkbox has not been selected
            // if that checkbox is present
            if (partnerConsentViewModel.showCheckBox()) {
                // unchecked state colors
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked

                };
                int[] colors = new int[]{
                        getContext().getResources().getColor(R.color.spp_error), // unchecked
                        getContext().getResources().getColor(R.color.spp_selected), // checked
                };

                // Error color
                final ColorStateList colorList = new ColorStateList(states, colors);

                // This tint stays until the next change of check state, whose listener restores
                // the spp_gray tint.
                CompoundButtonCompat.setButtonTintList(consentCheckBox, colorList);
            }
        }
    }

    @Override
    protected BaseFormViewModel getFormViewModel() {
        // The base class and the handlers here treat a non-null result as the sign that onCreate
        // built the view model.
        return partnerConsentViewModel;
    }
}
