/*
 * Callback interface with one method that is handed a single AdResponse.
 */
package com.lorlemex.core.bup;

import com.lorlemex.core.bup.smartAd.entity.AdResponse;

public interface OnSingleAdDownloaded
{
	void onAdDownloaded(AdResponse ad);
}
