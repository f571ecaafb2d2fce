/*
 * Room entity for the event table, storing one byte payload with its iv bytes.
 */
package com.intuit.spc.authorization.handshake.internal.authmetrics.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

/**
 * Unless given, id is a fresh random UUID, dataSize is taken from data.size and creationDate is
 * the construction time.
 */
@Entity(tableName = "event")
internal class Event(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "data") val data: ByteArray,
    @ColumnInfo(name = "iv") val iv: ByteArray,
    @ColumnInfo(name = "dataSize") val dataSize: Int = data.size,
    @ColumnInfo(name = "creationDate") val creationDate: Date = Date()
)
