package com.intuit.identity.exptplatform.android.persistence;

import com.intuit.identity.exptplatform.sdk.persistence.OptInTuple;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Body of the store call: the experiment and treatment pairs to force for the entity named in the
 * URL, in the form of the opt-in request of the server-side client.
 */
@Getter
@Builder
@ToString
public class ForcedAssignmentRequest {
    private final List<OptInTuple> optInTuples;
}
