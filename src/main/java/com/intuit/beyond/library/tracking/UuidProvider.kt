/*
 * Abstracts UUID creation; SegmentEvent supplies random ones through it.
 */
package com.intuit.beyond.library.tracking

import java.util.UUID

interface UuidProvider {
    fun getUUID(): UUID
}
