package com.intuit.identity.exptplatform.segmentation.exception;

/**
 * A segmentation rule that cannot be parsed. The parser's error is the cause.
 */
public class InvalidSegmentationRuleException extends Exception {
    public InvalidSegmentationRuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
