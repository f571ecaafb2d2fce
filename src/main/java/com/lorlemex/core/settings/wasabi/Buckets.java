/*
 * Holds the list of buckets parsed for BucketsService; it starts as an empty list.
 */
package com.lorlemex.core.settings.wasabi;

import java.util.ArrayList;
import java.util.List;

public class Buckets
{
	private List<Bucket> buckets = new ArrayList<Bucket>();

	/*
	 * @return The buckets
	 */
	public List<Bucket> getBuckets() {
		return buckets;
	}




}
