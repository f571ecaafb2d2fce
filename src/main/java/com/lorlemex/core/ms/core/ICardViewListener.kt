/*
 * Exposes one read-only card name, which implementers may leave null.
 */
package com.lorlemex.core.ms.core

interface ICardViewListener {
    val cardName: String?
}
