/*
 * Decides whether an experiment's immediate dependencies are met under "all" semantics. Every
 * listed dependent experiment must have a treatment with a non-negative id, must be marked true in
 * the evaluated map, and must match the required treatment when one is given. The two shared
 * instances differ only in isExclude, which DependencyProcessor uses to invert the result.
 */
package com.intuit.identity.exptplatform.assignment.dependency;

import com.intuit.identity.exptplatform.assignment.entities.Treatment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllDependencyEvaluator implements DependencyEvaluator {

	public static final AllDependencyEvaluator exclude_instance = new AllDependencyEvaluator(true);
	public static final AllDependencyEvaluator include_instance = new AllDependencyEvaluator(false);
	private final boolean isExclude;
	

	
	public static AllDependencyEvaluator getExcludeInstance() {
		return exclude_instance;
	}
	
	public static AllDependencyEvaluator getIncludeInstance() {
		return include_instance;
	}
	
	private AllDependencyEvaluator(boolean isExclude) {
		this.isExclude = isExclude;
	}
	
	public boolean evaluateImmediateDependency(List<DependencyUnit> dependentExperiments, Map<Integer,Treatment> regularAssignments, Map<Integer, Treatment> persistentAssignments,boolean isAllDependentExptNotInCache,HashMap<Integer,Boolean> dependencyEvaluatedExperiments) {
		
		boolean result = false;
		// Returns false without looking at assignments when the not-in-cache flag is set or the
		// list is null or empty.
		if(!isAllDependentExptNotInCache && dependentExperiments != null && dependentExperiments.size()!=0) {
			Treatment t;
			for(DependencyUnit unit: dependentExperiments) {
				t=null;
				// Regular assignments take precedence; persistent ones are consulted only when no
				// regular treatment exists.
				if(regularAssignments!=null) {
					t=regularAssignments.get(unit.getExperimentId());
				}
				if(t==null) {
					if(persistentAssignments!=null) {
						t=persistentAssignments.get(unit.getExperimentId());
					}
				}
				if(( t==null || t.getId() < 0) || ( (!dependencyEvaluatedExperiments.containsKey(unit.getExperimentId())) || (!dependencyEvaluatedExperiments.get(unit.getExperimentId())) ) ) {
					result = false;
					break;
				} else{
					// Worked case: units (5, treatment 2) and (7, treatment 0), with 5 assigned
					// treatment 2, 7 assigned treatment 3 and both marked true, give true; if 5 is
					// assigned 4 instead, the loop stops at false.
					if(unit.getTreatmentId() > 0) {
						result = t.getId()==unit.getTreatmentId();
						if(!result) {
							break;
						}
					} else {
						result = true;
					}
				}
			}
			
		}
		
		return result;
	}

	public boolean isExclude() {
		return this.isExclude;
	}
}
