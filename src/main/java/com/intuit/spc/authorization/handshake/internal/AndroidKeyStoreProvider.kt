/*
 * Supplies a KeyStore to any caller that holds a KeyStoreProvider by handing the stored Android
 * Context to CryptoUtility.generateKeyPair, keeping no state of its own besides that context.
 */
package com.intuit.spc.authorization.handshake.internal

import android.content.Context
import com.intuit.spc.authorization.handshake.internal.security.CryptoUtility
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateException

/**
 * Implementation of `KeyStoreProvider` that attempts to load the singular app KeyStore.
 */
internal class AndroidKeyStoreProvider(private val context: Context) : KeyStoreProvider
{
    // Kotlin has no checked exceptions, so this list only tells Java callers what may escape; none
    // is caught here.
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        CertificateException::class
    )
    // Each call delegates again rather than caching the returned KeyStore.
    override fun getKeyStore(): KeyStore
    {
        // Generate the KeyStore
        return CryptoUtility.generateKeyPair(context)
    }
}
