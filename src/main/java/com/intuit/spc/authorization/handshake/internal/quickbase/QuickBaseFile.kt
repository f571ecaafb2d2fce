package com.intuit.spc.authorization.handshake.internal.quickbase

/**
 * A file attached to a Quick Base record: its name and its content.
 */
internal class QuickBaseFile(val filename: String, val bytes: ByteArray)
