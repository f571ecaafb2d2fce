package com.intuit.identity.exptplatform.sdk.persistence;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * An experiment and the treatment of it a user is put into (or taken out of).
 */
@Getter
@Builder
@ToString
public class OptInTuple {
    private final int experimentId;
    private final int treatmentId;
}
