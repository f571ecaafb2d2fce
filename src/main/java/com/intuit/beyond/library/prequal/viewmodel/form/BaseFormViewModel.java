/*
 * Turns a parsed Form into display-ready values for one screen and is the common parent of the
 * form view models. The constructor copies the header, body fields, footer fields, name and tip.
 * It also splits the form's call-to-action list into a primary and a secondary entry, caching each
 * one's label, type, action and target form in separate fields. Subclasses read primaryCta and
 * secondaryCta directly for extra data such as links. The workflow helpers read the shared
 * PartnerApplicationFormInstance on every call instead of caching it.
 */
package com.intuit.beyond.library.prequal.viewmodel.form;

import com.intuit.beyond.library.prequal.models.Cta;
import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Footer;
import com.intuit.beyond.library.prequal.models.Form;
import com.intuit.beyond.library.prequal.models.Header;
import com.intuit.beyond.library.prequal.models.Tip;
import com.intuit.beyond.library.prequal.models.ValueProp;
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance;

import java.util.List;
import java.util.Observable;

@SuppressWarnings("WeakerAccess")
public abstract class BaseFormViewModel extends Observable {

    private Header header;
    private List<Field> bodyFields;
    private Footer footer;
    private String primaryCtaText;
    private String secondaryCtaText;
    private String primaryCtaAction;
    private String secondaryCtaAction;
    private String primaryCtaType;
    private String secondaryCtaType;
    private String primaryCtaTargetForm;
    private String secondaryCtaTargetForm;
    private String formName;
    private Tip tip;
    /**
     * Kept as whole objects, alongside the cached strings, so subclasses can reach the link and
     * value props; null when the form has no such entry.
     */
    protected Cta primaryCta;
    protected Cta secondaryCta;

    /**
     * A null form leaves every field null, so shouldShowFooter returns false and every getter
     * returns null.
     */
    public BaseFormViewModel(Form aForm) {
        if (aForm != null) {
            header = aForm.getHeader();
            bodyFields = aForm.getFields();
            // A footer object is created whenever the form is non-null, even if the form has no
            // footer fields, which is why shouldShowFooter checks its contents rather than the
            // footer itself.
            footer = new Footer();
            footer.setFooterFields(aForm.getFooter());
            formName = aForm.getName();
            tip = aForm.getTip();
            // Position decides the role: index 0 becomes primary and index 1 secondary, and any
            // further entries are ignored. A one-entry list leaves all secondary values null.
            List<Cta> ctaList = aForm.getCta();

            if (ctaList != null) {
                if (ctaList.size() > 0) {
                    primaryCta = ctaList.get(0);
                    primaryCtaText = primaryCta.getLabel();
                    primaryCtaType = primaryCta.getType();
                    primaryCtaAction = primaryCta.getAction();
                    primaryCtaTargetForm = primaryCta.getTargetForm();
                }
                if (ctaList.size() > 1) {
                    secondaryCta = ctaList.get(1);
                    secondaryCtaText = secondaryCta.getLabel();
                    secondaryCtaType = secondaryCta.getType();
                    secondaryCtaAction = secondaryCta.getAction();
                    secondaryCtaTargetForm = secondaryCta.getTargetForm();
                }
            }
        }
    }

    public Header getHeader() {
        return header;
    }

    public Footer getFooter() {
        return footer;
    }

    public List<Field> getBodyFields() {
        return bodyFields;
    }

    /**
     * Returns null, not an empty list, when the form had no primary call to action.
     */
    public List<ValueProp> getPrimaryCtaValueProp() {
        List<ValueProp> valuePropsList = null;
        if (primaryCta != null) {
            valuePropsList = primaryCta.getValueProp();
        }
        return valuePropsList;
    }

    public Tip getTip() {
        return tip;
    }

    public String getPrimaryCtaText() {
        return primaryCtaText;
    }

    public Cta getPrimaryCta() {
        return primaryCta;
    }

    public String getSecondaryCtaText() {
        return secondaryCtaText;
    }

    public String getPrimaryCtaAction() {
        return primaryCtaAction;
    }

    public String getSecondaryCtaAction() {
        return secondaryCtaAction;
    }

    public String getPrimaryCtaType() {
        return primaryCtaType;
    }

    public String getSecondaryCtaType() {
        return secondaryCtaType;
    }

    public String getFormName() {
        return formName;
    }

    public String getPrimaryCtaTargetForm() {
        return primaryCtaTargetForm;
    }

    public String getSecondaryCtaTargetForm() {
        return secondaryCtaTargetForm;
    }

    public boolean shouldShowFooter() {
        if (footer != null && footer.getFooterFields() != null) {
            return footer.getFooterFields().size() > 0;
        }
        return false;
    }

    /**
     * Looked up on every call, so it reflects the shared instance at that moment; when no instance
     * exists the fixed fallback name is returned, which matches none of the loan workflow names
     * checked below.
     */
    public String getWorkflowName() {
        PartnerApplicationFormInstance sharedInstance = PartnerApplicationFormInstance.getInstance();
        if (sharedInstance != null) {
            return sharedInstance.getWorkflowName();
        }
        return "Null_Workflow_Name";
    }

    /**
     * True only for an exact, case-sensitive match with one of the three names; each comparison
     * calls getWorkflowName again.
     */
    public boolean isPersonalLoanWorkflow() {
        return "PERSONAL_LOAN_MARKETPLACE_APPLICATION".equals(getWorkflowName())
                || "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER".equals(getWorkflowName())
                || "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT".equals(getWorkflowName());
    }

}
