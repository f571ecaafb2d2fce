/*
 * Holds the label, value, optional info text, color resource and click callback for one displayed
 * fact, and carries the first four across a Parcel in a fixed order.
 */
package com.intuit.beyond.library.common.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import java.io.Serializable

/**
 * Represents a single fact widget that contains a label and value that is displayed
 */
data class Factoid(
    val label: String?,
    val value: String?,
    val infoText: String? = null,
    @ColorRes val valueColor: Int = 0,
    val onValueClick: (() -> Unit)? = null
) : Parcelable, Serializable {
    /**
     * Reads the fields in the same order writeToParcel writes them; onValueClick is never
     * parceled, so a restored instance gets its null default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
        parcel.writeString(infoText)
        parcel.writeInt(valueColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is what Android's Parcelable machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Factoid> {
        override fun createFromParcel(parcel: Parcel): Factoid {
            return Factoid(parcel)
        }

        override fun newArray(size: Int): Array<Factoid?> {
            return arrayOfNulls(size)
        }
    }

}
