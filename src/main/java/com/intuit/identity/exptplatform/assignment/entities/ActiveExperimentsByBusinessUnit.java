package com.intuit.identity.exptplatform.assignment.entities;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The active experiments of one business unit, as the client caches them.
 */
@Getter
@Builder
@ToString
public class ActiveExperimentsByBusinessUnit {
    private String businessUnitName;
    @Setter
    private List<Experiment> activeExperiments;
}
