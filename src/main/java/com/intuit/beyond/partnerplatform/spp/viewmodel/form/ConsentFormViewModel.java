/*
 * Builds the consent screen's state on top of the base form: the message list, disclosure, info
 * messages, consent type and title come straight from the Form. The body fields are wrapped twice,
 * once in a prequal and once in a jumpstart consent group view model, and both share the same
 * list. The view pushes the checkbox state in through setChecked, and allFieldsValid then gates
 * submission on it. When the required box is unchecked, observers are notified so the view can
 * react. The secondary CTA's link supplies the redirect URL.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.form;

import android.text.TextUtils;

import com.intuit.beyond.partnerplatform.spp.models.ConsentType;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.models.InfoMessage;
import com.intuit.beyond.partnerplatform.spp.models.Link;
import com.intuit.beyond.partnerplatform.spp.models.Text;
import com.intuit.beyond.partnerplatform.spp.models.Tooltip;
import com.intuit.beyond.partnerplatform.spp.viewmodel.group.JumpstartConsentFieldGroupViewModel;
import com.intuit.beyond.partnerplatform.spp.viewmodel.group.PrequalConsentFieldGroupViewModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConsentFormViewModel extends BaseFormViewModel {
    private Tooltip disclosure;
    private List<InfoMessage> infoMessages;
    private List<Text> ctaMessages;
    private PrequalConsentFieldGroupViewModel consentGroupViewModel;
    private JumpstartConsentFieldGroupViewModel jumpstartGroupViewModel;
    private boolean isChecked;
    private String consentFieldBodyTitle;
    private ConsentType consentType;

    /**
     * Unlike the base constructor, this one needs a non-null form, because it reads form
     * properties directly after super.
     */
    public ConsentFormViewModel(Form form) {
        super(form);
        ctaMessages = form.getMessage();
        disclosure = form.getDisclosure();
        infoMessages = form.getInfoMessages();
        consentType = form.getConsentType();
        consentFieldBodyTitle = form.getConsentFormTitle();

        // Both group view models stay null when the form has no body fields, so their getters and
        // refresh must tolerate null.
        if(getBodyFields() != null){
            consentGroupViewModel = new PrequalConsentFieldGroupViewModel(getBodyFields());
            jumpstartGroupViewModel = new JumpstartConsentFieldGroupViewModel(getBodyFields());
        }
    }

    public Tooltip getDisclosure() {
        return disclosure;
    }

    public List<InfoMessage> getInfoMessages() {
        return infoMessages;
    }

    public ConsentType getConsentType() {
        return consentType;
    }

    public List<Text> getCtaMessages() {
        return ctaMessages;
    }

    /**
     * Returns null when there is no secondary CTA or when that CTA carries no link.
     */
    public String getRedirectURL() {
        if (secondaryCta != null) {
            final Link link = secondaryCta.getLink();
            if (link != null) {
                return link.getHref();
            }
        }
        return null;
    }

    public PrequalConsentFieldGroupViewModel getConsentGroupViewModel() {
        return consentGroupViewModel;
    }

    public JumpstartConsentFieldGroupViewModel getJumpstartGroupViewModel() {
        return jumpstartGroupViewModel;
    }

    public String getConsentFieldBodyTitle() {
        return consentFieldBodyTitle;
    }

    /**
     * Forwards to the prequal consent group when one exists and does nothing otherwise.
     */
    public void refresh() {
        if (consentGroupViewModel != null) {
            consentGroupViewModel.refresh();
        }
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * The box is shown only for the "ButtonWithCheckBox" type with a non-empty label; a null or
     * empty label hides it even for that type.
     */
    public boolean showCheckBox() {
        return consentType != null
                && "ButtonWithCheckBox".equals(consentType.getType())
                && StringUtils.isNotEmpty(consentType.getCheckBoxLabel());
    }

    /**
     * When no checkbox is shown the form is always valid. Otherwise the result is the last value
     * given to setChecked. An unchecked box also marks the object changed before notifying,
     * because Observable.notifyObservers does nothing unless setChanged was called first.
     */
    public boolean allFieldsValid() {
        if (showCheckBox()) {
            if (!isChecked) {
                setChanged();
                notifyObservers();
            }
            return isChecked;
        }
        return true;
    }

    public boolean hasInfoMessages() {
        return infoMessages != null && infoMessages.size() > 0;
    }

    public boolean hasCtaMessages() {
        return ctaMessages != null && ctaMessages.size() > 0;
    }

    /**
     * A disclosure counts only when both its label and its text are non-empty.
     */
    public boolean hasDisclosure() {
        return getDisclosure() != null && !TextUtils.isEmpty(getDisclosure().getLabel()) &&
                !TextUtils.isEmpty(getDisclosure().getText());
    }
}
