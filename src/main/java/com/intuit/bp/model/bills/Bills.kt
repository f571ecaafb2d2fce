/*
 * Holds a list of bills as a collection resource and finds one by id or by content account,
 * scanning in list order.
 */
package com.intuit.bp.model.bills

import com.intuit.bp.model.accounts.ContentAccountReference
import com.intuit.service.model.CollectionResource

class Bills : CollectionResource() {
	var bills: List<Bill> = ArrayList()

	fun getById(id: String): Bill? {
		for (bill in bills) {
			if (bill.id == id) {
				return bill
			}
		}
		return null
	}

	fun getByAccount(contentAccountReference: ContentAccountReference?): Bill? {
		if (contentAccountReference == null) {
			return null
		}
		// Compared with ==, which calls equals; the first matching bill is returned.
		for (bill in bills) if (bill.contentAccountRef == contentAccountReference) {
			return bill
		}
		return null
	}
}
