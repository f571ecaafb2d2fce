/*
 * Turns an experiment's dependency specification into a true/false verdict per experiment id.
 * dependencyProcessorBuilder parses the spec, caching parse trees per spec string in a static map,
 * and walks the tree with a DependencyListener to populate a fresh processor. evaluateDependency
 * settles each dependent experiment first, recursing through those present in the experiment
 * cache. It then applies the evaluator of the processor's dependency type and inverts the result
 * for exclude types. Results accumulate in the caller-supplied dependencyEvaluatedExperiments map,
 * which also prevents repeated work.
 */
package com.intuit.identity.exptplatform.assignment.dependency;

import com.google.common.cache.Cache;
import com.intuit.identity.exptplatform.antlr.DependencyLexer;
import com.intuit.identity.exptplatform.antlr.DependencyParser;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

public class DependencyProcessor {
	/**
	 * The dependent experiment units and the dependency type are set through the setters below and
	 * read by isImmediateDependencySatisfied.
	 */
	List<DependencyUnit> dependentExperiments;
	DependencyTypeEnum dtypeEnum;
	boolean isDependentExptNotInCache;
	Experiment experiment;
	
	/**
	 * Shared by all instances and threads and keyed by the raw spec text, so specs that differ
	 * only in whitespace are parsed separately.
	 */
	private static Map<String, ParseTree> mapDsParseTree = new ConcurrentHashMap<String, ParseTree>();
	
	public DependencyProcessor(Experiment experiment) {
		this.experiment = experiment;
	}
	
	
	/**
	 * Evaluates whether the dependency of the given experiment is satisfied, first evaluating the
	 * dependent experiments found in the cache, and records the outcome per experiment id in
	 * dependencyEvaluatedExperiments.
	 */
	
	public void evaluateDependency(Experiment currentExperiment, Cache<Integer,Experiment> cache,Map<Integer,Treatment> immediateDependencyAssignments,Map<Integer,Treatment> persistentAssignments,HashMap<Integer,Boolean> dependencyEvaluatedExperiments) {
		Integer expId = currentExperiment.getId();
		
		// An id already present with either value returns at once, so a dependency shared by
		// several experiments is evaluated only once per call tree.
		if(dependencyEvaluatedExperiments.containsKey(expId)) {
			// already evaluated
			return;
		}
		
		// getting dependency tree. This will be created lazily and stored in map for reuse
		if(currentExperiment.getDependencySpec()!=null && !currentExperiment.getDependencySpec().trim().isEmpty()) {
			// means there is a parse tree
			DependencyProcessor dp = DependencyProcessor.dependencyProcessorBuilder(currentExperiment);
			List<DependencyUnit> idipo = dp.getDependentExperiments();
			// check evaluation state of inner experiments
			// first check the leaf experiments, then upward
			Experiment tempExperiment = null;
			
			for (DependencyUnit depExp : idipo) {
				tempExperiment = cache.getIfPresent(depExp.getExperimentId());
				if(tempExperiment != null) {
					evaluateDependency(tempExperiment, cache,immediateDependencyAssignments,persistentAssignments,dependencyEvaluatedExperiments);
				} else {
					// An experiment missing from the cache is judged only by persistent
					// assignments. For example, unit (12, treatment 3) is true if persistent 12 →
					// 3 and false if 12 → 5 or absent; treatment 0 accepts any persistent
					// treatment.
					if(persistentAssignments.containsKey(depExp.getExperimentId())) {
						if(depExp.getTreatmentId() > 0) {
							if(persistentAssignments.get(depExp.getExperimentId()).getId()==depExp.getTreatmentId()) {
								dependencyEvaluatedExperiments.put(depExp.getExperimentId(), true);
							} else {
								dependencyEvaluatedExperiments.put(depExp.getExperimentId(), false);
							}
						} else {
							dependencyEvaluatedExperiments.put(depExp.getExperimentId(), true);
						}
					} else {
						dependencyEvaluatedExperiments.put(depExp.getExperimentId(), false);
					}
				}
			}
			// now we knew the nodes, simply search the regular assignments, if not present, go for persistent assignment 
			boolean result = dp.isImmediateDependencySatisfied(immediateDependencyAssignments, persistentAssignments, dependencyEvaluatedExperiments);
			if(result == false) {
				dependencyEvaluatedExperiments.put(expId, false);
			} else {
				dependencyEvaluatedExperiments.put(expId, true);
			}
			
		} else {
			// Without a dependency spec, the experiment counts as satisfied whenever it holds any
			// regular or persistent assignment, whatever its treatment.
			if(immediateDependencyAssignments.containsKey(expId) || persistentAssignments.containsKey(expId)) {
				dependencyEvaluatedExperiments.put(expId, true);
				
			} else {
				dependencyEvaluatedExperiments.put(expId, false);
			}
		}
		
	}	
	
	
	public static DependencyProcessor dependencyProcessorBuilder(Experiment e) {
		
		DependencyProcessor dp = new DependencyProcessor(e);
		DependencyProcessor.findImmediateDependency(e, dp);
		
		return dp;
		
	}
	
