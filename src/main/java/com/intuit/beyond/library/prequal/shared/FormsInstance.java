/*
 * Indexes a list of forms by their type so that a caller can fetch one form by that key; a missing
 * key throws FormNotFoundException.
 */
package com.intuit.beyond.library.prequal.shared;

import com.intuit.beyond.library.prequal.models.Form;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormsInstance {
    private Map<String, Form> formMapping = new HashMap<String, Form>();

    /**
     * A null list gives an empty index and forms with a null type are skipped. When two forms
     * share a type, the later one wins.
     */
    public FormsInstance(List<Form> formList) {
        if(formList!=null) {
            for(Form form : formList) {
                if(form.getType()!=null) {
                    formMapping.put(form.getType(), form);
                }
            }
        }
    }

    public Form getFormById(String idType) throws FormNotFoundException {
        Form form = formMapping.get(idType);

        // The flag is false because the holder itself exists; a null idType also ends here.
        if(form==null) {
            throw new FormNotFoundException(idType, false);
        }

        return form;
    }
}
