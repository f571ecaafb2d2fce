/*
 * Pairs a case type string with a record id, both nullable.
 */
package com.lorlemex.data.live.model

class CaseType {
    var type: String? = null
    var recordId: String? = null
}
