/*
 * Extends the base form view model for a consent screen. It adds the message, disclosure,
 * info-message and consent-type data from the form, and builds two group view models from the same
 * body fields: one for the personal details summary and one for bullet items. The checkbox state
 * is pushed in through setChecked and checked by allFieldsValid, which notifies observers when a
 * required box is left unchecked. refresh passes through to the personal details group only.
 */
package com.intuit.beyond.library.prequal.viewmodel.form;

import android.text.TextUtils;

import com.intuit.beyond.library.prequal.models.ConsentType;
import com.intuit.beyond.library.prequal.models.Form;
import com.intuit.beyond.library.prequal.models.InfoMessage;
import com.intuit.beyond.library.prequal.models.Link;
import com.intuit.beyond.library.prequal.models.Text;
import com.intuit.beyond.library.prequal.models.Tooltip;
import com.intuit.beyond.library.prequal.viewmodel.group.JumpstartConsentFieldGroupViewModel;
import com.intuit.beyond.library.prequal.viewmodel.group.PrequalConsentFieldGroupViewModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public class ConsentFormViewModel extends BaseFormViewModel {

    private List<Text> ctaMessages;
    private ConsentType consentType;
    private List<InfoMessage> infoMessages;
    private Tooltip disclosure; // entire tool tip with label + text
    private JumpstartConsentFieldGroupViewModel jumpstartGroupViewModel;
    private PrequalConsentFieldGroupViewModel consentGroupViewModel;
    private String consentFieldBodyTitle;
    /**
     * Set only through setChecked and false until then; it matters only when showCheckBox is true.
     */
    private boolean isChecked;

    /**
     * Unlike the base constructor, this one reads aForm directly after calling super, so it needs
     * a non-null form.
     */
    public ConsentFormViewModel(Form aForm) {
        super(aForm);
        ctaMessages = aForm.getMessage();
        disclosure = aForm.getDisclosure();
        infoMessages = aForm.getInfoMessages();
        consentType = aForm.getConsentType();
        consentFieldBodyTitle = aForm.getConsentFormTitle();

        // Both group models are built from the same body field list. Without body fields both stay
        // null, and refresh then does nothing.
        if (getBodyFields() != null) {
            consentGroupViewModel = new PrequalConsentFieldGroupViewModel(getBodyFields());
            jumpstartGroupViewModel = new JumpstartConsentFieldGroupViewModel(getBodyFields());
        }
    }

    public Tooltip getDisclosure() {
        return disclosure;
    }

    public void setDisclosure(Tooltip aDisclosure) {
        disclosure = aDisclosure;
    }

    public List<InfoMessage> getInfoMessages() {
        return infoMessages;
    }

    public ConsentType getConsentType() {
        return consentType;
    }

    public void setConsentType(ConsentType aConsentType) {
        consentType = aConsentType;
    }

    public List<Text> getCtaMessages() {
        return ctaMessages;
    }

    /**
     * Takes the href from the second call to action's link; null when there is no second entry or
     * that entry has no link.
     */
    public String getRedirectURL() {
        if (secondaryCta != null) {
            Link link = secondaryCta.getLink();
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

    public void refresh() {
        if (consentGroupViewModel != null) {
            consentGroupViewModel.refresh();
        }
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * All three must hold: a consent type exists, its type is exactly ButtonWithCheckBox, and its
     * checkbox label is non-empty. A ButtonWithCheckBox type with an empty label hides the box.
     */
    public boolean showCheckBox() {
        return consentType != null
                && "ButtonWithCheckBox".equals(consentType.getType())
                && StringUtils.isNotEmpty(consentType.getCheckBoxLabel());
    }

    /**
     * With no checkbox shown the form is always valid. With the box shown but unchecked, observers
     * are notified before false is returned, so each failed check sends one notification; a
     * checked box returns true without notifying.
     */
    public boolean allFieldsValid() {
        if (showCheckBox()) {
            if (!isChecked) {
                setChanged();
                notifyObservers();
            }
            return isChecked;
        } else {
            return true;
        }
    }

    public boolean hasInfoMessages() {
        return infoMessages != null && infoMessages.size() > 0;
    }

    public boolean hasCtaMessages() {
        return ctaMessages != null && ctaMessages.size() > 0;
    }

    /**
     * Both the label and the text must be non-empty; TextUtils.isEmpty treats null as empty.
     */
    public boolean hasDisclosure() {
        return getDisclosure() != null
                && !TextUtils.isEmpty(getDisclosure().getLabel())
                && !TextUtils.isEmpty(getDisclosure().getText());
    }
}
