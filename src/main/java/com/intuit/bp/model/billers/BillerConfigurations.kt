/*
 * Wraps a list of biller configurations as a collection resource and looks them up by id.
 */
package com.intuit.bp.model.billers

import com.intuit.service.model.CollectionResource

class BillerConfigurations: CollectionResource () {
	var billerConfigurations: List<BillerConfiguration> = ArrayList()

	fun toMap(): Map<String, BillerConfiguration> {
		var resultMap = HashMap<String, BillerConfiguration>()
		for(item in billerConfigurations) {
			// When ids repeat, the last item wins here, while getById returns the first match.
			resultMap.put(item.id, item)
		}

		return resultMap
	}

	fun getById(id: String): BillerConfiguration? {
		for(b in billerConfigurations) {
			if (b.id == id) {
				return b
			}
		}

		return null
	}
}
