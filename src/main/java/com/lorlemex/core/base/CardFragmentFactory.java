package com.lorlemex.core.base;

/**
 * Creates BaseCardFragment instances on demand.
 *
 */
public abstract class CardFragmentFactory {

	/**
	 * Used as the child fragment tag and duplicate key in BaseParentFragment.
	 */
	public String getName() {
		// defaults to this factory's toString()
		return this.toString();
	}

	abstract public BaseCardFragment newInstance();

}