	private static void findImmediateDependency(Experiment e,DependencyProcessor dp) {
		 ParseTree dsParseTree = DependencyProcessor
					        .getParseTree(e);
			
			ParseTreeWalker walker = new ParseTreeWalker();
			// creating a listener for tree walk, it fills in the dependency info of the processor
			DependencyListener main = new DependencyListener(dp); 
			// walk the tree
			walker.walk(main, dsParseTree);
		
		
	}
	private static ParseTree getParseTree(Experiment e) {
		
		String dependencySpec = e.getDependencySpec();
		// Concurrent misses for the same spec may each parse it, and the later put replaces the
		// earlier tree.
		ParseTree dsParseTree = mapDsParseTree.get(dependencySpec);
		if (dsParseTree == null) {
			ANTLRInputStream input = new ANTLRInputStream(e.getDependencySpec());
			DependencyLexer lexer = new DependencyLexer(input);
			// The default error listeners are replaced by DependencySpecificationError on both
			// lexer and parser, so malformed specs are reported through that listener.
			lexer.removeErrorListeners();
			lexer.addErrorListener(new DependencySpecificationError());
			CommonTokenStream tokens = new CommonTokenStream(lexer);
			DependencyParser parser = new DependencyParser(tokens);
			parser.removeErrorListeners();
			parser.addErrorListener(new DependencySpecificationError());

			// dependency() is the grammar's start rule and yields the tree that
			// findImmediateDependency walks.
			dsParseTree = parser.dependency();
			mapDsParseTree.put(dependencySpec, dsParseTree);
		}
		return dsParseTree;
	}
	
	
	private boolean isImmediateDependencySatisfied(Map<Integer,Treatment> regularAssignments, Map<Integer, Treatment> persistentAssignments,HashMap<Integer,Boolean> dependencyEvaluatedExperiments) {
		boolean flag = false;
		// The dependency type must be set before this call. Exclude-type evaluators have their
		// result inverted, so an exclude "all" check that is satisfied yields false.
		DependencyEvaluator de = this.getDependencyType().getDependencyEvaluator();
		flag = de.evaluateImmediateDependency(dependentExperiments,regularAssignments,persistentAssignments,isDependentExptNotInCache,dependencyEvaluatedExperiments);
		if(de.isExclude()) {
			flag = !flag;
		}
		return flag;
	}




	public Experiment getexperiment() {
		return experiment;
	}


	public void setexperiment(Experiment experiment) {
		this.experiment = experiment;
	}


	public void setDependencyType(DependencyTypeEnum dtype) {
		this.dtypeEnum = dtype;
		
	}
	


	public DependencyTypeEnum getDependencyType() {
		return this.dtypeEnum;
		
	}


	public List<DependencyUnit> getDependentExperiments() {
		return this.dependentExperiments;
	}
	public void setDependentExperiments(List<DependencyUnit> idipo) {
		this.dependentExperiments = idipo;
		
	}
	


}
