/*
 * Builds rest-call ids by joining the saved user id with txn fields or an account id using
 * underscores, e.g. user 7 and account 42 give "7_42".
 */
package com.lorlemex.core.bulkUpdate.utils

import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.util.MintSharedPreferences

object Utils {
    fun getTxnIdForRestCall(txnDto: TxnDto): String =
        "${MintSharedPreferences.getUserId()}_${txnDto.serverId}_${txnDto.txnType}"

    fun getAccountIdForRestCall(accountId: Long): String =
        "${MintSharedPreferences.getUserId()}_$accountId"
}
