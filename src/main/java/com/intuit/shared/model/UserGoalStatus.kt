/*
 * Goal states mapped by Gson. Each SerializedName gives the exact uppercase JSON string, which
 * equals the constant name, so the JSON form stays fixed even if a constant is renamed.
 */
package com.intuit.shared.model

import com.google.gson.annotations.SerializedName

enum class UserGoalStatus {
    @SerializedName(value="UNKNOWN")
    UNKNOWN,
    @SerializedName(value="SETUPINCOMPLETE")
    SETUPINCOMPLETE,
    @SerializedName(value="UNTRACKED")
    UNTRACKED,
    @SerializedName(value="BEHIND")
    BEHIND,
    @SerializedName(value="ONTRACK")
    ONTRACK,
    @SerializedName(value="PAUSED")
    PAUSED,
    @SerializedName(value="MET")
    MET,
    @SerializedName(value="COMPLETED")
    COMPLETED
}
