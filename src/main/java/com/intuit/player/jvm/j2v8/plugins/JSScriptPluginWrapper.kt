package com.intuit.player.jvm.j2v8.plugins

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.intuit.player.jvm.core.player.PlayerException
import com.intuit.player.jvm.j2v8.extensions.blockingLock

/**
 * A plugin whose JS side is a script bundle on the class path ([sourcePath]) that defines the
 * global object [name]; [apply] runs the bundle and takes that object as [instance].
 */
public abstract class JSScriptPluginWrapper(
    private val name: String,
    private val sourcePath: String,
) : V8PluginWrapper {

    private var v8Instance: V8Object? = null

    override val instance: V8Object
        get() = v8Instance ?: throw PlayerException("$name has not been applied to a runtime")

    override fun apply(runtime: V8) {
        runtime.blockingLock {
            executeVoidScript(readSource())
            v8Instance = getObject(name)
        }
    }

    private fun readSource(): String = (javaClass.classLoader?.getResource(sourcePath)
        ?: throw PlayerException("Script $sourcePath for $name is missing"))
        .readBytes().toString(Charsets.UTF_8)
}
