/*
 * Indexes a list of forms by their type string. getFormById looks a key up in that map and throws
 * a checked exception on a miss instead of returning null.
 */
package com.intuit.beyond.partnerplatform.spp.shared;

import com.intuit.beyond.partnerplatform.spp.models.Form;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormsInstance {
    private Map<String, Form> formMapping = new HashMap<>();

    public FormsInstance(List<Form> forms) {
        // A null list leaves the map empty, so every later lookup throws.
        if (forms !=null) {
            for (Form form : forms) {
                // Forms with a null type are skipped. When two forms share a type, the later one
                // replaces the earlier in the map.
                if (form.getType() != null) {
                    formMapping.put(form.getType(), form);
                }
            }
        }
    }

    public Form getFormById(String formId) throws FormNotFoundException {
        Form form = formMapping.get(formId);
        if (form == null) {
            // The form-instance-null flag is always false from this path.
            throw new FormNotFoundException(formId, false);
        }
        return form;
    }
}
