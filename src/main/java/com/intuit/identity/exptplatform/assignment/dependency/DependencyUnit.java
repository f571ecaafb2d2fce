package com.intuit.identity.exptplatform.assignment.dependency;

/**
 * One experiment named in a dependency spec, with the treatment it must have. A treatment id of 0
 * accepts any treatment of that experiment.
 */
public class DependencyUnit {
	private final int experimentId;
	private final int treatmentId;

	public DependencyUnit(int experimentId, int treatmentId) {
		this.experimentId = experimentId;
		this.treatmentId = treatmentId;
	}

	public int getExperimentId() {
		return experimentId;
	}

	public int getTreatmentId() {
		return treatmentId;
	}

	@Override
	public String toString() {
		return "DependencyUnit [experimentId=" + experimentId + ", treatmentId=" + treatmentId + "]";
	}
}
