package com.intuit.identity.exptplatform.assignment.dependency;

import com.intuit.identity.exptplatform.assignment.entities.Treatment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decides whether the immediate dependencies of an experiment are met. For an exclude evaluator
 * DependencyProcessor negates the result.
 */
public interface DependencyEvaluator {
	boolean evaluateImmediateDependency(List<DependencyUnit> dependentExperiments, Map<Integer, Treatment> regularAssignments,
			Map<Integer, Treatment> persistentAssignments, boolean isDependentExptNotInCache,
			HashMap<Integer, Boolean> dependencyEvaluatedExperiments);

	boolean isExclude();
}
