/*
 * Copies a Form's header, body fields, footer fields, name and first two call-to-action entries
 * into fields once, at construction, so screen-specific subclasses and their views read flat
 * getters instead of walking the Form. The first Cta in the list becomes the primary action and
 * the second the secondary; any further entries are ignored here. A null Form leaves every field
 * null. The class extends Observable so subclasses can signal observers when their state needs
 * attention.
 */
package com.intuit.beyond.partnerplatform.spp.viewmodel.form;

import com.intuit.beyond.partnerplatform.spp.models.Cta;
import com.intuit.beyond.partnerplatform.spp.models.Field;
import com.intuit.beyond.partnerplatform.spp.models.Footer;
import com.intuit.beyond.partnerplatform.spp.models.Form;
import com.intuit.beyond.partnerplatform.spp.models.Header;
import com.intuit.beyond.partnerplatform.spp.shared.PartnerApplicationFormInstance;

import java.util.List;
import java.util.Observable;

public abstract class BaseFormViewModel extends Observable {
    private Header header;
    private List<Field> bodyFields;
    private String formName;
    private Footer footer;
    private String primaryCtaText;
    private String secondaryCtaText;
    private String primaryCtaAction;
    private String primaryCtaType;
    private String secondaryCtaType;
    private String secondaryCtaAction;
    private String primaryCtaTargetForm;
    private String secondaryCtaTargetForm;

    /**
     * Protected so subclasses can reach Cta details beyond the flattened strings, such as the
     * secondary CTA's link.
     */
    protected Cta primaryCta;
    protected Cta secondaryCta;

    public BaseFormViewModel(Form form) {

        if (form != null) {
            this.header = form.getHeader();
            this.bodyFields = form.getFields();
            // The footer wrapper is created even when form.getFooter() returns null, so a non-null
            // footer may still hold null fields; shouldShowFooter checks both.
            this.footer = new Footer();
            this.footer.setFooterFields(form.getFooter());
            this.formName = form.getName();

            final List<Cta> cta = form.getCta();
            if (cta != null) {
                // The two sizes are checked separately: a one-entry list sets only the primary
                // values and leaves every secondary value null.
                if (cta.size() > 0) {
                    primaryCta = cta.get(0);
                    primaryCtaText = primaryCta.getLabel();
                    primaryCtaType = primaryCta.getType();
                    primaryCtaAction = primaryCta.getAction();
                    primaryCtaTargetForm = primaryCta.getTargetForm();
                }

                if (cta.size() > 1) {
                    secondaryCta = cta.get(1);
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

    public String getPrimaryCtaText() {
        return primaryCtaText;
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

    public String getFormName() {
        return formName;
    }

    public String getPrimaryCtaTargetForm() {
        return primaryCtaTargetForm;
    }

    /**
     * True only when the footer holds at least one field; an empty list counts the same as a
     * missing one.
     */
    public boolean shouldShowFooter() {
        return footer != null &&
                footer.getFooterFields() != null &&
                footer.getFooterFields().size() > 0;
    }

    /**
     * Read from the shared PartnerApplicationFormInstance at call time rather than at
     * construction, so it reflects whatever instance is current. When there is no instance, a
     * fixed placeholder name is returned instead of null.
     */
    public String getWorkflowName() {
        String workflowName;
        PartnerApplicationFormInstance instance = PartnerApplicationFormInstance.getInstance();
        if (instance != null) {
            workflowName = instance.getWorkflowName();
        } else {
            workflowName = "Null_Workflow_Name";
        }
        return workflowName;
    }
}
