package com.intuit.identity.exptplatform.enums;

/**
 * What a client cache holds: experiments, feature flags or both.
 */
public enum CacheElementTypeEnum {
    ALL,
    EXPERIMENTS_ONLY,
    FEATURE_FLAGS_ONLY
}
