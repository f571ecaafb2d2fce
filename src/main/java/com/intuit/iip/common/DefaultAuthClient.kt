/*
 * Gives fragments and activities a property delegate for the application's AuthorizationClient.
 * Each delegate asks the application on its first read and caches the result in a captured
 * variable for later reads. A fragment's first read must happen while it is attached, since
 * requireActivity throws otherwise.
 */
package com.intuit.iip.common

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientIntegration
import kotlin.properties.ReadOnlyProperty

/**
 * The application's default [AuthorizationClient], read when first used. The application must
 * implement [AuthorizationClientIntegration] and have a client.
 */
fun Fragment.defaultAuthClient(): ReadOnlyProperty<Any, AuthorizationClient> {
    // Each call makes its own cache, so two delegates look the client up separately.
    var client: AuthorizationClient? = null
    return ReadOnlyProperty { _, _ ->
        client ?: requireActivity().application.defaultAuthClientOrThrow().also { client = it }
    }
}

/**
 * The application's default [AuthorizationClient], read when first used.
 */
fun Activity.defaultAuthClient(): ReadOnlyProperty<Any, AuthorizationClient> {
    var client: AuthorizationClient? = null
    return ReadOnlyProperty { _, _ ->
        client ?: application.defaultAuthClientOrThrow().also { client = it }
    }
}

private fun Application.defaultAuthClientOrThrow(): AuthorizationClient {
    // Throws IllegalStateException when the application lacks the integration or returns no
    // client.
    val integration = this as? AuthorizationClientIntegration
        ?: throw IllegalStateException("${javaClass.name} must implement ${AuthorizationClientIntegration::class.java.name}")
    return integration.defaultAuthorizationClient
        ?: throw IllegalStateException("The application has no default AuthorizationClient")
}
