package com.lorlemex.data.util.encryption

/**
 * Custom exception to throw when an error occurs creating a new preference using the EncryptedSharedPreferenceFactory
 */
class EncryptedSharedPreferenceException(throwable: Throwable?) : Throwable(throwable)
