package com.intuit.spc.authorization.handshake.internal.http.data.ius

import com.google.gson.annotations.SerializedName

/**
 * The user's account data that the identity service returns and that updates send; a null field is
 * left out of the request and so left unchanged.
 */
data class User(
    @SerializedName("username")
    val username: String?,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("fullNames")
    val fullNameList: List<FullName>? = null,
    @SerializedName("email")
    val email: Email? = null,
    @SerializedName("phones")
    val phoneList: List<Phone>? = null,
    @SerializedName("newPassword")
    val newPassword: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
)
