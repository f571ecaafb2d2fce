/*
 * Indexes a list of forms by their type so that one form can be looked up by type.
 */
package com.intuit.beyond.library.prequal.models;

import com.intuit.beyond.library.prequal.exceptions.FormNotFoundException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormsInstance {
    private Map<String, Form> formMapping = new HashMap<>();

    /**
     * A null list gives an empty index. Forms with a null type are skipped, and when a type
     * repeats, the later form replaces the earlier one.
     */
    public FormsInstance(List<Form> forms) {
        if (forms != null) {
            for (Form form : forms) {
                if(form.getType() != null) {
                    formMapping.put(form.getType(), form);
                }
            }
        }
    }

    /**
     * Throws FormNotFoundException instead of returning null when no form has the given type.
     */
    public Form getFormById(String formType) throws FormNotFoundException{
        Form form = formMapping.get(formType);
        if(form == null) {
            throw new FormNotFoundException(formType, false);
        }
        return form;
    }
}
