/*
 * Extends the base form view model with consent-screen data: CTA messages, info messages, a
 * disclosure tooltip, the consent type and a title, all copied from the Form at construction. When
 * the form has body fields, it builds two group view models from the same list: one for the
 * personal-info display and one for bullet fields. Validation depends on a checkbox state pushed
 * in through setChecked. When the checkbox is shown but left unchecked, allFieldsValid notifies
 * observers so a view can react.
 */
package com.intuit.beyond.library.prequal.viewmodels.form;

import android.text.TextUtils;

import com.intuit.beyond.library.prequal.models.ConsentType;
import com.intuit.beyond.library.prequal.models.Form;
import com.intuit.beyond.library.prequal.models.InfoMessage;
import com.intuit.beyond.library.prequal.models.Link;
import com.intuit.beyond.library.prequal.models.Text;
import com.intuit.beyond.library.prequal.models.Tooltip;
import com.intuit.beyond.library.prequal.viewmodels.group.JumpstartConsentFieldGroupViewModel;
import com.intuit.beyond.library.prequal.viewmodels.group.PrequalConsentFieldGroupViewModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConsentFormViewModel extends BaseFormViewModel {
    private List<Text> ctaMessages;
    private List<InfoMessage> infoMessages;
    private Tooltip disclosure;
    private ConsentType consentType;
    private PrequalConsentFieldGroupViewModel consentGroupViewModel;
    private JumpstartConsentFieldGroupViewModel jumpstartGroupViewModel;
    private String consentFieldBodyTitle;
    /**
     * Set by the view through setChecked; it starts false, so an untouched checkbox counts as
     * unchecked.
     */
    private boolean isChecked;

    public ConsentFormViewModel(final Form form) {
        // The form must be non-null here: the base constructor tolerates null, but the lines below
        // call form directly.
        super(form);
        ctaMessages = form.getMessage();
        disclosure = form.getDisclosure();
        infoMessages = form.getInfoMessages();
        consentType = form.getConsentType();
        consentFieldBodyTitle = form.getConsentFormTitle();
        // Both groups stay null when the form has no body fields, so callers of their getters must
        // handle null.
        if (getBodyFields() != null) {
            consentGroupViewModel = new PrequalConsentFieldGroupViewModel(getBodyFields());
            jumpstartGroupViewModel = new JumpstartConsentFieldGroupViewModel(getBodyFields());
        }
    }

    public Tooltip getDisclosure() {
        return disclosure;
    }

    public void setDisclosure(final Tooltip disclosure) {
        this.disclosure = disclosure;
    }

    public List<InfoMessage> getInfoMessages() {
        return infoMessages;
    }

    public ConsentType getConsentType() {
        return consentType;
    }

    public void setConsentType(final ConsentType consentType) {
        this.consentType = consentType;
    }

    public List<Text> getCtaMessages() {
        return ctaMessages;
    }

    /**
     * The redirect comes from the second CTA's link; it is null when there is no second CTA or no
     * link.
     */
    public String getRedirectURL() {
        String redirectURL = null;
        if (secondaryCta != null) {
            final Link link = secondaryCta.getLink();
            if (link != null) {
                redirectURL = link.getHref();
            }
        }
        return redirectURL;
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
     * Only the consent group is refreshed, because the jumpstart group has no refresh method.
     */
    public void refresh() {
        if (consentGroupViewModel != null) {
            consentGroupViewModel.refresh();
        }
    }

    public void setChecked(final boolean checked) {
        isChecked = checked;
    }

    /**
     * The checkbox shows only for consent type "ButtonWithCheckBox" with a non-empty checkbox
     * label; in every other case allFieldsValid ignores isChecked.
     */
    public boolean showCheckBox() {
        return (consentType != null &&
                "ButtonWithCheckBox".equals(consentType.getType()) &&
                StringUtils.isNotEmpty(consentType.getCheckBoxLabel()));
    }

    /**
     * With the checkbox shown and isChecked false, this returns false and fires notifyObservers
     * with no argument. Without a checkbox it returns true and notifies nothing.
     */
    public boolean allFieldsValid() {
        boolean isValid = true;
        if (showCheckBox()) {
            isValid = isChecked;
            if (!isChecked) {
                setChanged();
                notifyObservers();
            }
        }
        return isValid;
    }

    public boolean hasInfoMessages() {
        return infoMessages != null && infoMessages.size() > 0;
    }

    public boolean hasCtaMessages() {
        return ctaMessages != null && ctaMessages.size() > 0;
    }

    /**
     * Both label and text must be non-empty; a disclosure with only one of them counts as absent.
     */
    public boolean hasDisclosure() {
        return getDisclosure() != null && !TextUtils.isEmpty(getDisclosure().getLabel()) &&
                !TextUtils.isEmpty(getDisclosure().getText());
    }
}
