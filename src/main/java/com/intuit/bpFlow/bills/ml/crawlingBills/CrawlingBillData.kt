/*
 * Carries one detection result: the crawling verdict, the increase from first to last amount, the
 * date-sorted transactions and the searched description.
 */
package com.intuit.bpFlow.bills.ml.crawlingBills

import androidx.annotation.Keep
import com.lorlemex.appServices.models.transactions.Transaction
import java.io.Serializable

@Keep
class CrawlingBillData : Serializable {
    var isCrawling : Boolean = false
    var increment : Double = 0.0
    var list  = listOf<Transaction>()
    var description: String? = null
}
