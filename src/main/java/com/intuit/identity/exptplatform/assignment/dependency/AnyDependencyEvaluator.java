/*
 * Evaluates immediate dependencies under "any" semantics. It returns true as soon as one dependent
 * experiment has a regular or persistent treatment with a positive id, is marked true in the
 * evaluated map, and either requires no specific treatment (0) or matches it. Otherwise it returns
 * false, including for a null or empty list. The shared instances differ only in isExclude, which
 * DependencyProcessor uses to invert the outcome.
 */
package com.intuit.identity.exptplatform.assignment.dependency;

import com.intuit.identity.exptplatform.assignment.entities.Treatment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnyDependencyEvaluator implements DependencyEvaluator {
	public static final AnyDependencyEvaluator exclude_instance = new AnyDependencyEvaluator(true);
	public static final AnyDependencyEvaluator include_instance = new AnyDependencyEvaluator(false);
	private final boolean isExclude;

	
	public static AnyDependencyEvaluator getExcludeInstance() {
		
		return exclude_instance;
	}
	public static AnyDependencyEvaluator getIncludeInstance() {
		
		return include_instance;
	}
	private AnyDependencyEvaluator(boolean isExclude) {
		this.isExclude = isExclude;
	}
	
	public boolean evaluateImmediateDependency(List<DependencyUnit> dependentExperiments, Map<Integer,Treatment> regularAssignments, Map<Integer, Treatment> persistentAssignments,boolean isAllDependentExperimentsInCache,HashMap<Integer,Boolean> dependencyEvaluatedExperiments) {
		
		if(dependentExperiments!=null && dependentExperiments.size()!=0) {
			Treatment t;
			for(DependencyUnit unit: dependentExperiments) {
				
				if(regularAssignments!=null) {
					t = regularAssignments.get(unit.getExperimentId());
					if(t!=null && t.getId() > 0 && (dependencyEvaluatedExperiments.containsKey(unit.getExperimentId()) && dependencyEvaluatedExperiments.get(unit.getExperimentId()) ) ) {
						if(unit.getTreatmentId() == 0 || t.getId()==unit.getTreatmentId()) {
							return true;
						}
					}
				}
				// Persistent assignments are checked even when a regular treatment exists but
				// failed to match, so either source can satisfy a unit. For example, unit (9,
				// treatment 4) with regular 9 → 2, persistent 9 → 4 and marked true returns true.
				if(persistentAssignments!=null) {
					t = persistentAssignments.get(unit.getExperimentId());
					if(t!=null && t.getId() > 0 && (dependencyEvaluatedExperiments.containsKey(unit.getExperimentId()) && dependencyEvaluatedExperiments.get(unit.getExperimentId()) ) ) {
						if(unit.getTreatmentId() == 0 || t.getId()==unit.getTreatmentId()) {
							return true;
						}
					}
				}
			}
			
		}
		
		return false;
	}
	public boolean isExclude() {
		return this.isExclude;
	}

}
