/*
 * Transaction record whose seven nullable fields have no defaults, so every constructor call
 * supplies each.
 */
package com.intuit.shared.model

import java.util.Date

class RefundTransaction (

    val accountId: String?,
    val amount: Double?,
    val categoryId: String?,
    val categoryName: String?,
    val date: Date?,
    val description: String?,
    val id: String?

) {

}
