package com.intuit.identity.exptplatform.segmentation.exception;

/**
 * A segmentation rule that parsed but could not be evaluated against the given context, or did
 * not give a boolean. The evaluator's error, if any, is the cause.
 */
public class SegmentationRuleEvalException extends Exception {
    public SegmentationRuleEvalException(String message, Throwable cause) {
        super(message, cause);
    }
}
