package com.lorlemex.core.comp;

/**
 * Declares next and previous, a step forward and a step back, for implementers to define.
 */
public interface DirectionInterface {
	public void next();

	public void previous();
}
