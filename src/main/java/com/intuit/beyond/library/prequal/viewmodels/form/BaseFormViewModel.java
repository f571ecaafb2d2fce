/*
 * Wraps a Form model for one screen. The constructor copies the header, body fields, footer, name
 * and tip. It splits the form's CTA list into a primary call to action (first entry) and a
 * secondary one (second entry), caching each one's label, type, action and target form. Subclasses
 * read the protected primaryCta and secondaryCta directly for link data that is not cached here.
 * Extending Observable lets subclasses notify views, and the workflow checks read the shared
 * PartnerApplicationFormInstance singleton on each call rather than state held here.
 */
package com.intuit.beyond.library.prequal.viewmodels.form;

import com.intuit.beyond.library.prequal.models.Cta;
import com.intuit.beyond.library.prequal.models.Field;
import com.intuit.beyond.library.prequal.models.Footer;
import com.intuit.beyond.library.prequal.models.Form;
import com.intuit.beyond.library.prequal.models.Header;
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance;
import com.intuit.beyond.library.prequal.models.Tip;
import com.intuit.beyond.library.prequal.models.ValueProp;

import java.util.List;
import java.util.Observable;

public abstract class BaseFormViewModel extends Observable {
    /**
     * Protected so subclasses can read link and operation data that is not copied into the string
     * fields; null when the form has no CTAs.
     */
    protected Cta primaryCta;
    protected Cta secondaryCta;
    private List<Field> bodyFields;
    private Header header;
    private Footer footer;
    private Tip tip;
    private String primaryCtaText;
    private String secondaryCtaText;
    private String primaryCtaType;
    private String secondaryCtaType;
    private String primaryCtaAction;
    private String secondaryCtaAction;
    private String formName;
    private String primaryCtaTargetForm;
    private String secondaryCtaTargetForm;

    public BaseFormViewModel(final Form form) {
        // A null form leaves every field null, so every getter returns null and shouldShowFooter
        // returns false.
        if (null == form) {
            return;
        }
        this.header = form.getHeader();
        this.bodyFields = form.getFields();
        // The footer is always a new Footer wrapping the form's footer list, so getFooter is
        // non-null whenever a form was given; shouldShowFooter checks the list inside it.
        this.footer = new Footer();
        this.footer.setFooterFields(form.getFooter());
        this.formName = form.getName();
        this.tip = form.getTip();
        final List<Cta> ctas = form.getCta();
        if (ctas != null) {
            // Entries past the second are ignored, so a list of three CTAs fills primary from
            // index 0 and secondary from index 1. A one-entry list leaves every secondary value
            // null.
            if (ctas.size() > 0) {
                primaryCta = ctas.get(0);
                primaryCtaText = primaryCta.getLabel();
                primaryCtaType = primaryCta.getType();
                primaryCtaAction = primaryCta.getAction();
                primaryCtaTargetForm = primaryCta.getTargetForm();
            }
            if (ctas.size() > 1) {
                secondaryCta = ctas.get(1);
                secondaryCtaText = secondaryCta.getLabel();
                secondaryCtaType = secondaryCta.getType();
                secondaryCtaAction = secondaryCta.getAction();
                secondaryCtaTargetForm = secondaryCta.getTargetForm();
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
     * Unlike the other CTA values, the value props are read from the Cta on each call, not cached.
     */
    public List<ValueProp> getPrimaryCtaValueProp() {
        return primaryCta != null ? primaryCta.getValueProp() : null;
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

    /**
     * True only for a non-empty footer list; a null form and an empty list both hide the footer.
     */
    public boolean shouldShowFooter() {
        return (footer != null && footer.getFooterFields() != null && footer.getFooterFields().size() > 0);
    }

    public String getWorkflowName() {
        // Returned only when no PartnerApplicationFormInstance exists; an instance whose workflow
        // name is null still yields null.
        String workflowName = "Null_Workflow_Name";
        final PartnerApplicationFormInstance partnerApplicationFormInstance = PartnerApplicationFormInstance.getInstance();
        if (partnerApplicationFormInstance != null) {
            workflowName = partnerApplicationFormInstance.getWorkflowName();
        }
        return workflowName;
    }

    /**
     * Calls getWorkflowName up to three times, re-reading the singleton each time, and matches
     * only these three exact, case-sensitive names.
     */
    public boolean isPersonalLoanWorkflow() {
        return "PERSONAL_LOAN_MARKETPLACE_APPLICATION".equals(getWorkflowName()) ||
                "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER".equals(getWorkflowName()) ||
                "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT".equals(getWorkflowName());
    }
}
