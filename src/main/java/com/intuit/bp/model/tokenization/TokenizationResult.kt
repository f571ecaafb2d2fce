/*
 * Holds a single nullable token ID string, which is null until assigned.
 */
package com.intuit.bp.model.tokenization

class TokenizationResult {
    var tokenID: String? = null
}
