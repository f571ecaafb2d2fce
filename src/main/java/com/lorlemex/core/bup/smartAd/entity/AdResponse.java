/*
 * Serializable wrapper around one Ad, which is set in the constructor and read back through getAd.
 */
package com.lorlemex.core.bup.smartAd.entity;

import java.io.Serializable;

/**
 * Container for Ad objects.
 */
public class AdResponse implements Serializable
{
	
	public Ad getAd() {
		return ad;
	}

	Ad ad;

	public AdResponse(Ad ad)
	{
		this.ad = ad;
	}
}
