package com.intuit.identity.exptplatform.assignment.dependency;

/**
 * How the units of a dependency spec combine: all or any of them met, or (exclude) the negation.
 * The spec names the type with the constant's name, e.g. "ANY(101:2, 102)".
 */
public enum DependencyTypeEnum {
	ALL(AllDependencyEvaluator.getIncludeInstance()),
	ANY(AnyDependencyEvaluator.getIncludeInstance()),
	EXCLUDE_ALL(AllDependencyEvaluator.getExcludeInstance()),
	EXCLUDE_ANY(AnyDependencyEvaluator.getExcludeInstance());

	private final DependencyEvaluator dependencyEvaluator;

	DependencyTypeEnum(DependencyEvaluator dependencyEvaluator) {
		this.dependencyEvaluator = dependencyEvaluator;
	}

	public DependencyEvaluator getDependencyEvaluator() {
		return dependencyEvaluator;
	}
}
