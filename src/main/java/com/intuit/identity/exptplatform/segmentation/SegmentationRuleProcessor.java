package com.intuit.identity.exptplatform.segmentation;

import com.intuit.identity.exptplatform.segmentation.exception.InvalidSegmentationRuleException;
import com.intuit.identity.exptplatform.segmentation.exception.SegmentationRuleEvalException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.JexlScript;
import org.apache.commons.jexl3.MapContext;

/**
 * Evaluates segmentation rules: boolean expressions over context attributes named
 * "namespace.attribute" (for example {@code profile.state == "CA" && ixp.aID != null}). An
 * attribute is looked up in the context under its whole dotted name.
 */
public class SegmentationRuleProcessor {

    private static final JexlEngine ENGINE = new JexlBuilder().strict(true).silent(false).safe(false).create();

    /**
     * Parsed rules by rule text; rules repeat across calls, so each is parsed once.
     */
    private static final Map<String, JexlScript> PARSED = Collections.synchronizedMap(new HashMap<String, JexlScript>());

    private static JexlScript parse(String rule) throws InvalidSegmentationRuleException {
        JexlScript script = PARSED.get(rule);
        if (script == null) {
            try {
                script = ENGINE.createScript(rule);
            } catch (JexlException e) {
                throw new InvalidSegmentationRuleException("Invalid segmentation rule: " + rule, e);
            }
            PARSED.put(rule, script);
        }
        return script;
    }

    /**
     * True when the rule holds for the context. A null context counts as empty; an attribute the
     * context lacks fails the evaluation.
     */
    public static boolean isSegmentationRuleSatisfied(String rule, Map<String, Object> context)
            throws InvalidSegmentationRuleException, SegmentationRuleEvalException {
        JexlScript script = parse(rule);
        Object result;
        try {
            result = script.execute(new MapContext(context == null ? new HashMap<String, Object>() : context));
        } catch (JexlException e) {
            throw new SegmentationRuleEvalException("Segmentation rule evaluation failed: " + rule, e);
        }
        if (!(result instanceof Boolean)) {
            throw new SegmentationRuleEvalException("Segmentation rule did not give a boolean: " + rule, null);
        }
        return (Boolean) result;
    }

    /**
     * The attributes the rule reads that the context does not supply, grouped by namespace (the
     * part of the name before the first dot), so that data providers can be asked for them.
     */
    public static Map<String, Set<String>> generateDataProviderNamespaceMap(String rule, Map<String, Object> contextMap)
            throws InvalidSegmentationRuleException, SegmentationRuleEvalException {
        JexlScript script = parse(rule);
        Map<String, Set<String>> namespaceMap = new HashMap<>();
        for (List<String> variable : script.getVariables()) {
            if (variable.size() < 2) {
                continue;
            }
            StringBuilder name = new StringBuilder(variable.get(0));
            StringBuilder attribute = new StringBuilder();
            for (int i = 1; i < variable.size(); i++) {
                name.append('.').append(variable.get(i));
                attribute.append(i > 1 ? "." : "").append(variable.get(i));
            }
            if (contextMap != null && contextMap.containsKey(name.toString())) {
                continue;
            }
            Set<String> attributes = namespaceMap.get(variable.get(0));
            if (attributes == null) {
                attributes = new HashSet<>();
                namespaceMap.put(variable.get(0), attributes);
            }
            attributes.add(attribute.toString());
        }
        return namespaceMap;
    }
}
