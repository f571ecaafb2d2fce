package com.intuit.identity.exptplatform.featureflag;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;

import java.util.Collection;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of a remote batch evaluation of feature flags, each sent with its key and type.
 */
@Getter
@Builder
@ToString
public class FeatureFlagWithTypeBatchEvalRequest {
    private final EntityID entityId;
    private final Map<String, Object> context;
    private final Collection<FeatureFlagVariation> flagsToBeEvaluated;
    private final boolean enableRemoteEvaluations;
    private final String dedupePrefix;
}
