/*
 * Callback that MintImageView calls after its background drawable is set.
 */
package com.lorlemex.comp;

public interface MintImageObserver {
	public void imageUpdated();
}
