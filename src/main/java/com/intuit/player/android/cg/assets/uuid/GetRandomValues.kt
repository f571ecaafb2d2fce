/*
 * Gives scripts in a V8 runtime access to secure random bytes. While holding the runtime lock,
 * apply registers a native getRandomBase64 function, then runs the bundled getRandomValues.js
 * script in that same runtime. The native function checks its byte-count argument, fills that many
 * bytes from SecureRandom and returns them as one line of Base64.
 */
package com.intuit.player.android.cg.assets.uuid

import android.util.Base64
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.intuit.player.jvm.core.player.PlayerException
import com.intuit.player.jvm.j2v8.extensions.blockingLock
import com.intuit.player.jvm.j2v8.extensions.invoke
import com.intuit.player.jvm.j2v8.plugins.V8RuntimePlugin
import com.intuit.player.jvm.j2v8.serialization.fromV8
import java.security.SecureRandom
import kotlin.io.readBytes
import kotlin.text.Charsets

object GetRandomValues : V8RuntimePlugin {

    override fun apply(runtime: V8) {
        runtime.blockingLock {
            // Exposes secure random bytes to the script as a Base64 string
            add(
                "getRandomBase64",
                invoke { args ->
                    val byteLength = validateArgs(args)
                    val randomBytes = ByteArray(byteLength).apply { SecureRandom().nextBytes(this) }
                    Base64.encodeToString(randomBytes, Base64.NO_WRAP)
                },
            )

            executeVoidScript(readSource())
        }
    }

    private fun validateArgs(args: V8Array) = validateArgs(args.fromV8().toTypedArray())

    private fun validateArgs(args: Array<Any?>): Int {
        // The first argument is the byte count, so 16 yields 16 random bytes.
        val byteLength = args[0] ?: throw PlayerException("byteLength not defined")
        // A value of any other type, such as a string, is rejected.
        if (byteLength !is Int) {
            throw PlayerException("byteLength is not an Int: $byteLength")
        }

        return byteLength
    }

    /**
     * Loads the script from the classpath and decodes it as UTF-8.
     */
    internal fun readSource(): String = GetRandomValues::class.java.classLoader!!
        .getResource("getRandomValues.js")
        .readBytes()
        .toString(Charsets.UTF_8)
}
